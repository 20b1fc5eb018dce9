/*
 * Builds native ad views from layout templates whose layout and view ids are obtained through
 * Utils by string name, with one static method per template style. Each method inflates its
 * template and finds the ad container inside it. It registers child views as the title, media,
 * source and call-to-action slots, reads those slots back through the container's getters to fill
 * them from the NativeAd, and then binds the ad with setNativeAd. Finally it wires a close view to
 * the caller's OnCloseClickListener. Registration has to come before filling, because the fill
 * steps cast and use whatever the getters return.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.AppDownloadButton;
import com.huawei.hms.ads.AppDownloadButtonStyle;
import com.huawei.hms.ads.VideoOperator;
import com.huawei.hms.ads.nativead.NativeAd;
import com.callevex.util.Utils;

public class NativeViewFactory {

    /**
     * Log tag used only by the video lifecycle callbacks in the medium template.
     */
    private static final String TAG = NativeViewFactory.class.getSimpleName();

    /**
     * Medium template with title, media, source and call to action, and the only method here that
     * also attaches a video lifecycle listener. Every id looked up must exist in the layout: a
     * missing one yields null, and the next call on it throws a NullPointerException.
     */
    public static View createMediumAdView(Activity context, NativeAd nativeAd, ViewGroup parent,
                                   OnCloseClickListener Listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflating with a null root means nothing is attached to parent; parent only supplies the
        // context for the inflater.
        View adView = layoutInflater.inflate(Utils.getLayoutId(context,"native_common_medium_template"), null);
        // The container is a child of the inflated root, and it is this container, not the root,
        // that the method returns.
        com.huawei.hms.ads.nativead.NativeView template = adView.findViewById(Utils.getfindId(context,"native_medium_view"));
        // 注册标题视图
        template.setTitleView(adView.findViewById(Utils.getfindId(context,"ad_title")));

        // 注册多媒体视图
        template.setMediaView(adView.findViewById(Utils.getfindId(context,"ad_media")));

        // 注册广告标签视图
        template.setAdSourceView(adView.findViewById(Utils.getfindId(context,"ad_source")));

        // 注册行动按钮视图
        template.setCallToActionView(adView.findViewById(Utils.getfindId(context,"ad_call_to_action")));

        // 填充原生广告的标题。
        ((TextView) template.getTitleView()).setText(nativeAd.getTitle());

        // 填充原生广告的多媒体内容。
        template.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // 填充原生广告标签。
        if (nativeAd.getAdSource() != null) {
            ((TextView) template.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        // INVISIBLE rather than GONE keeps the slot's space, so an ad without a source leaves a
        // blank gap instead of shifting the views laid out around it.
        template.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        // 填充原生广告的行动按钮。
        if (nativeAd.getCallToAction() != null) {
            ((Button) template.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Same rule as the source label: a null call-to-action text hides the button but keeps its
        // space. A non-null text is shown on a visible button.
        template.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // The returned operator is used without a null check, so this path relies on the ad always
        // supplying one.
        VideoOperator videoOperator = nativeAd.getVideoOperator();
        // The listener is set only for video ads, and its callbacks only log; no playback state
        // feeds back into the view.
        if (videoOperator.hasVideo()) {
            // 设置视频生命周期回调。
            videoOperator.setVideoLifecycleListener(new VideoOperator.VideoLifecycleListener() {
                @Override
                public void onVideoStart() {
                    Log.i(TAG, "NativeAd video play start.");

                }

                @Override
                public void onVideoPlay() {
                    Log.i(TAG, "NativeAd video playing.");
                }

                @Override
                public void onVideoEnd() {
                    Log.i(TAG, "NativeAd video play end.");
                }
            });
        }

        //重要，广告展示的时候，一定要将NativeAd对象设置到NativeView组件上。
        template.setNativeAd(nativeAd);

        // Looked up in the inflated root rather than the container, so the close view may sit
        // outside the registered ad area.
        View close = adView.findViewById(Utils.getfindId(context,"ad_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks on the close view are then ignored, and the
                // factory never removes the view itself.
                if(Listener != null){
                    Listener.onClose();
                }
            }
        });
        // The caller receives the container that holds the bound ad, not the inflated root that
        // also holds the close view.
        return template;
    }

    /**
     * Small-image template: the same slots and fill steps as the medium template, but no video
     * listener is attached.
     */
    public static View createSmallImageAdView(Activity context,NativeAd nativeAd, ViewGroup parent,
                                       OnCloseClickListener Listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View adView = layoutInflater.inflate(Utils.getLayoutId(context,"native_small_image_template"), null);
        com.huawei.hms.ads.nativead.NativeView template = adView.findViewById(Utils.getfindId(context,"native_small_view"));
        // 注册标题视图
        template.setTitleView(adView.findViewById(Utils.getfindId(context,"ad_title")));

        // 注册多媒体视图
        template.setMediaView(adView.findViewById(Utils.getfindId(context,"ad_media")));

        // 注册广告标签视图
        template.setAdSourceView(adView.findViewById(Utils.getfindId(context,"ad_source")));

        // 注册行动按钮视图
        template.setCallToActionView(adView.findViewById(Utils.getfindId(context,"ad_call_to_action")));

        // 填充原生广告的标题。
        ((TextView) template.getTitleView()).setText(nativeAd.getTitle());

        // 填充原生广告的多媒体内容。
        template.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // 填充原生广告标签。
        if (nativeAd.getAdSource() != null) {
            ((TextView) template.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        template.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        // 填充原生广告的行动按钮。
        if (nativeAd.getCallToAction() != null) {
            ((Button) template.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        template.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        //重要，广告展示的时候，一定要将NativeAd对象设置到NativeView组件上。
        template.setNativeAd(nativeAd);

        View close = adView.findViewById(Utils.getfindId(context,"ad_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Listener != null){
                    Listener.onClose();
                }
            }
        });
        return template;
    }


    /**
     * Three-image template: there is no media view, and the pictures go into three plain
     * ImageViews that are not registered with the container.
     */
    public static View createThreeImagesAdView( Activity context,NativeAd nativeAd, ViewGroup parent,
                                         OnCloseClickListener Listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View adView = layoutInflater.inflate(Utils.getLayoutId(context,"native_three_images_template"), null);
        com.huawei.hms.ads.nativead.NativeView template = adView.findViewById(Utils.getfindId(context,"native_three_images"));

        // 注册标题视图
        template.setTitleView(adView.findViewById(Utils.getfindId(context,"ad_title")));

        // 注册广告标签视图
        template.setAdSourceView(adView.findViewById(Utils.getfindId(context,"ad_source")));

        // 注册行动按钮视图
        template.setCallToActionView(adView.findViewById(Utils.getfindId(context,"ad_call_to_action")));
        // 注册图片视图
        ImageView imageView1 = adView.findViewById(Utils.getfindId(context,"image_view_1"));
        // The image views are found in the inflated root, like the close view, so they need not
        // lie inside the container.
        ImageView imageView2 = adView.findViewById(Utils.getfindId(context,"image_view_2"));
        ImageView imageView3 = adView.findViewById(Utils.getfindId(context,"image_view_3"));

        // 填充原生广告的标题。
        ((TextView) template.getTitleView()).setText(nativeAd.getTitle());

        // 填充原生广告标签。
        if (nativeAd.getAdSource() != null) {
            ((TextView) template.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        template.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        // 填充原生广告的行动按钮。
        if (nativeAd.getCallToAction() != null) {
            ((Button) template.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        template.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // 填充原生广告的图片。
        if (nativeAd.getImages() != null && nativeAd.getImages().size() >= 3) {
            // Reached only when the image list is non-null and has at least three entries. With
            // fewer, for example two images, none of the three views is set and all keep their
            // layout defaults.
            imageView1.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            imageView2.setImageDrawable(nativeAd.getImages().get(1).getDrawable());
            imageView3.setImageDrawable(nativeAd.getImages().get(2).getDrawable());
        }

        //重要，广告展示的时候，一定要将NativeAd对象设置到NativeView组件上。
        template.setNativeAd(nativeAd);

        View close = adView.findViewById(Utils.getfindId(context,"ad_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Listener != null){
                    Listener.onClose();
                }
            }
        });
        return template;
    }

    /**
     * Template with an app download button. Here the call-to-action visibility is not derived from
     * its text; it depends on whether registering the download button succeeds.
     */
    public static View createAppDownloadButtonAdView(Activity context,NativeAd nativeAd, ViewGroup parent,
                                              OnCloseClickListener Listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View adView = layoutInflater.inflate(Utils.getLayoutId(context,"native_ad_with_app_download_btn_template"), null);
        com.huawei.hms.ads.nativead.NativeView template = adView.findViewById(Utils.getfindId(context,"native_app_download_button_view"));
        // 注册标题视图
        template.setTitleView(adView.findViewById(Utils.getfindId(context,"ad_title")));

        // 注册多媒体视图
        template.setMediaView(adView.findViewById(Utils.getfindId(context,"ad_media")));

        // 注册广告标签视图
        template.setAdSourceView(adView.findViewById(Utils.getfindId(context,"ad_source")));

        // 注册行动按钮视图
        template.setCallToActionView(adView.findViewById(Utils.getfindId(context,"ad_call_to_action")));

        // 填充原生广告的标题。
        ((TextView) template.getTitleView()).setText(nativeAd.getTitle());

        // 填充原生广告的多媒体内容。
        template.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // 填充原生广告标签。
        if (nativeAd.getAdSource() != null) {
            ((TextView) template.getAdSourceView()).setText(nativeAd.getAdSource());
        }
        template.getAdSourceView().setVisibility(nativeAd.getAdSource() != null ? View.VISIBLE : View.INVISIBLE);
        // 填充原生广告的行动按钮。
        if (nativeAd.getCallToAction() != null) {
            ((Button) template.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        //重要，广告展示的时候，一定要将NativeAd对象设置到NativeView组件上。
        template.setNativeAd(nativeAd);

        // Looked up inside the container, unlike the close view, so the button must be a
        // descendant of it.
        AppDownloadButton appDownloadButton = template.findViewById(Utils.getfindId(context,"app_download_btn"));
        // 设置App下载按钮的样式。
        appDownloadButton.setAppDownloadButtonStyle(new MyAppDownloadStyle(parent.getContext()));
        // 注册App下载按钮。
        if (template.register(appDownloadButton)) {
            // Registration succeeded: the download button is shown and its install state
            // refreshed, and the text call-to-action is hidden with GONE so it takes no space.
            appDownloadButton.setVisibility(View.VISIBLE);
            // 刷新应用安装状态。
            appDownloadButton.refreshAppStatus();
            template.getCallToActionView().setVisibility(View.GONE);
        } else {
            // Registration failed: the download button is removed, and the text call-to-action is
            // shown. Its text is the ad's when that was non-null, otherwise whatever the layout
            // set.
            appDownloadButton.setVisibility(View.GONE);
            template.getCallToActionView().setVisibility(View.VISIBLE);
        }
        View close = adView.findViewById(Utils.getfindId(context,"ad_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Listener != null){
                    Listener.onClose();
                }
            }
        });
        return template;
    }


    /**
     * Download button style that overrides only the normal-state text colour and background and
     * the processing-state text colour; every other state keeps the superclass values.
     */
    private static class MyAppDownloadStyle extends AppDownloadButtonStyle {
        public MyAppDownloadStyle(Context context) {
            super(context);
            normalStyle.setTextColor(Color.parseColor("#ffffff"));
            // The background drawable id is also resolved by name through Utils, so the drawable
            // must exist in the app's resources or the lookup fails here.
            normalStyle.setBackground(context.getResources().getDrawable(Utils.getDrawableId(context,"native_button_rounded_corners_shape")));
            processingStyle.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Image-only template: only the media and call-to-action slots are registered, and title and
     * source are neither registered nor filled.
     */
    public static View createImageOnlyAdView(Activity context,NativeAd nativeAd, ViewGroup parent,
                                      OnCloseClickListener Listener) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View adView = layoutInflater.inflate(Utils.getLayoutId(context,"native_image_only_template"), null);

        com.huawei.hms.ads.nativead.NativeView template = adView.findViewById(Utils.getfindId(context,"native_image_only_view"));

        // 注册多媒体视图
        template.setMediaView(adView.findViewById(Utils.getfindId(context,"ad_media")));

        // 注册行动按钮视图
        template.setCallToActionView(adView.findViewById(Utils.getfindId(context,"ad_call_to_action")));

        // 填充原生广告的多媒体内容。
        template.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // 填充原生广告的行动按钮。
        if (nativeAd.getCallToAction() != null) {
            ((Button) template.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // As in the other templates, a null call-to-action hides the button with INVISIBLE, so its
        // space in the layout stays reserved.
        template.getCallToActionView().setVisibility(nativeAd.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        //重要，广告展示的时候，一定要将NativeAd对象设置到NativeView组件上。
        template.setNativeAd(nativeAd);

        View close = adView.findViewById(Utils.getfindId(context,"ad_close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Listener != null){
                    Listener.onClose();
                }
            }
        });
        return template;
    }

    /**
     * Callback fired when the close view is clicked; removing or hiding the ad view is left to the
     * implementer.
     */
    public interface OnCloseClickListener{
        void onClose();
    }

}
