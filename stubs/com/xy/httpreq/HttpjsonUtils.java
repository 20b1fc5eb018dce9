// Stand-in for the maker's base library, not served: reads the last cross-promotion answer kept in SharedPreferences.
package com.xy.httpreq;

import android.content.Context;
import com.game.main.CmgameApplication;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpjsonUtils {
    private static final HttpjsonUtils INSTANCE = new HttpjsonUtils();

    public static HttpjsonUtils getInstance() {
        return INSTANCE;
    }

    public JSONObject getRecommendGameData() {
        Context context = CmgameApplication.mContext;
        String data = context == null ? null
                : context.getSharedPreferences("httpjson", Context.MODE_PRIVATE).getString("data", null);
        try {
            return data == null ? null : new JSONObject(data);
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray getDataPlay() {
        JSONObject data = getRecommendGameData();
        return data == null ? null : data.optJSONArray("dataPlay");
    }

    public boolean getCrossSwitch(String name) {
        JSONObject data = getRecommendGameData();
        JSONObject switches = data == null ? null : data.optJSONObject("crossSwitch");
        return switches != null && switches.optBoolean(name, false);
    }
}
