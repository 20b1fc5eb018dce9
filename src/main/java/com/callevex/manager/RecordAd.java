package com.callevex.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Counts each ad type and action in the app's SharedPreferences and logs it.
 */
public class RecordAd {
    public enum Type {Banner, Spot, SpotNat, Splash}

    public enum Action {req, ready, fail, show, click}

    public static void record(Context context, Type type, Action action) {
        SharedPreferences sp = context.getSharedPreferences("RecordAd", Context.MODE_PRIVATE);
        String key = type + "_" + action;
        int count = sp.getInt(key, 0) + 1;
        sp.edit().putInt(key, count).apply();
        Log.i("RecordAd", key + " " + count);
    }
}
