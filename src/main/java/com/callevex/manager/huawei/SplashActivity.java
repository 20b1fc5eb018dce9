/*
 * Splash screen that first passes a protocol agreement step, then a runtime permission request,
 * and then loads and shows a splash ad before leaving, normally for the game's main activity.
 * Control runs onCreate → initProtocol → handleRuntimePermission → loadAd, and a permission
 * refusal still continues to loadAd. The activity leaves through jump, which is reached from ad
 * dismissal, from the ten-second timeout if the window has focus, or from onRestart once a load
 * has started. The hasPaused flag makes jump act once, until onRestart clears it.
 */
package com.callevex.manager.huawei;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.game.main.GameMain;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.ExSplashServiceConnection;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.callevex.manager.RecordAd;
import com.callevex.protocol.MyProtocolDialog;
import com.callevex.protocol.SharedInfoService;
import com.callevex.protocol.UiHelper;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.AdType;
import com.xy.utils.PermissionPresenter;

public class SplashActivity extends Activity {

    private static final String TAG = "StartActivitys";

    // 定义开屏广告。
    private SplashView splashView;

    // 开屏广告的容器布局。
    private RelativeLayout layout;

    private static final int MSG_AD_TIMEOUT = 1001;// 开屏广告加载超时标志。
    /**
     * Timeout in milliseconds: 10000 ms, so the timeout message fires ten seconds after loadAd
     * posts it.
     */
    private static final int AD_TIMEOUT = 10000;

    /**
     * The handler is built while the activity is constructed, so it uses that thread's looper and
     * the timeout runs on the UI thread.
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 判断开屏是否在前台展示，如果展示则直接进入应用，否则不再进入应用。
            if (SplashActivity.this.hasWindowFocus()) {
                // Without window focus, for example when another window covers the splash, the
                // timeout does nothing. Leaving then depends on ad dismissal or on onRestart.
                jump();
            }
            return false;
        }
    });

    private int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Guard for jump: it is set by the first jump and by onStop, and cleared only in onRestart.
     */
    private boolean hasPaused = false;

