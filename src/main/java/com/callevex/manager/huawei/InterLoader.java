/*
 * Requests one HMS interstitial per load call and shows it as soon as it finishes loading. Each
 * call stores a new InterstitialAd in the field. Request, ready, show, click and failure are
 * recorded through RecordAd and AdReqUtils. When loading fails and the "morePlay" switch is on,
 * the cross-promotion spots view is shown instead.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.openalliance.ad.inter.HiAd;
import com.callevex.cross.SpotsCrossView;
import com.callevex.manager.RecordAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.httpreq.HttpjsonUtils;

public class InterLoader {


    private Activity activity;

    public InterLoader(Activity activity) {
        this.activity = activity;

    }

    /**
     * Replaced on every load. The listener reads this field, not the ad it was registered on.
     */
    private InterstitialAd interstitialAd;

    public void load(String hwid) {

        HiAd.getInstance(activity).enableUserInfo(true); // enable the display of the the personalized ads

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdId(hwid);

        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.setAdListener(new AdListener() {

            @Override public void onAdClosed()
            {

            }

            @Override public void onAdFailed(int errorCode)
            {

                Log.e("==============",errorCode+"==");
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.fail);
                // With the switch off, a failed interstitial shows nothing and only records the
                // failure.
                if (HttpjsonUtils.getInstance().getCrossSwitch("morePlay")) {
                    SpotsCrossView.getInstance(activity).showSpotsCross();
                }
            }

            @Override public void onAdClicked()
            {
                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.spot, AdType.onclick, AdType.unknown);

            }

            @Override public void onAdOpened()
            {


            }

            @Override public void onAdImpression()
            {

            }

            @Override public void onAdLoaded()
            {

                RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.ready);
                // If load ran again before this callback, the check applies to the newer ad held
                // in the field, and that ad's isLoaded decides whether anything is shown.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show(activity);
                    // The show is recorded right after show is called, not from onAdImpression,
                    // which does nothing here.
                    RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.show);
                    AdReqUtils.getInstance().setRecord(AdType.spot, AdType.show, AdType.unknown);

                }
            }

            @Override public void onAdLeave()
            {

            }
        });
        interstitialAd.loadAd(adParam);
        // Recorded right after loadAd returns, so the request is counted before its outcome
        // arrives.
        RecordAd.record(activity, RecordAd.Type.Spot, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.spot, AdType.request, AdType.unknown);


    }

}
