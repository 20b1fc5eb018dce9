/*
 * Serves HMS banners and native-ad overlays for one activity, with no cross-promotion switching.
 * init stores the activity and drops any loaders built for a different one. showBanner, guarded by
 * a 500 ms fast-click check, and showSpot create their BannerLoader or NativeLoader on first use.
 * Ad ids are read from the configuration keyed by HuaweiSdk.TAG rather than by this class's own
 * TAG.
 */
package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.callevex.cross.BannerCrossView;
import com.callevex.manager.huawei.BannerLoader;
import com.callevex.manager.huawei.NativeLoader;
import com.callevex.sdk.Configure;

public class HuaweiNatSdk implements ISdk {
    private Activity activity;
    public static final boolean DEBUG = false;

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
    private static HuaweiNatSdk huaweiNatSdk;
    NativeLoader nativeLoader;

    public static HuaweiNatSdk getInstance() {
        if (huaweiNatSdk == null) {
            huaweiNatSdk = new HuaweiNatSdk();
        }
        return huaweiNatSdk;
    }


    @Override
    public void init(Activity activity) {
        // The loaders keep the activity they were made with, so another activity gets new ones.
        if (this.activity != activity) {
            bannerLoader = null;
            nativeLoader = null;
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
        // Closes any cross banner so that only the HMS banner is shown.
        BannerCrossView.getInstance(activity).closeBannerCross();
        bannerLoader.load(viewGroup, Configure.getIdModel(HuaweiSdk.TAG).getBid());
    }


    /**
     * 判断是否快速点击
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // Worked example: a call accepted at 1000 ms and a call at 1400 ms give 400 < 500, so the
        // second returns true and lastClickTime stays at 1000. A call at 1500 ms is then accepted.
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
        // NativeLoader.load tears down any earlier overlay before it requests, so repeated calls
        // replace the overlay rather than stack new ones.
        if (nativeLoader == null) nativeLoader = new NativeLoader(activity);
        nativeLoader.load(Configure.getIdModel(HuaweiSdk.TAG).getNativeid());
    }

    @Override
    public void showSplash(ViewGroup viewGroup) {

    }

    @Override
    public void onDestory() {
    }


}
