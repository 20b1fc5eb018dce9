/*
 * Shows an HMS native ad as an overlay covering the activity's content. load first removes any
 * earlier ad and overlay, then adds a new padded, centred RelativeLayout over the content. It then
 * requests a native ad with muted video, multiple images and the ad-choices mark at the bottom
 * right. On arrival, createNativeView picks a NativeViewFactory template by creative type and the
 * result is placed in the overlay. Close, dislike, click, failure and an unsupported type all lead
 * to onDestroy, which destroys the ad and removes the overlay. The overlay and globalNativeAd
 * fields are the state shared by load, the callbacks and onDestroy.
 */
package com.callevex.manager.huawei;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.DislikeAdListener;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.callevex.manager.RecordAd;
import com.callevex.util.Utils;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;

public class NativeLoader {

    private Activity activity;
    /**
     * Container for the rendered ad. It is null after onDestroy and is built again by each load.
     */
    private RelativeLayout overlay;
    /**
     * The latest native ad delivered. onDestroy destroys it, and so does the arrival of a newer
     * ad.
     */
    private NativeAd globalNativeAd;


    public NativeLoader(Activity activity) {
        this.activity = activity;
    }

    public void load(String nativeId) {
        // onDestroy sets overlay to null, so a new overlay is built on every load.
        onDestroy();
        if (overlay == null) {
            overlay = new RelativeLayout(activity);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            overlay.setGravity(Gravity.CENTER);
            // addContentView puts the overlay above the views already in the content area.
            // MATCH_PARENT in both directions makes it cover that whole area.
            activity.addContentView(overlay, params1);
            // The padding is 20 raw pixels on each side, not scaled by screen density.
            overlay.setPadding(20, 20, 20, 20);
            // swallow clicks so they don't reach views underneath
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(activity, nativeId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // Destroys the previous ad before the new one is kept, so only one delivered ad is
                // held at a time.
                if (globalNativeAd != null) {
                    globalNativeAd.destroy();
                }
                globalNativeAd = nativeAd;
                // The overlay and a close listener are passed to NativeViewFactory, and that
                // listener runs onDestroy. Closing from the template therefore tears down the ad
                // and overlay, just as dislike does.
                View renderView = createNativeView(nativeAd, overlay, new NativeViewFactory.OnCloseClickListener() {
                    @Override
                    public void onClose() {
                        onDestroy();
                    }
                });
                // Creative types without a template give null. Then the overlay is removed and no
                // show is recorded.
                if (renderView != null) {
                    globalNativeAd.setDislikeAdListener(new DislikeAdListener() {
                        @Override
                        public void onAdDisliked() {
                            // Dislike removes the whole overlay, as close does.
                            onDestroy();
                        }
                    });
                    // Clears anything already in the overlay so that it holds only this ad's view.
                    overlay.removeAllViews();
                    overlay.addView(renderView);
                    // The show is recorded when the view is attached, since this class handles no
                    // impression callback.
                    RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.show);
                    AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.show, AdType.unknown);

                } else {
                    onDestroy();
                }
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // A click removes the overlay and destroys the ad at once, then records the click.
                onDestroy();
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.click);
                AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.onclick, AdType.unknown);
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailed(int errorCode) {
                Log.e("==================",errorCode+"===ss");
                // Removes the overlay on failure, so an empty full-screen layer is not left over
                // the content.
                onDestroy();
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.fail);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
                // Only the ready event is recorded here. The show is recorded separately in
                // onNativeAdLoaded after rendering succeeds.
                RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.ready);
            }
        });
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        // Asking for multiple images lets ads with several pictures supply them for a multi-image
        // template. The ad-choices mark is placed at the bottom right of the ad view.
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setChoicesPosition(NativeAdConfiguration.ChoicesPosition.BOTTOM_RIGHT)
                .setVideoConfiguration(videoConfiguration)
                .setRequestMultiImages(true)

                .build();
        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(adConfiguration).build();
        AdParam adParam = new AdParam.Builder().build();
        nativeAdLoader.loadAd(adParam);
        // Recorded right after loadAd returns, before the outcome is known.
        RecordAd.record(activity, RecordAd.Type.SpotNat, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.nativespot, AdType.request, AdType.unknown);
    }

    /**
     * Builds a 20x20 dp close button at the right edge of the overlay that runs onDestroy. It
     * needs overlay to be non-null when called.
     */
    private void addClose() {
        TextView tt = new TextView(activity);
        tt.setBackgroundResource(Utils.getDrawableId(activity, "gdt_bnclose"));
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(com.xy.utils.Utils.dip2px(activity, 20), com.xy.utils.Utils.dip2px(activity, 20));
        localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        overlay.addView(tt, localLayoutParams);
        tt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDestroy();
            }
        });
    }

    /**
     * Two creative-type codes map to each template. Any code with no case leaves nativeView null,
     * and the load callback then removes the overlay without recording a show.
     */
    private View createNativeView(NativeAd nativeAd, ViewGroup viewGroup, NativeViewFactory.OnCloseClickListener closeClickListener) {
        View nativeView = null;
        // To ensure a good user experience, you are advised to verify the assets contained
        // from an ad, and constructing your native view dynamically according to the assets.
        // For example, if the native ad is a large app install ad which have large images,
        // then displaying a template with only a little text is not a proper choice.
        int creativeType = nativeAd.getCreativeType();
        Log.i("======", "Native ad creativeType is " + creativeType);
        switch (creativeType) {
            case 2:
            case 102:
                // Only one picture material, use this template
                nativeView = NativeViewFactory.createImageOnlyAdView(
                        activity, nativeAd, viewGroup, closeClickListener);
                break;
            case 3:
            case 6:
                // Large vertical picture material, use this template
                nativeView = NativeViewFactory.createMediumAdView(
                        activity, nativeAd, viewGroup, closeClickListener);
                break;
            case 7:
            case 107:
                // Small horizontal picture material, use this template
                nativeView = NativeViewFactory.createSmallImageAdView(
                        activity, nativeAd, viewGroup, closeClickListener);
                break;
            case 8:
            case 108:
                // Three pictures, use this template
                nativeView = NativeViewFactory.createThreeImagesAdView(
                        activity, nativeAd, viewGroup, closeClickListener);
                break;
            case 103:
            case 106:
                // Large video material, use this template
                nativeView = NativeViewFactory.createAppDownloadButtonAdView(
                        activity, nativeAd, viewGroup, closeClickListener);
                break;
        }
        return nativeView;
    }

    /**
     * Callable at any time, including before a load or twice in a row. It destroys the held ad and
     * removes the overlay from its parent.
     */
    public void onDestroy() {
        if (globalNativeAd != null) {
            globalNativeAd.destroy();
        }
        if (overlay != null) {
            overlay.removeAllViews();
            // The parent check lets the overlay be dropped even when it has already been detached
            // elsewhere.
            if (overlay.getParent() != null) {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
            }
            overlay = null;
        }


    }

}
