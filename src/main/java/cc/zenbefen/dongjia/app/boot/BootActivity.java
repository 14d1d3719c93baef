/*
 * Boot screen that first gets privacy consent, then initializes the libraries, checks the app
 * version and decides where the launch should go. Routing tries these sources in order: push
 * extras, a short link or query-parameter deeplink in the intent URI, a payload on the clipboard,
 * and a routing answer from the startup device report. If none of these gives a target, a cached
 * splash ad is shown with a countdown, and the countdown ends in MainActivity. The countdown and
 * the network requests share one CompositeDisposable, so skip, ad click and destroy can cancel
 * them together. The resumed and pendingJump flags put off the final jump until the activity is in
 * the foreground.
 */
package cc.zenbefen.dongjia.app.boot;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.version.VersionChecker;
import cc.zenbefen.dongjia.app.boot.lib.LibUgly;
import cc.zenbefen.dongjia.app.boot.lib.RetrofitInitializer;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.app.boot.lib.StartupInitializer;
import cc.zenbefen.dongjia.app.boot.utils.OaidHelper;
import cc.zenbefen.dongjia.app.boot.utils.TraceGuard;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.Utils.StartupReporter;
import cc.zenbefen.dongjia.model.AddressBinding;
import cc.zenbefen.dongjia.data.network.bean.WebAd;
import cc.zenbefen.dongjia.goods.view.activity.GoodsRecommendExperienceActivity;
import cc.zenbefen.dongjia.httpnew.response.ApiResponse;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.BaseUrlConfig;
import cc.zenbefen.dongjia.imageloadernew.ImageListener;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.ConfigInitializer;
import cc.zenbefen.dongjia.lib.config.DeviceInitializer;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.router.ActivityResultCallback2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DebugLog;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.DeviceUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.StringCodec;
import cc.zenbefen.dongjia.log.agent.LogAgent;
import cc.zenbefen.dongjia.prefs.AppInfoPrefs;
import cc.zenbefen.dongjia.repository.AppRepository;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.setting.datamodel.AppVersionCheckBeanV4;
import cc.zenbefen.dongjia.setting.manager.UpdateDialogs;
import cc.zenbefen.dongjia.setting.manager.UpdateUtil;
import cc.zenbefen.dongjia.skin.manager.SkinManager;
import cc.zenbefen.dongjia.ui.activity.MainActivity;
import cc.zenbefen.dongjia.view.activity.dialog.AppProtocolCustomDialogFragment;
import cc.zenbefen.dongjia.view.activity.dialog.HAppProtocolDialogFragment;
import cc.zenbefen.dongjia.web.TbsInitializer;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BootActivity extends BaseActivity {
    private static final String TAG = "BootActivity";

    /**
     * Request code checked in onActivityResult; a result other than RESULT_OK from that screen
     * restarts launch-intent handling.
     */
    private static final int requestCodeSettings = 1000;
    /**
     * Passed to router.routeForResult when the router cannot handle a target in place.
     */
    private static final int routerRequestCode = 39321;
    /**
     * Highest AppConfig.launchCount at which showAd still skips the ad for one named channel.
     */
    private static final int xiaomiChannelLimit = 2;
    private static final String KEY_FIRST_BOOT = "is_app_first_boot";
    /**
     * Static, so once loadStartupConfig clears it, it stays false for the rest of the process;
     * later boot screens in the same process skip the device report and go straight to showAd.
     */
    private static boolean firstLaunch = true;
    TextView countdownText;
    /**
     * True only between onResume and onPause; the countdown navigates only while this holds.
     */
    boolean resumed = false;
    /**
     * Set when the countdown reaches zero while the activity is paused; onResume clears it and
     * navigates then.
     */
    boolean pendingJump = false;

    private VersionChecker bootViewModel;

    // 广告区布局
    private View skipLayout;
    private ImageView adImageView;

    /**
     * Holds the countdown and the repository requests; disposing it stops the countdown from
     * calling goToMain later, and RxJava disposes anything added to it after that at once.
     */
    private CompositeDisposable disposables;

    /**
     * Stays -1 until a push payload or a URI supplies a type.
     */
    private int deeplinkType = -1;
    private String deeplinkAddr;

    private String dpChannel;
    private String adCode;
    private String signature;
    private String notificationType = "";
    private String notificationId = "";
    private String pushMessageId = null;
    private String directOnly = "";

    /**
     * Assigned only once showAd finds a cached splash; jumpAd treats null as having no ad to open.
     */
    private SplashCache adInfo;
    private ImageView adDetailImage;
    private ImageView moveUpImage;
    private ObjectAnimator moveUpAnimator;

    /**
     * The version checker and the disposable container are created here, before initViewEvents,
     * because initLibs and the routing steps use both.
     */
    @Override
    protected void bindData(ViewModelProvider factory) {
        bootViewModel = factory.get(VersionChecker.class);
        LibUgly.init(getApplication());
        disposables = new CompositeDisposable();
    }

    @Override
    protected void initViews() {
        ScreenUtil.setStatusBarTransparent(this);

        this.setContentView(R.layout.activity_boot);
        skipLayout = findViewById(R.id.layoutSkip);
        adImageView = findViewById(R.id.ivBoot);
        countdownText = findViewById(R.id.tvTime);
        adDetailImage = findViewById(R.id.iv_ad_detail);
        moveUpImage = findViewById(R.id.iv_move_up);
    }

    /**
     * The bundle is cleared after super has filled it, so a recreated activity gets no saved view
     * or fragment state and starts the boot flow from scratch instead of restoring dialogs.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.clear();
        }
    }

    @Override
    protected void initViewEvents() {
        if (AppConfig.privacyAgreed) {
            //初始化sdk
            if (PermissionRequest.hasPermission(this, Manifest.permission.READ_PHONE_STATE)) {
                initLibs();
            } else {
                // 无论是否有权限都同样初始化
                initLibs();
            }
        } else {
            showProtocolDialog();
        }
        // Both listeners are set whether or not consent exists; skipLayout only becomes visible
        // once a countdown starts.
        skipLayout.setOnClickListener(this::onSkipClick);
        adDetailImage.setOnClickListener(this::onAdClick);
    }

    /**
     * Disposing first cancels the countdown, so it cannot trigger a second goToMain after this
     * one.
     */
    private void onSkipClick(View v) {
        disposables.dispose();
        disposables.clear();
        goToMain();
    }

    private void onAdClick(View v) {
        jumpAd();
    }

    /**
     * Only the settings request code is handled; any other request code is left to super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeSettings) {
            if (resultCode != RESULT_OK) {
                handleLaunchIntent();
            }
        }
    }

    /**
     * Agree records consent before it dismisses the dialog and continues to initLibs; disagree
     * opens the exit dialog instead.
     */
    private void showProtocolDialog() {
        HAppProtocolDialogFragment protocolDialog = new HAppProtocolDialogFragment();
        protocolDialog.setAgreeListener(new HAppProtocolDialogFragment.DialogClickListener() {
            @Override
            public void onDialogClick(DialogFragment fragment) {
                AppConfig.agreePrivacyProtocol(getApplicationContext());//同意隐私政策
                fragment.dismiss();
                onProtocolAgreed();
            }
        });
        protocolDialog.setDisagreeListener(new HAppProtocolDialogFragment.DialogClickListener() {
            @Override
            public void onDialogClick(DialogFragment fragment) {
                fragment.dismiss();
                showExitDialog();
            }
        });
        protocolDialog.show(this.getSupportFragmentManager(), "protocolDialog");
    }

    private void showExitDialog() {
        new AppProtocolCustomDialogFragment()
                .setTitle("您需要同意本隐私权政策才能继续使用集市")
                .setContent("您在不同意隐私政策的前提下，集市仅能提供最基础的服务")
                .setRightButton(
                        "仍然体验", new AppProtocolCustomDialogFragment.ButtonListener() {
                            @Override
                            public void onButtonClick(DialogFragment fragment) {
                                fragment.dismiss();
                                // Continues into a reduced flow without recording consent.
                                initAndOpenGoodsRecommend();
                            }
                        }
                )
                .setLeftButton(
                        "退出", new AppProtocolCustomDialogFragment.ButtonListener() {
                            @Override
                            public void onButtonClick(DialogFragment fragment) {
                                fragment.dismiss();
                                HAppProtocolDialogFragment.exitApp(BootActivity.this);
                            }
                        }
                )
                .show(getSupportFragmentManager(), "showExitDialog");
    }

    private void onProtocolAgreed() {
        initLibs();
    }

    /**
     * Only the SDK initialization above the log call is timed. After it, the splash and skin
     * requests start and the version check runs with the stored access token; its callback,
     * onVersionCheck, begins the routing chain.
     */
    private void initLibs() {
        DebugLog.debug("libInit", "init lib");
        long start = System.currentTimeMillis();
        Application application = getApplication();
        TraceGuard.init(this);
        LibUgly.init(application);
        TbsInitializer.initialize(application);
        StartupInitializer.init(application);
        Log.e(TAG, "initLib in " + (System.currentTimeMillis() - start) + "ms");

        SplashManager.getInstance(application).requestSplash();
        SkinManager.getInstance().requestSkin();
        bootViewModel.checkVersion(AppConfig.getAccessToken(), this::onVersionCheck);
    }

    private void onVersionCheck(Result2<AppVersionCheckBeanV4> result) {
        if (result.success) {
            AppVersionCheckBeanV4 data = result.data;

            // A non-empty deviceUuid from the server replaces the stored access token.
            if (data != null && EmptyUtils.isNotEmpty(data.deviceUuid)) {
                AppConfig.setAccessToken(this, data.deviceUuid);
            }

            // The update dialog appears only when UpdateUtil says the version needs an update and
            // the current time is past updateTime; the dialog's callback and every other branch
            // here go on to handleLaunchIntent.
            if (data != null && UpdateUtil.shouldUpdate(data.version) && System.currentTimeMillis() > data.updateTime) {
                UpdateDialogs.createUpdateDialog(this, data.to(), () -> handleLaunchIntent());
            } else {
                handleLaunchIntent();
            }
        } else {
            handleLaunchIntent();
        }
    }

    /**
     * Tries the push payload first, then the intent URI; with no intent, or if anything throws,
     * the flow falls back to the clipboard check.
     */
    private void handleLaunchIntent() {
        try {
            if (getIntent() == null) {
                checkClipboardAndJump();
                return;
            }
            // 推送
            if (handlePushExtras()) {
                return;
            }
            handleUriIntent();
        } catch (Exception e) {
            e.printStackTrace();
            checkClipboardAndJump();
        }
    }

    /**
     * Returns true only when a target was opened. The message comes from the data string, or else
     * from the JMessageExtra extra, and it must hold an n_extras value that is itself JSON.
     */
    private boolean handlePushExtras() {
        JSONObject json;
        try {
            String message = null;
            if (this.getIntent().getData() != null) {
                message = this.getIntent().getDataString();
            }
            if (TextUtils.isEmpty(message)) {
                if (this.getIntent().getExtras() != null) {
                    message = this.getIntent().getExtras().getString("JMessageExtra");
                }
            }
            if (TextUtils.isEmpty(message)) {
                return false;
            }
            // A plain URI in the data string is not JSON, so this throws; the catch returns false,
            // and handleUriIntent then treats the string as a link.
            json = new JSONObject(message);
            // Example: {"n_extras":{"djtype":2,"djaddr":"abc"}} gives the inner object as text,
            // which is parsed again, and openTarget(2, "abc", false) runs without putting
            // MainActivity behind the target.
            String n_extras = json.optString("n_extras");
            if (TextUtils.isEmpty(n_extras)) {
                return false;
            }
            JSONObject jsObj = new JSONObject(n_extras);
            deeplinkAddr = jsObj.optString("djaddr");
            deeplinkType = jsObj.optInt("djtype");
            openTarget(deeplinkType, deeplinkAddr, false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void handleUriIntent() {
        Uri uri = this.getIntent().getData();
        if (uri == null) {
            checkClipboardAndJump();
            return;
        }
        // A link that matches the pattern is resolved through the server; any other URI is read
        // for query parameters directly.
        if (isDeeplinkUri(uri)) {
            resolveShortLink(uri);
            return;
        }

        parseUriParams(uri);
    }

    /**
     * A missing or non-numeric djtype makes Integer.valueOf throw, and the catch sends the flow to
     * the clipboard check. Missing string parameters become null, and handleWakeupDeeplink copes
     * with that through TextUtils.isEmpty.
     */
    private void parseUriParams(Uri uri) {
        try {
            String djtype = uri.getQueryParameter("djtype");
            deeplinkAddr = uri.getQueryParameter("djaddr");
            deeplinkType = Integer.valueOf(djtype);
            adCode = uri.getQueryParameter("ad");
            dpChannel = uri.getQueryParameter("dpchannel");
            signature = uri.getQueryParameter("signature");
            notificationType = uri.getQueryParameter("notificationType");
            pushMessageId = uri.getQueryParameter("pushMessageId");
            notificationId = uri.getQueryParameter("notificationId");
            directOnly = uri.getQueryParameter("directOnly");
            handleWakeupDeeplink();
        } catch (Exception e) {
            checkClipboardAndJump();
        }
    }

    /**
     * The whole URI string must match one of two host patterns: an https or custom-scheme host
     * with an optional test or regress suffix and a dl path, or an https short-link host with an
     * optional t or r suffix. The path also needs at least one segment, because resolveShortLink
     * uses the last one.
     */
    private boolean isDeeplinkUri(Uri uri) {
        String rex = "(^(https|bazaar)://app(-(test|regress))?.bazaar-app.example/dl/.*)" +
                "|(^(https://a)(-(t|r))?.bzr-link.example/.*)";
        String url = uri.toString();
        boolean ret1 = Pattern.matches(rex, url);
        List<String> segs = uri.getPathSegments();
        return ret1 && EmptyUtils.isNotEmpty(segs);
    }

    private void resolveShortLink(Uri uri) {
        List<String> segs = uri.getPathSegments();
        // The last path segment is the key sent to the server; for a path /dl/abc the key is
        // "abc".
        String encryptUrl = segs.get(segs.size() - 1);
        AppRepository.create(disposables).fetchShortLinkInfo(encryptUrl, new ResultCallback<AddressBinding>() {
            @Override
            public void callback(Result2<AddressBinding> info) {
                if (info.success) {
                    int type = info.data.getType();
                    String addr = info.data.getAddress();
                    String oaid = OaidHelper.getInstance().getOaid();
                    String androidId = DeviceUtils.getAndroidId(AppContext.getApplication());
                    EventTracker.create().
                            setPageName("shortDeeplink")
                            .addProperty("type", type)
                            .addProperty("encryptUrl", encryptUrl)
                            .addProperty("addr", addr)
                            .addProperty("oaid", oaid)
                            .addProperty("androidId", androidId).send();

                    // The resolved target opens with MainActivity started behind it, after the
                    // tracking event carrying the key, the target and the device identifiers has
                    // been sent.
                    openTarget(type, addr, true);
                } else {
                    // If resolution fails, the same URI is read for djtype and djaddr query
                    // parameters.
                    parseUriParams(uri);
                }
            }
        });
    }

    private void checkClipboardAndJump() {
        WebAd clipAd = readClipboardAd();
        if (clipAd != null) {
            // The clipboard is cleared once a payload parses, so the same payload cannot route a
            // later launch again.
            clearClipboard();
        }
        handleClipAd(clipAd);
    }

    /**
     * Opens a target with no back target.
     */
    private void openTarget(int type, String addr, boolean launchMain) {
        openRoute(type, addr, 0, null, launchMain);
    }

    /**
     * After navigate, canHandle decides the path: if true, MainActivity is started and this screen
     * finishes; if false, the target runs for a result. On return, a positive backType opens that
     * back target; otherwise MainActivity is started when launchMain is set, and the activity
     * finishes.
     */
    private void openRoute(final int type, final String addr, final int backType, final String backAddr, final boolean launchMain) {
        Router router = Router.getInstance();

        router.navigate(type, addr);
        if (router.canHandle()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            router.routeForResult(this, routerRequestCode, new ActivityResultCallback2() {
                @Override
                public void onResult(int requestCode, int resultCode, Intent data) {
                    if (backType > 0) {
                        // This nesting goes at most one hop, because openTarget passes a backType
                        // of 0.
                        openTarget(backType, backAddr, true);
                    } else {
                        if (launchMain) {
                            startActivity(new Intent(BootActivity.this, MainActivity.class));
                        }
                        finish();
                    }
                }

                @Override
                public void onCancel() {
                    if (launchMain) {
                        startActivity(new Intent(BootActivity.this, MainActivity.class));
                    }
                    finish();
                }
            });
        }
    }

    private void showAd() {

        // Example: with that channel, a launchCount of 2 skips the ad and goes to main, while 3
        // goes on to the cache check.
        if ("小米市场".equals(AppConfig.channel) && AppConfig.launchCount <= xiaomiChannelLimit) {
            adImageView.setOnClickListener(null);
            goToMain();
            return;
        }
        if (!SplashManager.getInstance(getApplication()).hasCachedSplash()) {
            adImageView.setOnClickListener(null);
            goToMain();
            return;
        }
        layoutAdImage();

        EventTracker.setPageId("dj.ad");

        // Reads from the local cached file, so showing the ad needs no network.
        adInfo = SplashManager.getInstance(getApplication()).getCachedSplash();
        // 立即显示图片
        ImageLoader.with(this)
                .load(adInfo.getLocalPath())
                .fitCenter()
                .setListener(new ImageListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(Exception e, Object model, boolean isFirstResource) {
                        // start countdown, and to main task/view
                        startCountdown();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, boolean isFirstResource) {
                        adImageView.setBackgroundColor(Color.WHITE);
                        // 图片加载成功后才能上报展现
                        EventTracker.create().setPageName("view").send();
                        startCountdown();
                        adDetailImage.setVisibility(View.VISIBLE);
                        moveUpImage.setVisibility(View.VISIBLE);
                        startMoveUpAnimation();

                        // The swipe listener is attached only after the image is ready, so an
                        // upward swipe opens the ad just when it is visible.
                        adImageView.setOnTouchListener(BootActivity.this.new SkipSwipeListener(BootActivity.this));
                        return false;
                    }
                })
                .into(adImageView);
    }

    /**
     * Works through jumpAd for both a tap on the detail image and an upward swipe.
     */
    private void jumpAd() {
        if (adInfo == null) {
            goToMain();
            return;
        }

        // The countdown must stop before navigation, or it would later call goToMain on top of the
        // ad target.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        disposables.clear();
        // 广告上报点击
        LogAgent.StartPicLogger.INSTANCE.logClick(this);
        EventTracker.create().setPageName("click_start_ad").send();

        // A type of zero or below means the ad has no target, so the flow just goes to main.
        if (adInfo.getType() > 0) {
            openTarget(adInfo.getType(), adInfo.getAddress(), true);
        } else {
            goToMain();
        }
    }

    /**
     * A URI without notificationType is logged as a wake-up deeplink. A "ws" type is logged as a
     * push click without ids, using code 3, and any other type is logged with its notification and
     * message ids, using code 1.
     */
    private void handleWakeupDeeplink() {
        if (TextUtils.isEmpty(notificationType)) {
            markWakeupDeeplink(deeplinkType, deeplinkAddr, adCode, dpChannel, signature);
        } else {
            if (notificationType.equals("ws")) {
                LogAgent.PushLogger.INSTANCE.logClickPush(this, null, null, 3);
            } else {
                LogAgent.PushLogger.INSTANCE.logClickPush(this, notificationId, pushMessageId, 1);
            }
        }

        // Example: ?djtype=5&djaddr=a&directOnly=1 opens type 5 without MainActivity behind it;
        // leave out directOnly and MainActivity is started as well.
        openTarget(deeplinkType, deeplinkAddr, TextUtils.isEmpty(directOnly));
    }

    public void markWakeupDeeplink(int djtype, String djaddr, String ad, String dpchannel, String signature) {
        String oaid = OaidHelper.getInstance().getOaid();

        Map<String, Object> map = new HashMap<>(0);
        map.put("djtype", djtype);
        map.put("djaddr", djaddr);
        map.put("ad", ad);
        map.put("dpchannel", dpchannel);
        map.put("signature", signature);
        map.put("oaid", oaid);

        EventTracker.create().setPageName("wake_deeplink").addProperties(map).send();
    }

    final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void startCountdown() {
        // Reads the cached splash again, so this relies on showAd having confirmed that one
        // exists; a duration of zero or below becomes 3 seconds.
        int duration = SplashManager.getInstance(getApplication()).getCachedSplash().getDuration();
        if (duration <= 0) {
            duration = 3;
        }
        skipLayout.setVisibility(View.VISIBLE);
        int finalDuration = duration;
        // Trace for a duration of 3: interval emits 0, 1, 2, 3, the map turns these into 3, 2, 1,
        // 0, and take(4) stops after 0. The text shows each value on the main thread, and 0
        // triggers the jump.
        Observable.interval(0, 1, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation()) // 创建一个从0开始不断增1的序列
                .observeOn(AndroidSchedulers.mainThread())
                .map(aLong -> finalDuration - aLong.intValue())
                .take(duration + 1)   // 数到0为止
                .subscribe(new AutoDisposeObserver<Integer>(disposables) {  // 设置Observer
            @Override
            public void onNext(Integer num) {
                super.onNext(num);
                countdownText.setText(String.format(Locale.CHINA, "%d", num));
                if (num == 0){//倒计时完成
                    if (resumed) {
                        goToMain();
                    } else {
                        pendingJump = true;
                    }
                }
            }
        });
    }

    /**
     * Performs a jump that the countdown put off while the activity was paused, so the navigation
     * happens in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (pendingJump) {
            pendingJump = false;
            goToMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Disposing ends the countdown and pending requests; the arrow animator repeats without end,
     * so it is cancelled here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        disposables.clear();
        if (moveUpAnimator != null) {
            moveUpAnimator.cancel();
        }
    }


    /**
     * Only the first call in a process reports the device identifiers; the response decides
     * between a routed target and the splash ad.
     */
    private void loadStartupConfig() {
        if (!firstLaunch) {
            showAd();
            return;
        }
        firstLaunch = false;
        String imei = DeviceInitializer.deviceSerial;
        String oaid = OaidHelper.getInstance().getOaid();
        String androidId = DeviceInitializer.deviceIdString;
        String accessToken = AppConfig.getAccessToken();
        // Each identifier is encoded only when it is non-null; a null is passed to
        // reportDeviceInfo unchanged.
        if (imei != null) {
            imei = StringCodec.encode(imei);
        }
        if (oaid != null) {
            DebugLog.debug("oaid", "获取oaid成功:" + oaid);
            oaid = StringCodec.encode(oaid);
        }
        if (androidId != null) {
            androidId = StringCodec.encode(androidId);
        }
        AppRepository.create(disposables).reportDeviceInfo(imei, oaid, androidId, accessToken, this::handleStartupResponse);
    }

    /**
     * The response data's string form is parsed as JSON. If it has a djtype, the target is opened
     * and an event is sent carrying every key of the response. Without djtype, with a failed
     * response, or on any exception, the splash ad is shown.
     */
    private void handleStartupResponse(Result2<ApiResponse> response) {
        if (response.success && response.data != null && response.data.getData() != null) {
            try {
                String message = response.data.getData().toString();
                JSONObject json = new JSONObject(message);
                if (json.has("djtype")) {
                    int djtype = json.getInt("djtype");
                    String djaddr = json.getString("djaddr");
                    int backType = 0;
                    String backAddr = null;
                    // A back target is used only when both keys exist; for example,
                    // {"djtype":4,"djaddr":"x","backType":1} keeps backType at 0.
                    if (json.has("backType") && json.has("backAddr")) {
                        backType = json.getInt("backType");
                        backAddr = json.getString("backAddr");
                    }

                    // A missing djaddr makes getString throw before this line is reached, and the
                    // flow falls to showAd.
                    openRoute(djtype, djaddr, backType, backAddr, true);

                    EventTracker video = EventTracker.create().setPageName("ad_channel_toutiao");
                    Iterator<String> keys = json.keys();

                    video.addProperty("startType", StartupReporter.startType);
                    video.addProperty("dj_oaid", OaidHelper.getInstance().getOaid());

                    while (keys.hasNext()) {
                        String key = keys.next();
                        video.addProperty(key, json.get(key));
                    }

                    video.send();

                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        showAd();
    }

    /**
     * Fills a new DisplayMetrics from the window's default display.
     */
    private DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * With no clipboard payload, the flow moves on to the startup device report; with one, it is
     * logged and opened with MainActivity started behind it.
     */
    private void handleClipAd(WebAd clipAd) {
        if (clipAd == null) {
            loadStartupConfig();
            return;
        }
        markClipDeepLink(clipAd);
        openTarget(clipAd.getDjtype(), clipAd.getDjaddr(), true);
    }

    /**
     * Only the first clip item is read, coerced to text; any exception returns null.
     */
    private WebAd readClipboardAd() {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (cmb == null || !cmb.hasPrimaryClip()) {
                return null;
            }

            ClipData clipData = cmb.getPrimaryClip();
            if (clipData == null) {
                return null;
            }
            ClipData.Item addedItem = clipData.getItemAt(0);
            String clipText = addedItem.coerceToText(this).toString();
            return parseClipAd(clipText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private WebAd parseClipAd(String clipText) {
        try {
            String adJson = "";
            if (!TextUtils.isEmpty(clipText)) {
                // Takes the text from the first '<' up to, but not including, the first '>'. If
                // either is missing, substring throws and the catch returns null.
                String deeplink = clipText.substring(clipText.indexOf("<"), clipText.indexOf(">"));
                adJson = new String(Base64.decode(deeplink, Base64.DEFAULT));
            }
            if (!TextUtils.isEmpty(adJson)) {
                // The decoded Base64 text is URL-decoded before Gson maps it onto WebAd.
                adJson = Uri.decode(adJson);
                return new Gson().fromJson(adJson, WebAd.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void clearClipboard() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            // Replaces the clip with empty plain text, since the payload has been used.
            cmb.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    public boolean isFirstBoot() {
        // Returns true when the key has never been written; markBoot sets it to false.
        return AppInfoPrefs.getInstance().getPreferences().getBoolean(KEY_FIRST_BOOT, true);
    }

    public void markBoot() {
        AppInfoPrefs.getInstance().getPreferences().edit().putBoolean(KEY_FIRST_BOOT, false).apply();
    }

    /**
     * Passes the payload's type, address, ad code, channel and signature to the lifecycle logger.
     */
    public void markClipDeepLink(WebAd webAd) {
        LogAgent.AppLifecycleLogger.INSTANCE.logClipboardDeeplink(this, webAd.getDjtype(),
                webAd.getDjaddr(),
                webAd.getAd(),
                webAd.getChannel(),
                webAd.getSignature());
    }

    @Override
    public boolean statusLayoutEnable() {
        return false;
    }


    /**
     * Moves the arrow 100 dp up over one second, slowing down as it goes, and restarts from the
     * start without end until onDestroy cancels it.
     */
    private void startMoveUpAnimation(){
        moveUpAnimator = ObjectAnimator.ofFloat(moveUpImage, "translationY", DensityUtils.dpToPx(-100.0F));
        moveUpAnimator.setDuration(1000);
        moveUpAnimator.setInterpolator(new DecelerateInterpolator());
        moveUpAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        moveUpAnimator.setRepeatMode(ObjectAnimator.RESTART);
        moveUpAnimator.start();

    }

    /**
     * Example: with a 1080 x 2340 px screen at density 3, 1080*467/750 is about 672 and 1170 - 210
     * is 960, so the top margin is 672 px.
     */
    private void layoutAdImage(){
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) adDetailImage.getLayoutParams();
        params.topMargin = (int) Math.min(ScreenUtil.getScreenWidth() * 467 / 750f, ScreenUtil
                .getScreenHeight() / 2f - DensityUtils.dpToPx(70.0F));
        adDetailImage.setLayoutParams(params);
    }

    /**
     * Adds itself to the given container when built, so disposing the container stops the
     * subscription. The empty handlers mean errors and completion are ignored; subclasses override
     * onNext.
     */
    class AutoDisposeObserver<T> extends DisposableObserver<T> {

        AutoDisposeObserver(CompositeDisposable disposables) {
            if (disposables != null) {
                disposables.add(this);
            }
        }

        @Override
        public void onNext(T t) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Opens the ad on an upward swipe over the ad image, measured from the down position to the up
     * position.
     */
    class SkipSwipeListener implements View.OnTouchListener {

        private int downY;
        private int touchSlop;

        public SkipSwipeListener(Context ctx) {
            // The threshold is at least 100 px, even where the system touch slop is smaller.
            touchSlop = Math.max(100, ViewConfiguration.get(ctx).getScaledTouchSlop());
        }

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            int action = ev.getActionMasked();
            int delta = -1;
            int y = (int) ev.getY();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_DOWN:
                    downY = y;
                    // Returning true for DOWN keeps the gesture, so this listener also receives
                    // the UP event.
                    return true;
                case MotionEvent.ACTION_UP:
                    delta = y - downY;
                    // 上滑超过阈值则打开广告
                    if (delta < -touchSlop) {
                        jumpAd();
                    }
                    return true;
                default:
                    break;
            }

            // MOVE and other actions are not consumed.
            return false;
        }

    }

    /**
     * Sets up only context, config, networking, routing and the image base URL before it opens the
     * experience screen and finishes. Consent is not recorded, so the next launch shows the
     * protocol dialog again.
     */
    private void initAndOpenGoodsRecommend() {

        AppContext.init(this.getApplication());
        ConfigInitializer.initConfig(this.getApplication());
        // A fresh random UUID is stored on each call, so it does not stay the same across
        // launches.
        AppConfig.legacyInfo = UUID.randomUUID().toString();

        RetrofitInitializer.init(this.getApplication());
        RouterInitializer.init(this.getApplication());

        BaseUrlConfig.init(this.getApplication(), ServerUrls.fileServerUrl);
        startActivity(new Intent(this, GoodsRecommendExperienceActivity.class));
        finish();
    }
}
