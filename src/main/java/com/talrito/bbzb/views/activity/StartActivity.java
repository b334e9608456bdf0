/*
 * Splash screen that chooses between a splash ad and moving straight on, then fetches the app
 * token before opening MainActivity. initData first prepares two native ads. The first launch
 * skips the ad; later launches start a 4.5 s fallback timer and load the splash ad. Every route
 * ends in goMain, which calls initApp. On success, initApp stores the token, sets the
 * Authorization header, loads user info, and either requests permissions or schedules the jump.
 * The main-thread handler's message 1 opens MainActivity, guarded by isJump, and message 2 is the
 * ad timeout.
 */
package com.talrito.bbzb.views.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.talrito.bbzb.R;
import com.talrito.bbzb.base.AppConfig;
import com.talrito.bbzb.base.BaseActivity;
import com.talrito.bbzb.bean.UserInfo;
import com.talrito.bbzb.bean.WeChatLogin;
import com.talrito.bbzb.http.Http;
import com.talrito.bbzb.thread.ThreadMain;
import com.talrito.bbzb.topon.ADNativeToMainFragment;
import com.talrito.bbzb.topon.ADNativeToMineFragment;
import com.talrito.bbzb.utils.SPUtil;
import com.talrito.bbzb.utils.debug.Debug;
import com.wechars.httplib.base.HttpLib;
import com.wechars.httplib.base.HttpLibResult;
import com.wechars.httplib.utils.LogUtils;

public class StartActivity extends BaseActivity {

    private final int jumpMainActivity = 0x0000;
    /**
     * isShowStartAd becomes true once the ad is displayed, which turns the timeout into a no-op.
     * isJump makes the MainActivity jump happen at most once.
     */
    private boolean isShowStartAd = false, isJump = false;
    private ATSplashAd splashAd;
    ImageView start_ad_bottom_img;

    @Override
    protected int getLayout() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        start_ad_bottom_img = findViewById(R.id.start_ad_bottom_img);
    }

    @Override
    protected void initData() {
        ADNativeToMainFragment.getInstance(this).initNativeAd();
        ADNativeToMineFragment.getInstance(this).initNativeAd();
        // The flag defaults to true. A fresh install reads true once, writes false and goes on
        // without an ad; every later start takes the ad path.
        if (SPUtil.getBoolean("spSaveIsFirstInstallApp", true)) {
            SPUtil.put("spSaveIsFirstInstallApp", false);
            goMain();
        } else {
            // 开屏广告超时兜底
            handler.sendEmptyMessageDelayed(2, 4500);
            showStartAd();
        }

    }

    /**
     * Bound to the main looper, so startActivity and finish run on the UI thread even when
     * messages come from network or ad callbacks.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 can come from both the no-permission path and
                    // onRequestPermissionsResult. The isJump check stops a second message from
                    // opening MainActivity twice.
                    if (!isJump) {
                        isJump = true;
                        startActivity(new Intent(StartActivity.this, MainActivity.class));
                        StartActivity.this.finish();
                    }
                    break;
                case 2:
                    // Once the ad has been shown, the timeout does nothing and onAdDismiss calls
                    // goMain instead. If the ad neither shows nor fails within 4500 ms, goMain
                    // runs from here.
                    if (isShowStartAd) return;
                    goMain();
                    break;
            }
        }
    };

    @Override
    protected void setListener() {
    }

    /**
     * 初始化
     */
    public void initApp() {
        // The permission flow and the jump are reached only from the success callback, so an error
        // schedules nothing and only closes the screen.
        Http.getInstance().initApp(new HttpLibResult<WeChatLogin>() {
            @Override
            public void success(WeChatLogin data) {
                Debug.show("开屏接口成功");
                // The token is stored and set as the Authorization header before loadUserInfo, so
                // that request carries it.
                SPUtil.put("spSaveAppToken", data.getToken());
                HttpLib.updateConfigHeader("Authorization", "Bearer " + data.getToken());
                loadUserInfo();

                // The permission request runs when any of the six permissions is missing. If all
                // are granted, the app goes straight to the delayed jump.
                if (ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // The answer arrives in onRequestPermissionsResult under
                    // PERMISSION_REQUEST_CODE, which schedules the same jump as the else branch.
                    ActivityCompat.requestPermissions(StartActivity.this,
                            new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            PERMISSION_REQUEST_CODE);
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }

            @Override
            public void success() {
                Debug.show("开屏接口结束");
            }

            @Override
            public void error(String msg) {
                Debug.show("开屏接口错误1");
                Debug.show("开屏接口错误2=" + msg);
                // Without the token no screen can load: say why and close, so the app can be
                // started again.
                Toast.makeText(StartActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void over() {

            }
        });

    }

    public void loadUserInfo() {
        // A successful user-info load starts ThreadMain's refresh only when AppConfig reports a
        // login. Failures are ignored and do not hold up the jump.
        Http.getInstance().getUserInfo(new HttpLibResult<UserInfo>() {
            @Override
            public void success(UserInfo data) {
                if (AppConfig.APP_LOGIN()) {
                    ThreadMain.getInstance().initRefresh();
                }
            }

            @Override
            public void success() {

            }

            @Override
            public void error(String msg) {
            }

            @Override
            public void over() {
            }
        });
    }

    /**
     * 显示开屏广告
     */
    private void showStartAd() {
        String placementId = "b606d2986a72b0"; // 广告位ID
        TTATRequestInfo info = new TTATRequestInfo("YOUR_PANGLE_APP_ID", "887457979", false);  // 备用广告位

        FrameLayout container = findViewById(R.id.splash_ad_container);
        // The ad ends in one of two ways: shown and then dismissed, or failed. Each of these calls
        // goMain.
        splashAd = new ATSplashAd(StartActivity.this, placementId, info, new ATSplashAdListener() {

            @Override
            public void onAdLoaded() {
                // The bottom image becomes visible only when an ad is ready to show in container.
                start_ad_bottom_img.setVisibility(View.VISIBLE);
                splashAd.show(StartActivity.this, container);
            }

            @Override
            public void onNoAdError(AdError adError) {
                Debug.show("开屏失败");
                // On failure, goMain runs right away, and the pending timeout is dropped so that it
                // does not call goMain a second time.
                handler.removeMessages(2);
                goMain();
                LogUtils.e(adError.getDesc());
                LogUtils.e(adError.printStackTrace());
                LogUtils.e(adError.toString());
                LogUtils.e(adError.getCode());
                LogUtils.e(adError.getFullErrorInfo());
                LogUtils.e(adError.getPlatformCode());
                LogUtils.e(adError.getPlatformMSG());
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                // 展示接收
                isShowStartAd = true;
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                // 广告点击回调
            }

            @Override
            public void onAdDismiss(ATAdInfo entity) {
                Debug.show("开屏结束");
                // This is the normal route after a shown ad, because the timeout ignores itself
                // once isShowStartAd is true.
                goMain();
            }
        });
        splashAd.loadAd();
    }

    /**
     * 进入主页面
     */

    private void goMain() {
        Log.i("TOKEN", "goMain:========" + SPUtil.getString("spSaveAppToken", ""));
        initApp();
    }

    public final int PERMISSION_REQUEST_CODE = 1001;  // 请求码

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Message 1 is sent for any result under this code, granted or not, so startup
            // continues even if every permission is refused.
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }
}
