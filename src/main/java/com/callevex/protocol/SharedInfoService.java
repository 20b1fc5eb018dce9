/*
 * Wraps the "protocol" preferences file holding one boolean, which reads as false until
 * setIsAgreeProtocol stores a value.
 */
package com.callevex.protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps whether the user agreed to the user agreement and privacy policy.
 */
public class SharedInfoService {
    private final SharedPreferences sp;

    private SharedInfoService(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("protocol", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call; all of them read the same file through the application
     * context, so no Activity is held.
     */
    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        return sp.getBoolean("isAgreeProtocol", false);
    }

    public void setIsAgreeProtocol(boolean agree) {
        sp.edit().putBoolean("isAgreeProtocol", agree).apply();
    }
}
