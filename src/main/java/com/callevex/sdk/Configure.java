/*
 * Reads configure.json from assets afresh on every call and returns a value from it. Any read or
 * parse failure yields an empty JSON object, so getInt then gives 0 and getIdModel gives an
 * IdModel with empty ids.
 */
package com.callevex.sdk;

import android.content.Context;

import com.game.main.CmgameApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Reads the module's settings from assets/configure.json: "isprotocol" and, per tag, the ad slot
 * ids.
 */
public class Configure {
    private static final String FILE = "configure.json";

    /**
     * Reads through CmgameApplication.mContext rather than a passed context; a missing tag gives
     * null, which IdModel turns into an empty object.
     */
    public static IdModel getIdModel(String tag) {
        return new IdModel(read(CmgameApplication.mContext).optJSONObject(tag));
    }

    public static int getInt(Context context, String key) {
        return read(context).optInt(key);
    }

    private static JSONObject read(Context context) {
        try (InputStream in = context.getAssets().open(FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }
}
