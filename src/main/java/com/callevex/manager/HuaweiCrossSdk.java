/*
 * Decides on each call whether to show in-house cross-promotion views or HMS banner and
 * interstitial ads. init stores the activity and reads the "mainSwitch" cross switch. showBanner,
 * closeBanner and showSpot take the cross path only when that switch was on and HttpjsonUtils has
 * non-empty play data. Otherwise they use a BannerLoader or InterLoader, each created on first use
 * for the stored activity. init must run before any show call, because the loaders and cross views
 * are built from that activity.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.callevex.cross.BannerCrossView;
import com.callevex.cross.SpotsCrossView;
import com.callevex.manager.huawei.BannerLoader;
import com.callevex.manager.huawei.InterLoader;
import com.callevex.sdk.Configure;
import com.xy.httpreq.HttpjsonUtils;
import com.xy.utils.Utils;

public class HuaweiCrossSdk implements ISdk {
    private Activity activity;
    private BannerLoader bannerLoader;

    private static HuaweiCrossSdk huaweiCrossSdk;
    private InterLoader interLoader;
    /**
     * Set only in init, so a changed switch value is seen only after the next init call.
     */
    private boolean isSwitch;//是否交叉

    /**
     * Returns one shared instance, created on first call, so the stored activity, switch and
     * loaders persist between calls.
     */
    public static HuaweiCrossSdk getInstance() {
        if (huaweiCrossSdk == null) {
            huaweiCrossSdk = new HuaweiCrossSdk();
        }
        return huaweiCrossSdk;
    }

    @Override
    public void init(Activity activity) {
        // The loaders keep the activity they were made with, so another activity gets new ones.
        if (this.activity != activity) {
            bannerLoader = null;
            interLoader = null;
        }
        this.activity = activity;
        isSwitch = HttpjsonUtils.getInstance().getCrossSwitch("mainSwitch");
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        // The cross path needs all three checks. For example, with the switch on but an empty play
        // string, the HMS banner is loaded instead.
        if (isSwitch && HttpjsonUtils.getInstance().getDataPlay() != null && HttpjsonUtils.getInstance().getDataPlay().length() > 0) {//交叉
            BannerCrossView.getInstance(activity).showBannerCross();
        } else {
            // The fast-click guard covers only the HMS path. A call that Utils.isFastClick reports
            // as too soon after the last one is dropped.
            if (Utils.isFastClick()) {
                return;
            }
            if (bannerLoader == null)
                bannerLoader = new BannerLoader(activity);
            // Hides any cross banner first, so that it and the HMS banner are not shown at the
            // same time.
            BannerCrossView.getInstance(activity).closeBannerCross();
            // The banner id comes from the configuration entry under HuaweiSdk.TAG, the same entry
            // HuaweiSdk and HuaweiNatSdk use.
            bannerLoader.load(viewGroup, Configure.getIdModel(HuaweiSdk.TAG).getBid());
        }
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        // Uses the same test as showBanner. If the switch or play data changed in between, this
        // closes the other kind of banner from the one that was shown.
        if (isSwitch && HttpjsonUtils.getInstance().getDataPlay() != null && HttpjsonUtils.getInstance().getDataPlay().length() > 0) {//交叉
            BannerCrossView.getInstance(activity).closeBannerCross();
        } else {
            if (bannerLoader != null) bannerLoader.closeBanner(viewGroup);
        }
    }

    @Override
    public void loadSpot() {

    }

    @Override
    public void showSpot(ViewGroup viewGroup) {
        if (isSwitch && HttpjsonUtils.getInstance().getDataPlay() != null && HttpjsonUtils.getInstance().getDataPlay().length() > 0) {//交叉
            SpotsCrossView.getInstance(activity).showSpotsCross();
        } else {
            // The InterLoader is reused, but each load call still builds and requests a new
            // interstitial.
            if (interLoader == null) interLoader = new InterLoader(activity);
            interLoader.load(Configure.getIdModel(HuaweiSdk.TAG).getSpoid());
        }
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {

    }

    @Override
    public void onDestory() {

    }
}
