/*
 * Serves HMS banners and interstitials for one activity, with no cross-promotion path. init stores
 * the activity and discards loaders tied to an earlier one. showBanner, guarded by a 500 ms
 * fast-click check, and showSpot create a BannerLoader or InterLoader on first use. They pass ad
 * ids from the configuration entry named by TAG.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.callevex.cross.BannerCrossView;
import com.callevex.manager.huawei.BannerLoader;
import com.callevex.manager.huawei.InterLoader;
import com.callevex.sdk.Configure;

public class HuaweiSdk implements ISdk {
    private Activity activity;
    public static final boolean DEBUG = false;

    /**
     * Key passed to Configure.getIdModel. HuaweiCrossSdk and HuaweiNatSdk also read their ids
     * under this key.
     */
    public static final String TAG = "huawei";
    /**
     * 快速点击间隔
     */
    private static final long TIME = 500;
    /**
     * 上一次点击时间
     */
    private static long lastClickTime;
    private BannerLoader bannerLoader;

    private InterLoader interLoader;
    private static HuaweiSdk huaweiSdk;

    public static HuaweiSdk getInstance() {
        if (huaweiSdk == null) {
            huaweiSdk = new HuaweiSdk();
        }
        return huaweiSdk;
    }


    @Override
    public void init(Activity activity) {
        // The loaders keep the activity they were made with, so another activity gets new ones.
        if (this.activity != activity) {
            bannerLoader = null;
            interLoader = null;
        }
        this.activity = activity;
    }

    @Override
    public void showBanner(ViewGroup viewGroup) {
        if (isFastClick()) {
            return;
        }
        if (bannerLoader == null)
            bannerLoader = new BannerLoader(activity);
        BannerCrossView.getInstance(activity).closeBannerCross();
        bannerLoader.load(viewGroup, Configure.getIdModel(TAG).getBid());
    }


    /**
     * 判断是否快速点击
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // Rejected calls leave lastClickTime unchanged. Calls arriving every 400 ms after one
        // accepted at T are handled like this: T+400 is rejected, T+800 is accepted, T+1200 is
        // rejected, so every second call goes through.
        if (currentClickTime - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

    @Override
    public void closeBanner(ViewGroup viewGroup) {
        if (bannerLoader != null) bannerLoader.closeBanner(viewGroup);
    }

    @Override
    public void loadSpot() {

    }

    @Override
    public void showSpot(ViewGroup viewGroup) {
        if (interLoader == null)
            interLoader = new InterLoader(activity);
        // Uses getHuaweispoid, a different id from the getSpoid that HuaweiCrossSdk passes to
        // InterLoader.
        interLoader.load(Configure.getIdModel(TAG).getHuaweispoid());
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {

    }

    @Override
    public void onDestory() {
    }


}
