/*
 * Binds promoted-app entries from HttpjsonUtils' play data to list items for the banner, exit and
 * spot views. The constructor copies the JSON array into a shuffled list and reads the image base
 * URL. getItemCount reports Integer.MAX_VALUE, and onBindViewHolder wraps positions around the
 * real list so it appears endless. Each bound item loads its image asynchronously and picks its
 * label by whether the target package is installed. On click it opens the app, follows a scheme
 * link, or requests a download link and records the click via AdReqUtils, then notifies the
 * OnItemclick set by the owning view.
 */
package com.callevex.cross;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.game.main.CmgameApplication;
import com.ly.http.HttpUtils;
import com.callevex.nativead.common.net.BitmapCacheCallbackImpl;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.HttpReqUtils;
import com.xy.httpreq.HttpjsonUtils;
import com.xy.utils.AES;
import com.xy.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CrossDialogAdapter extends RecyclerView.Adapter<CrossDialogAdapter.CrossViewHolder> {
    private Context context;
    /**
     * Shuffled copy of the play entries; its order fixes which entry each position shows.
     */
    private List<JSONObject> list = new ArrayList<>();
    private JSONArray jsonArray;
    /**
     * Fallback used only if reading baseUrl fails before reassignment.
     */
    private String baseurl = "http://image.example/";
    /**
     * "banner" selects the banner item layout and any other value the shared one; it is also sent
     * as location in the click record.
     */
    private String location = "";
    private OnItemclick onItemclick;
    /**
     * Request parameters for the download-link call, shared across clicks; each click overwrites
     * the same three keys.
     */
    private Map<String, String> map = new HashMap<>();

    public CrossDialogAdapter(Context context, String location) {
        this.context = context;
        this.location = location;
        // If baseUrl is missing, the exception skips the list copy and leaves the list empty;
        // binding then fails inside its own try block and items stay blank.
        try {
            baseurl = HttpjsonUtils.getInstance().getRecommendGameData().getString("baseUrl");
            jsonArray = HttpjsonUtils.getInstance().getDataPlay();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add((JSONObject) jsonArray.get(i));
                }
            }
            if (list != null && list.size() > 0) {
                // Shuffling happens once per adapter, so each newly built adapter shows a
                // different order.
                Collections.shuffle(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public CrossViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (location.equals("banner")) {
            view = LayoutInflater.from(context).inflate(Utils.getLayoutId(context, "adapter_bannercross"), parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(Utils.getLayoutId(context, "adapter_viewscross"), parent, false);
        }
        return new CrossViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CrossViewHolder holder, int position) {

        try {
            // The item count is effectively infinite, so wrap around the real list
            final JSONObject jsonObject = list.get(position % list.size());
            // With 5 entries, position 12 binds entry 12 % 5 = 2, and its image URL is baseurl
            // followed by that entry's uri.
            String imgUrl = baseurl + jsonObject.getString("uri");
            // A recycled holder shows only the image of the entry it was bound to last.
            holder.imageView.setTag(imgUrl);
            // Failures and progress are ignored, so an item whose image fails to load keeps
            // whatever bitmap the view held before.
            HttpUtils.getInstance().get(imgUrl).enqueue(new BitmapCacheCallbackImpl(context, imgUrl, 720, 720) {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (imgUrl.equals(holder.imageView.getTag())) {
                        holder.imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFail(String error) {

                }

                @Override
                public void onLoding(long cont, long total) {
                }
            });
            final JSONObject object = jsonObject.getJSONObject("jumpData");
            final String pkgName = object.getString("pkgName");
            String str;
            // The label is chosen at bind time; installing or removing the app changes it only on
            // the next bind.
            if (com.xy.utils.Utils.isInstallApp(context, pkgName)) {
                str = "点击打开";
            } else {
                str = "点击下载";
            }
            holder.textView.setText(str);
            // The listener captures this position's entry, and a recycled holder gets a new
            // listener when it is rebound.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (com.xy.utils.Utils.isFastClick()) {
                        return;
                    }
                    try {
                        if (object != null) {
                            String type = object.getString("detailType");
                            // Entries of detailType "100" act only through their link, and only
                            // when the app is installed; otherwise the click does nothing but the
                            // callback.
                            if (type.equals("100")) {
                                if (com.xy.utils.Utils.isInstallApp(context, pkgName)) {
                                    String schemeurl = object.getString("link");
                                    if (schemeurl != null && !schemeurl.equals("")) {
                                        com.xy.utils.Utils.setSchemeUrl(context, schemeurl);
                                    }
                                }
                            } else {
                                // Other types launch the installed app through its launch intent.
                                // When the app is missing, they request a download link and send a
                                // click record holding the ad id, app version code, location and
                                // target game.
                                if (com.xy.utils.Utils.isInstallApp(context, pkgName)) {
                                    PackageManager pm = context.getPackageManager();
                                    Intent i = pm.getLaunchIntentForPackage(pkgName);
                                    context.startActivity(i);
                                } else {
                                    map.put("callerPkgName", context.getPackageName());
                                    map.put("pkgName", pkgName);
                                    map.put("detailType", type);
                                    // The link request is asynchronous; the record below is sent
                                    // without waiting for its reply.
                                    getDownloadLink(map);
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("adid", "" + jsonObject.getInt("id"));
                                    jsonObject1.put("gameVersion", "" + DeviceUtils.getAppVersionCode(CmgameApplication.mContext));
                                    jsonObject1.put("location", location);
                                    jsonObject1.put("targetUniqueGame", "" + jsonObject.getString("targetUniqueGame"));
                                    AdReqUtils.getInstance().setExtendRecord(jsonObject1.toString());
                                }
                            }
                            // Reached after either branch, even when nothing was opened, so owners
                            // close their view on any accepted click that throws no exception.
                            if (onItemclick != null) {
                                onItemclick.Click();
                            }
                        }
                    } catch (Exception e) {
                        // A missing JSON key or a failed launch lands here and skips the callback.
                        Log.e("===========", e.toString() + "==");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The reply is AES-decoded and parsed as JSON; only code 200 with a non-empty msg opens msg
     * through setSchemeUrl. Parse errors and request failures are ignored.
     */
    private void getDownloadLink(Map<String, String> map) {
        AdReqUtils.getInstance().getDownloadLink(map, new HttpReqUtils.HttpCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !"".equals(result)) {
                    result = AES.decode(result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("code");
                        if (code == 200) {
                            String url = jsonObject.getString("msg");
                            if (url != null && !"".equals(url)) {
                                com.xy.utils.Utils.setSchemeUrl(context, url);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void OnFailure(String errorInfo) {

            }
        });
    }

    public void setOnItemclick(OnItemclick onItemclick) {
        this.onItemclick = onItemclick;
    }

    /**
     * Reporting Integer.MAX_VALUE lets the views scroll indefinitely, and binding maps each
     * position back onto the list.
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Both item layouts must contain views with these two id names, since the lookup ignores
     * location.
     */
    public class CrossViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public CrossViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(Utils.getfindId(context, "adapter_viewscross_img"));
            textView = itemView.findViewById(Utils.getfindId(context, "adapter_viewscross_txt"));
        }
    }

    /**
     * Called after a handled item click; the exit and spot views close themselves on it, and the
     * banner does nothing.
     */
    public interface OnItemclick {
        public void Click();
    }
}
