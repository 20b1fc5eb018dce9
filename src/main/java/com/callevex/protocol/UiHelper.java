/*
 * Reports whether the given context's current configuration is landscape, from its resources'
 * orientation.
 */
package com.callevex.protocol;

import android.content.Context;
import android.content.res.Configuration;

public class UiHelper {
    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
