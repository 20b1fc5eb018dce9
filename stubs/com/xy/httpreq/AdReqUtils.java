// Stand-in for the maker's base library, not served: the stats server, logging each record and answering download links locally.
package com.xy.httpreq;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.xy.utils.AES;
import org.json.JSONException;
import org.json.JSONObject;
import java.util.Map;

public class AdReqUtils {
    private static final String TAG = "AdReqUtils";
    private static final AdReqUtils INSTANCE = new AdReqUtils();

    public static AdReqUtils getInstance() {
        return INSTANCE;
    }

    public void setRecord(String adType, String action, String location) {
        Log.i(TAG, "record " + adType + " " + action + " " + location);
    }

    public void setEventsOther(String a, String b) {
        Log.i(TAG, "event " + a + " " + b);
    }

    public void setExtendRecord(String json) {
        Log.i(TAG, "extend " + json);
    }

    public void getDownloadLink(final Map<String, String> params, final HttpReqUtils.HttpCallBack cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject answer = new JSONObject();
                    answer.put("code", 200);
                    answer.put("msg", "market://details?id=" + params.get("pkgName"));
                    cb.onSuccess(AES.encode(answer.toString()));
                } catch (JSONException e) {
                    cb.OnFailure(e.toString());
                }
            }
        });
    }
}
