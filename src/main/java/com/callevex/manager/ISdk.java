package com.callevex.manager;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The calls a game makes on an ad variant.
 */
public interface ISdk {
    void init(Activity activity);

    void showBanner(ViewGroup viewGroup);

    void closeBanner(ViewGroup viewGroup);

    void loadSpot();

    void showSpot(ViewGroup viewGroup);

    void showSplash(ViewGroup viewGroup);

    void onDestory();
}
