// Stand-in for the maker's common library, not served: logs its arguments as one line.
package com.ly.common.utils;

import android.util.Log;

public class LogUtils {
    public static void log(Object... msg) {
        StringBuilder sb = new StringBuilder();
        if (msg != null) {
            for (Object o : msg) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(o);
            }
        }
        Log.i("LogUtils", sb.toString());
    }
}
