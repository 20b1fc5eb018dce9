/*
 * Places one HMS 320x50 banner in a container supplied by the caller and attaches that container
 * to the window's decor view. load first tears down any earlier banner and detaches the container.
 * It then builds a new BannerView whose listener records ready, fail, click and impression events.
 * On failure with the "bannerPlay" switch on, the HMS banner is removed and the cross banner is
 * shown instead. closeBanner is the one teardown path, used by load, by the failure callback and
 * by the SDK classes.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.openalliance.ad.inter.HiAd;
import com.ly.common.utils.LogUtils;
import com.callevex.cross.BannerCrossView;
import com.callevex.manager.RecordAd;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.httpreq.HttpjsonUtils;

public class BannerLoader {

    private Activity activity;

    public BannerLoader(Activity activity) {
        this.activity = activity;

    }
    private BannerView bannerView;
    public void load(final ViewGroup viewGroup, String bId){
        // Must run before the addView calls below. The container is added to the decor view again
        // each time, and adding a view that still has a parent throws IllegalStateException.
        closeBanner(viewGroup);
        LogUtils.log("huawei-banner");
        HiAd.getInstance(activity).enableUserInfo(true); // enable the display of the the personalized ads
        bannerView = new BannerView(activity);
        bannerView.setAdListener(new AdListener() {
            @Override public void onAdLoaded()
            {
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.ready);

            }

            @Override public void onAdFailed(int errorCode)
            {
                LogUtils.log("bannerFailed",errorCode);
                // Without the switch, a failed banner stays in place as an empty view and only the
                // failure is recorded.
                if (HttpjsonUtils.getInstance().getCrossSwitch("bannerPlay")) {
                    closeBanner(viewGroup);
                    BannerCrossView.getInstance(activity).showBannerCross();
                }
                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.fail);
                Log.e("+++++++++++++++++++++","onAdFailedToLoad"+errorCode);
            }

            @Override public void onAdOpened()
            {

            }

            @Override public void onAdClicked()
            {
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.onclick, AdType.unknown);

                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.click);

            }

            @Override public void onAdLeave()
            {


            }

            @Override public void onAdClosed()
            {


            }

            @Override public void onAdImpression()
            {
                AdReqUtils.getInstance().setRecord(AdType.banner, AdType.show, AdType.unknown);

                RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.show);

            }
        });
        bannerView.setAdId(bId);

        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_320_50);

        bannerView.setBannerRefresh(30);

        AdParam adParam = new AdParam.Builder().build();

        bannerView.loadAd(adParam);
        // Recorded right after loadAd returns, before any callback, so every request is counted
        // whether it later loads or fails.
        AdReqUtils.getInstance().setRecord(AdType.banner, AdType.request, AdType.unknown);

        RecordAd.record(activity, RecordAd.Type.Banner, RecordAd.Action.req);

        // The banner fills the container's width and takes its own height, which is set by the
        // 320x50 size above.
        viewGroup.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The container goes straight onto the decor view, above the activity's content, rather
        // than into the layout the caller may have.
        decorView.addView(viewGroup);

    }
    /**
     * Accepts both a missing banner and a null container. It destroys the current banner, empties
     * the container and detaches the container from its parent, so a later load can attach it
     * again.
     */
    public void closeBanner(ViewGroup viewGroup){
        if (bannerView != null){
            bannerView.removeAllViews();
            bannerView.destroy();
        }
        bannerView = null;
        if (viewGroup != null){
            viewGroup.removeAllViews();
        }
        ViewGroup view = viewGroup == null ? null : (ViewGroup) viewGroup.getParent();
        if(view != null){
            LogUtils.log("have added");
            view.removeView(viewGroup);
        }

    }
}