    /**
     * Read from the intent extra "type", default 0. Zero is reported as AdType.first and makes
     * jump start GameMain; any other value is reported as unknown and only finishes.
     */
    private int type = 0;
    /**
     * Set when loadAd starts, so onRestart leaves the splash only if an ad request was already
     * made.
     */
    private boolean isload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The fade transition is applied before super.onCreate, and any exception from it is
            // swallowed so that start-up continues.
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);// 淡入淡出过渡动画
        } catch (Exception e) {

        }
        super.onCreate(savedInstanceState);
        AdReqUtils.getInstance().setEventsOther(Action.activity, Action.splash);
        layout = new RelativeLayout(this);
        // The empty RelativeLayout becomes the ad container; loadAd later adds the SplashView to
        // it.
        addContentView(layout,
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        type = getIntent().getIntExtra("type", 0);
        initProtocol();
    }

    private void initProtocol() {
        SharedInfoService service = SharedInfoService.getInstance(this);
        // A configured value of 1 skips the dialog and stores agreement as given, so later
        // launches see the protocol as accepted as well.
        boolean skipProtocol = Configure.getInt(this, "isprotocol") == 1;
        if (!skipProtocol) {
            if (!service.getIsAgreeProtocol()) {
                new MyProtocolDialog(SplashActivity.this, false, new MyProtocolDialog.dialogClick() {
                    @Override
                    public void oncancel() {
                        // Declining finishes the activity without loading an ad or starting
                        // GameMain.
                        finish();
                    }

                    @Override
                    public void sure() {
                        handleRuntimePermission();
                    }
                }).show();
            } else {
                handleRuntimePermission();
            }
        } else {
            service.setIsAgreeProtocol(true);
            handleRuntimePermission();
        }
    }

    private void handleRuntimePermission() {
        // Success and failure both call loadAd, so the requested permissions never block the ad.
        PermissionPresenter.getInstance().init(new PermissionPresenter.PermissionView() {
            @Override
            public void onAuthSuccess() {
                loadAd();
            }

            @Override
            public void onAuthFailure(String[] permissions) {
                loadAd();
            }
        }).addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.READ_PHONE_STATE).requestPermissions(SplashActivity.this);
    }

    //运行时权限处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded so that the presenter can invoke the onAuthSuccess or
        // onAuthFailure callback registered above.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 绑定开屏广告服务。
     *
     * @return 绑定成功返回true，绑定失败返回false。
     */
    private boolean bindService() {
        ExSplashServiceConnection conn = new ExSplashServiceConnection(this);
        Intent intent = new Intent("com.huawei.hms.ads.EXSPLASH_SERVICE");
        intent.setPackage("com.huawei.hwid");
        boolean result = bindService(intent, conn, BIND_AUTO_CREATE);
        Log.e("快速开屏", "bindService result: " + result);
        return result;
    }

    private void loadAd() {
        isload = true;
        AdParam adParam = new AdParam.Builder().build();
        // A fresh SplashView is created on each call; onPause, onResume and onDestroy act on
        // whichever one the field holds last.
        splashView = new SplashView(this);
        // 将SplashView添加到layout中，并设置SplashView的宽高属性。
        layout.addView(splashView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        // 可选：设置开屏广告点击或展示的事件监听器，如果不需要监听广告的展示或点击，则不必设置此监听器。
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdClick() {
                RecordAd.record(SplashActivity.this, RecordAd.Type.Splash, RecordAd.Action.click);
                // Click and show events are reported together with the launch type, first when
                // type is 0 and otherwise unknown.
                AdReqUtils.getInstance().setRecord(AdType.splash,AdType.onclick,type == 0? AdType.first : AdType.unknown);
            }

            @Override
            public void onAdShowed() {
                RecordAd.record(SplashActivity.this, RecordAd.Type.Splash, RecordAd.Action.show);
                AdReqUtils.getInstance().setRecord(AdType.splash,AdType.show,type == 0? AdType.first : AdType.unknown);

            }
        });

        // 可选：设置开屏底部标语的资源文件id
        splashView.setSloganResId(Utils.getDrawableId(this,"logo_splash1"));

        // 可选：设置开屏Logo图的资源文件id。
        splashView.setLogoResId(Utils.getDrawableId(this,"icon"));

        // 可选：自定义设置媒体名称，标记广告来源。
        splashView.setMediaNameResId(Utils.getStringId(this,"app_name"));

        // 可选：设置开屏广告的音频焦点类型。
        splashView.setAudioFocusType(1);

        // 必须：调用load方法加载并展示广告。

        // 获取手机设备方向
        boolean isLandscape = UiHelper.isLandscape(this);

        // The current screen orientation is passed to load so that the ad is requested for the
        // layout in use.
        orientation = isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The ad slot id comes from the configuration model keyed "huawei".
        splashView.load(Configure.getIdModel("huawei").getSpsid(), orientation, adParam

                , new SplashView.SplashAdLoadListener() {

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // 调用load方法加载广告失败时，回调此方法。
                        Log.e("=================", errorCode + "===");
                        // Failure only logs and records; nothing here leaves the screen, so exit
                        // relies on the pending timeout.
                        RecordAd.record(SplashActivity.this, RecordAd.Type.Splash, RecordAd.Action.fail);
                    }

                    @Override
                    public void onAdLoaded() {
                        // 调用load方法成功加载广告时，回调此方法。
                        RecordAd.record(SplashActivity.this, RecordAd.Type.Splash, RecordAd.Action.ready);
                    }

                    @Override
                    public void onAdDismissed() {
                        // 广告结束时，广告SDK回调此方法。
                        jump();
                    }

                });
        RecordAd.record(this, RecordAd.Type.Splash, RecordAd.Action.req);
        AdReqUtils.getInstance().setRecord(AdType.splash,AdType.request,type == 0? AdType.first : AdType.unknown);

        // Clearing any queued timeout before posting keeps at most one pending, so a repeated
        // loadAd restarts the ten-second count.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);
    }

    /**
     * One-shot exit: the first call sets hasPaused, optionally starts GameMain when type is 0, and
     * finishes; later calls do nothing until onRestart resets the flag.
     */
    private void jump() {
        if (!hasPaused) {
            hasPaused = true;
            if(type == 0) {
                startActivity(new Intent(SplashActivity.this, GameMain.class));
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        // Stopping cancels the timeout and sets hasPaused, so a dismissal arriving while the
        // activity is stopped does not launch the next screen.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;// 标记已经手动跳出过开屏
        super.onStop();
    }

    @Override
    protected void onRestart() {
        // On return to the activity the guard is cleared, and if an ad request was already made,
        // the activity leaves at once instead of resuming the splash.
        hasPaused = false;
        if (isload) {
            jump();
        }
        super.onRestart();
    }

    @Override
    public void finish() {
        try {
            // The fade transition is also applied on every finish, including the cancel path and
            // the one in jump.
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);// 淡入淡出过渡动画
        } catch (Exception e) {

        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "SplashActivity onDestroy.");
        super.onDestroy();
        // 重要：当退出该Activity时，调用SplashView的destroyView方法，将广告从内存中删除。
        if (splashView != null) {
            // The view is destroyed only if loadAd ever ran; otherwise the field is still null.
            splashView.destroyView();
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "SplashActivity onPause.");
        super.onPause();
        // 重要：当Activity对用户不可见时，调用SplashView的pauseView方法，停止广告展示。
        if (splashView != null) {
            // Pausing the view in step with the activity stops the ad while the activity is not in
            // the foreground.
            splashView.pauseView();
        }
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "SplashActivity onResume.");
        super.onResume();
        // 重要：当Activity对用户重新可见时，调用SplashView的resumeView方法，重新展示广告。
        if (splashView != null) {
            // The view is resumed in step with the activity, but after onRestart the activity may
            // already be leaving through jump.
            splashView.resumeView();
        }
    }

}
