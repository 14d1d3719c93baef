/*
 * Turns JSON messages from a web page into native actions and reports each outcome back through a
 * WebPageState. A message arrives through onJSAction or onJsPrompt and is copied into a
 * WebPageState. The action name is looked up in the handler map filled by the constructor. If no
 * handler matches, a numeric action falls back to the Router. Handlers usually reply with a JSON
 * object whose "result" is "1" or "0". Some hand the state to host observers through getUiEvents.
 * callVueMethod runs calls in the other direction, and bindWebView must be called before it has
 * any effect.
 */
package cc.zenbefen.dongjia.web.bridge2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cc.zenbefen.dongjia.account.follow.LoginGuard;
import cc.zenbefen.dongjia.account.follow.LoginLauncher;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.djshare.ShareCallback;
import cc.zenbefen.dongjia.djshare.ShareResult;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.ktx.extensions.WindowSafeAreaKt;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.permission.PermissionGroups;
import cc.zenbefen.dongjia.lib.permission.PermissionRequest;
import cc.zenbefen.dongjia.lib.permission.PermissionResultListener;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.upload.ContentUploader;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MapBuilder;
import cc.zenbefen.dongjia.lib.util.MediaUtils;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.StatusBarUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.lib.util.json.JsonObjectWrapper;
import cc.zenbefen.dongjia.paycenter.PayCenter;
import cc.zenbefen.dongjia.paycenter.PrePayInfo;
import cc.zenbefen.dongjia.paycenter.datamodel.PayResult;
import cc.zenbefen.dongjia.portal.PortalManager;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.service.AuctionService;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.LoginService;
import cc.zenbefen.dongjia.service.SearchService;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.web.WebPhotoPreviewFragment;
import cc.zenbefen.dongjia.web.bridge.PermissionCheckUtil;
import cc.zenbefen.dongjia.web.bridge.ShareDispatcher;
import cc.zenbefen.dongjia.web.bridge.WebShareHandler;
import cc.zenbefen.dongjia.web.page.ScreenInfo;
import cc.zenbefen.dongjia.web.page.StatusBarConfig;
import cc.zenbefen.dongjia.web.page.WebPageState;
import cc.zenbefen.dongjia.web.view.fragment.JSInputFragment;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: JS Action Protocol,JS协议
 */
public class JsBridge extends WebBridge {

  /**
   * Log tag for the debug line that onJSAction writes for every incoming signal.
   */
  private static final String TAG = "JsActionProtocol";
  /**
   * Used as the SharedPreferences file name by getStorage, setStorage and removeStorage, so all
   * three work on one preferences file.
   */
  private static final String EMPTY_VALUE = "";
  public static final int DEFAULT_LIMIT = 16;

  /**
   * Host activity, used for UI, permissions, preferences, starting intents and finishing the page;
   * getActivity throws if it is null.
   */
  private Activity activity;
  /**
   * Stays null until bindWebView runs. callVueMethod checks for null, but share and takeScreenshot
   * use it directly, so it must be bound before those actions arrive.
   */
  private WebView webView;
  
  /**
   * Handed to every WebPageState that onJSAction builds, and returned by getJsEvents.
   */
  private CallbackLiveData<WebPageState> pendingCallbacks = new CallbackLiveData<>();
  /**
   * Receives the states that dispatchEvent and setSyncResult forward, and is returned by
   * getUiEvents so the host page can react to toolbar and share-button requests.
   */
  private CallbackLiveData<WebPageState> resultLiveData = new CallbackLiveData<>();
  /**
   * Maps an action string to its handler. It is filled once in the constructor, and
   * registerHandler replaces any existing entry with the same key.
   */
  private Map<String, ResolveCallback> handlers = new HashMap<>();

  /**
   * One handler per action. It reads its input from the state's name, which holds the message's
   * "data", and replies with setResult; several handlers never reply.
   */
  interface ResolveCallback {

    void resolve(WebPageState state);
  }

  /**
   * Handlers are registered at once so that any signal after construction can be dispatched, but
   * the WebView is still unset here.
   */
  public JsBridge(Activity activity) {
    this.activity = activity;
    registerHandlers();
  }

  @Override
  public void bindWebView(WebView webView) {
    this.webView = webView;
  }

  /**
   * Several actions share one method under both a numeric code and a word, for example 1008 and
   * dialnumber. Because onJSAction checks this map before trying the Router, a numeric key
   * registered here always wins over a route with the same number.
   */
  private void registerHandlers() {
    registerHandler("1003", this::dispatchEvent);
    registerHandler("1011", bridge -> sendRoseEvent(bridge));
    registerHandler("1008", bridge -> dialPhone(bridge));
    registerHandler("dialnumber", bridge -> dialPhone(bridge));
    registerHandler("1009", bridge -> closePage(bridge));
    registerHandler("closePage", bridge -> closePage(bridge));

    //NET_REQUEST
    registerHandler("9", bridge -> followUser9(bridge));
    registerHandler("follow", bridge -> followUser9(bridge));
    registerHandler("1016", bridge -> requestDeposit(bridge));
    registerHandler("1010", bridge -> payByBalanceId(bridge));

    //AUTH
    registerHandler("1002", bridge -> logout2(bridge));
    registerHandler("logout", bridge -> logout2(bridge));
    registerHandler("login", bridge -> login2(bridge));
    registerHandler("bind", bridge -> bindAccount(bridge));
    registerHandler("token", bridge -> getDeviceHeaders(bridge));

    //STORAGE
    registerHandler("getStorage", bridge -> getStorage(bridge));
    registerHandler("setStorage", bridge -> setStorage(bridge));
    registerHandler("delStorage", bridge -> removeStorage(bridge));

    registerHandler("previewImage", bridge -> previewImages(bridge));
    registerHandler("1007", bridge -> copyText(bridge));
    registerHandler("copy", bridge -> copyText(bridge));
    registerHandler("13", bridge -> share(bridge));
    registerHandler("1006", bridge -> takeScreenshot(bridge));
    registerHandler("screenSnapshot", bridge -> takeScreenshot(bridge));
    registerHandler("1005", bridge -> share(bridge));
    registerHandler("1015", bridge -> showInputDialog(bridge));
    registerHandler("photo", bridge -> choosePhoto(bridge));
    registerHandler("newUserCoupon", bridge -> updateNewCustomerFloat(bridge));
    // Like setToolbar and 1003, this only forwards the state to host observers through
    // dispatchEvent and acknowledges at once.
    registerHandler("showShareBtn", this::dispatchEvent);
    registerHandler("pushAuthorized", bridge -> pushAuthorized(bridge));
    registerHandler("pay", bridge -> pay(bridge));
    registerHandler("replaceTo", bridge -> replaceTo(bridge));
    registerHandler("normalShare", bridge -> shareNormal(bridge));
    registerHandler("saveImage", bridge -> saveImage(bridge));
    registerHandler("bargainDidStart", bridge -> notifyBargainStarted(bridge));

    registerHandler("setToolbar", this::dispatchEvent);
    registerHandler("userinfo", bridge -> fetchUserInfo(bridge));
    // Forwards to the host like dispatchEvent, but also returns the status bar height so the page
    // can lay itself out after the toolbar hides.
    registerHandler("hideToolbar", this::setSyncResult);
    registerHandler("getSystemInfo", bridge -> getSystemInfo(bridge));
    registerHandler("setStatusBar", bridge -> setStatusBar(bridge));
    registerHandler("setPrivilege", bridge -> setPrivilege(bridge));
  }

  /**
   * Offers LoginGuard two replies, the full profile or only the uid; LoginGuard decides which one
   * runs.
   */
  private void fetchUserInfo(WebPageState webPageState) {
    LoginGuard.create(activity)
        .requireLoginWithFallback(() -> putUserInfo(webPageState),
            () -> putUidOnly(webPageState));
  }

  /**
   * Replies with {"name","avatar","uid"} taken from the current session's user info.
   */
  private static void putUserInfo(WebPageState webPageState) {
    MapBuilder builder = MapBuilder.create()
        .put("name", UserSession.INSTANCE.getUserInfo().getUsername())
        .put("avatar", UserSession.INSTANCE.getUserInfo().getAvatar())
        .put("uid", UserSession.INSTANCE.getUserInfo().getUid());
    webPageState.setResult(new Gson().toJson(builder.build()));
  }

  /**
   * Fallback reply carrying only the uid from the session.
   */
  private static void putUidOnly(WebPageState webPageState) {
    MapBuilder builder = MapBuilder.create()
        .put("uid", UserSession.INSTANCE.getUserInfo().getUid());
    webPageState.setResult(new Gson().toJson(builder.build()));
  }

  /**
   * Saves a remote image into the DCIM directory once storage permission is granted. The reply is
   * "1" after the file is downloaded and scanned, "0" when there is no DCIM directory or the
   * download fails, and no reply at all when permission is denied.
   */
  private void saveImage(WebPageState webPageState) {
    PermissionRequest.create20(activity)
        .addPermissionGroups(PermissionGroups.STORAGE)
        .setListener(new PermissionResultListener() {
          @Override
          public void onGranted(List<String> permissions) {
            // The data payload is JSON with a "picture" field, which is resolved to a full URL
            // before downloading.
            String picture = new JsonObjectWrapper(webPageState.getName())
                .getString("picture");
            String url = ImageUrlHelper.resolveUrl(picture);

            SimpleDateFormat sf = new SimpleDateFormat("");
            // The file name is the formatted current time plus the URL's suffix. A suffix that
            // MediaUtils reports as "unknown" becomes "jpg", so an extensionless URL still yields
            // an image file name.
            String downloadFilename =
                sf.format(new Date()) + MediaUtils.getFileSuffix(url).replace("unknown",
                    "jpg");
            File dcimDir = FileUtils.getDcimDir();
            // Without a DCIM directory there is nowhere to write, so "0" is sent and no download
            // starts.
            if (dcimDir == null) {
              webPageState.setResult(new Gson().toJson(
                  MapBuilder.create().put("result", "0").build()));
              return;
            }
            FileDownloader.create()
                .downloadToFile(url, dcimDir.getAbsolutePath(), downloadFilename,
                    new FileDownloader.DownloadCallback() {

                      @Override
                      public void onSuccess(String path) {
                        // Once the activity is finishing, no toast is shown and no reply is sent.
                        if (activity.isFinishing()) {
                          return;
                        }
                        // The path is rebuilt from the same directory and name that were passed to
                        // the downloader, rather than from the reported path.
                        File downloadedFile = new File(dcimDir.getAbsolutePath(),
                            downloadFilename);
                        ToastUtils.showToast(activity, "图片已保存到相册");
                        // Scanning registers the new file so that gallery apps list it.
                        MediaUtils.scanMedia(activity, downloadedFile.getAbsolutePath());
                        webPageState.setResult(new Gson().toJson(
                            MapBuilder.create().put("result", "1").build()));
                      }

                      @Override
                      public void onProgress(long current, long total) {

                      }

                      @Override
                      public void onFailure(String msg) {
                        if (activity.isFinishing()) {
                          return;
                        }
                        webPageState.setResult(new Gson().toJson(
                            MapBuilder.create().put("result", "0").build()));
                      }
                    });
          }

          @Override
          public void onDenied(List<String> permissions) {
            // A denial sends no result to the page; it only points the user to the settings
            // dialog.
            PermissionRequest.showSettingsDialog(activity, "保存图片需要使用您的存储权限");
          }
        })
        .start();
  }

  /**
   * Posts portal event 40005 with no bundle and sends no reply; the payload is ignored.
   */
  private void notifyBargainStarted(WebPageState bridge) {
    PortalManager.getInstance().post(40005, (Bundle) null);
  }

  /**
   * Opens a full-screen preview of {"pictures":[...],"index":n}. The "pictures" list defaults to
   * empty and the index defaults to 0. An empty list or a non-FragmentActivity host shows nothing,
   * and any parse error is only logged, with no reply.
   */
  private void previewImages(WebPageState webPageState) {
    try {
      JSONObject object = new JSONObject(webPageState.getName());
      JSONArray array;
      if (object.has("pictures")) {
        array = object.getJSONArray("pictures");
      } else {
        array = new JSONArray();
      }
      int defaultIndex;
      if (object.has("index")) {
        defaultIndex = object.getInt("index");
      } else {
        defaultIndex = 0;
      }
      ArrayList<String> pictures = new ArrayList<>();
      int length = array.length();
      for (int i = 0; i < length; i++) {
        pictures.add(array.getString(i));
      }
      if (!pictures.isEmpty() && activity instanceof FragmentActivity) {
        WebPhotoPreviewFragment fragment = WebPhotoPreviewFragment.newInstance(defaultIndex,
            pictures);
        ((FragmentActivity) activity).getSupportFragmentManager()
            .beginTransaction()
            .replace(android.R.id.content, fragment)
            .commitAllowingStateLoss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The data payload is the text itself, not JSON. The reply is "1" after it is placed on the
   * clipboard, and "0" when the text is empty or the clipboard call throws.
   */
  private void copyText(WebPageState webPageState) {
    if (!TextUtils.isEmpty(webPageState.getName())) {
      try {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(
            Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("plainText", webPageState.getName());
        clipboardManager.setPrimaryClip(clipData);
        webPageState.setResult(new Gson().toJson(
            MapBuilder.create().put("result", "1").build()));
        return;
      } catch (Exception e) {
        //do nothing
      }
    }
    webPageState.setResult(new Gson().toJson(
        MapBuilder.create().put("result", "0").build()));
  }

  /**
   * Reads {"balanceId", "amount", "isMultiStep"}, where "balanceId" is required and the other two
   * default to 0. For example, {"balanceId":"b1","isMultiStep":1,"amount":500} pays b1 with a
   * client amount of 500. isMultiStep 0 pays by balance id only, and any other value, or a parse
   * error, replies "0".
   */
  private void pay(WebPageState webPageState) {
    try {
      JSONObject object = new JSONObject(webPageState.getName());
      String balanceId = object.getString("balanceId");
      long amount;
      if (object.has("amount")) {
        amount = object.getLong("amount");
      } else {
        amount = 0;
      }
      int isMultiStep;
      if (object.has("isMultiStep")) {
        isMultiStep = object.getInt("isMultiStep");
      } else {
        isMultiStep = 0;
      }
      if (isMultiStep == 0) {
        PrePayInfo prePayInfo = new PrePayInfo();
        prePayInfo.setBalanceId(balanceId);
        payWithInfo(webPageState, prePayInfo);
      } else if (isMultiStep == 1) {
        PrePayInfo prePayInfo = new PrePayInfo();
        prePayInfo.setBalanceId(balanceId);
        // The two setClientAmount overloads set the amount and then the flag that marks it as
        // client-supplied.
        prePayInfo.setClientAmount(amount);
        prePayInfo.setClientAmount(true);
        payWithInfo(webPageState, prePayInfo);
      } else {
        webPageState.setResult(new Gson().toJson(
            MapBuilder.create().put("result", "0").build()));
      }
    } catch (Exception e) {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "0").build()));
    }
  }

  /**
   * Reads {"type", "addr"} with an optional addr, routes to that page and finishes this one, so
   * the new page takes its place. A missing type throws and is only logged, with no navigation and
   * no reply.
   */
  private void replaceTo(WebPageState webPageState) {
    try {
      JSONObject object = new JSONObject(webPageState.getName());
      int type = object.getInt("type");
      String addr;
      if (object.has("addr")) {
        addr = object.getString("addr");
      } else {
        addr = null;
      }
      Router.getInstance().route(type, addr).navigate(activity);
      activity.finish();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * With {"login":true} a logged-out user is sent through login first; a successful login
   * continues to the notification check, and a failed one replies "0". A missing flag, false, or
   * unparsable JSON goes straight to the check.
   */
  private void pushAuthorized(WebPageState webPageState) {
    try {
      JSONObject object = new JSONObject(webPageState.getName());
      boolean login;
      if (object.has("login")) {
        login = object.getBoolean("login");
      } else {
        login = false;
      }
      if (login) {
        if (UserSession.INSTANCE.isLoggedIn()) {
          replyAuthorized(webPageState);
        } else {
          ServiceFactory.create(LoginService.class)
              .login(getActivity(),
                  new Callback2() {
                    @Override
                    public void callback(Object result) {
                      replyAuthorized(webPageState);
                    }
                  },
                  new Callback2() {
                    @Override
                    public void callback(Object result) {
                      webPageState.setResult(new Gson().toJson(
                          MapBuilder.create().put("result", "0").build()));
                    }
                  }, null);
        }
      } else {
        replyAuthorized(webPageState);
      }
    } catch (JSONException e) {
      replyAuthorized(webPageState);
    }
  }

  /**
   * Replies "1" or "0" according to the boolean from
   * NotificationUtils.requireNotificationEnabledAgain.
   */
  private void replyAuthorized(WebPageState webPageState) {
    boolean authorized = NotificationUtils.requireNotificationEnabledAgain(activity);
    if (authorized) {
      Map<String, Object> result = MapBuilder.create()
          .put("result", "1")
          .build();
      webPageState.setResult(new Gson().toJson(result));
    } else {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "0").build()));
    }
  }

  /**
   * Fails fast with a NullPointerException naming this class, instead of passing a null activity
   * to login, routing or toast calls.
   */
  public Activity getActivity() {
    if (activity == null) {
      throw new NullPointerException(getClass().getCanonicalName() + " get Activity is null");
    }
    return activity;
  }

  @Override
  public CallbackLiveData<WebPageState> getUiEvents() {
    return resultLiveData;
  }

  @Override
  public CallbackLiveData<WebPageState> getJsEvents() {
    return pendingCallbacks;
  }

  /**
   * Public so that code outside this class can add actions or override built-in ones after
   * construction.
   */
  public void registerHandler(String key, ResolveCallback runnable) {
    handlers.put(key, runnable);
  }

  /**
   * Every prompt message is treated as a bridge signal, and true is returned whatever the message
   * was.
   */
  @Override
  public boolean onJsPrompt(WebView view, String message) {
    onJSAction(message);
    return true;
  }

  /**
   * Lets the page know it is visible again by calling its onShow with no arguments.
   */
  @Override
  public void onHostResume() {
    callVueMethod("onShow", null);
  }

  /**
   * The matching onHide call when the host pauses.
   */
  @Override
  public void onHostPause() {
    callVueMethod("onHide", null);
  }

  /**
   * 调用js方法
   * @param method 方法名
   * @param args method方法的参数，非空时进行URL编码
   */
  public void callVueMethod(String method, String args){
    // Nothing is sent before bindWebView, so lifecycle calls that come too early are dropped.
    if(webView == null){
      return;
    }
    if(EmptyUtils.isNotEmpty(args)){
      try {
        // Encoding happens before the value goes into a single-quoted JS literal. For example, a
        // b'c becomes a+b%27c, so a quote inside args cannot end the literal. UTF-8 is always
        // supported, so the rethrow is not expected to run.
        args = URLEncoder.encode(args, "utf-8");
      } catch (UnsupportedEncodingException e) {
        throw new RuntimeException(e);
      }
    }
    // The && chain stops evaluation when SyApp or SyApp.Vue is missing on the page, so the script
    // does nothing there instead of throwing.
    String methodCall = "javascript:SyApp && SyApp.Vue && SyApp.Vue."+method+"" + method + "();";
    if(EmptyUtils.isNotEmpty(args)){
      methodCall = "javascript:SyApp && SyApp.Vue && SyApp.Vue."+method+"" + method + "('"+args+"');";
    }
    // The result callback is null, so any return value from the page is ignored.
    webView.evaluateJavascript(methodCall,null);
  }

  /**
   * Expects {"action", "data"?, "handleCallback", "resultCallback", "target"}. If any of the last
   * three is missing, a JSONException is logged and the page gets nothing back. When "data" is
   * absent the state's name is null, so handlers must cope with null input.
   */
  @Override
  @JavascriptInterface
  public void onJSAction(String signal) {
    try {
      Log.d(TAG, "" + signal);
      JSONObject callback = new JSONObject(signal);
      String action = callback.getString("action");
      String value;
      if (callback.has("data")) {
        value = callback.getString("data");
      } else {
        value = null;
      }
      String handleCallback = callback.getString("handleCallback");
      String resultCallback = callback.getString("resultCallback");
      String cancelCallback = callback.getString("target");
      // Fields are reused as carriers: icon holds the action, name the data, path handleCallback,
      // url resultCallback and title target.
      final WebPageState webPageState = new WebPageState(this.pendingCallbacks);
      webPageState.setIcon(action);
      webPageState.setName(value);
      webPageState.setPath(handleCallback);
      webPageState.setUrl(resultCallback);
      webPageState.setTitle(cancelCallback);
      if (handlers.containsKey(action)) {
        // Both steps go through runOnUiThread in this order, so publish(true) always comes before
        // the handler runs. Handlers can therefore touch views and call LiveData.setValue.
        activity.runOnUiThread(() -> handleCallbackSuccess(webPageState));
        ResolveCallback r = handlers.get(action);
        activity.runOnUiThread(() -> resolvePromise(r, webPageState));
      } else {
        try {
          // A non-numeric action throws NumberFormatException here. The inner catch absorbs it and
          // falls through to the failure publish below.
          int type = Integer.parseInt(action);
          // The data payload becomes the route argument. Only a route that resolves is
          // acknowledged and navigated.
          Router router = Router.getInstance().route(type, value);
          if (router.hasRoute()) {
            activity.runOnUiThread(() -> handleResultSuccess(webPageState));
            activity.runOnUiThread(() -> dispatchRoute(router));
            return;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Reached for an unknown word action, a number with no route, or a failed route lookup;
        // the page is told the action was not handled.
        activity.runOnUiThread(() -> handleCallbackFailure(webPageState));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Marks a registered action as accepted before its handler runs.
   */
  private static void handleCallbackSuccess(WebPageState webPageState) {
    webPageState.publish(true);
  }

  private static void resolvePromise(ResolveCallback r, WebPageState webPageState) {
    r.resolve(webPageState);
  }

  /**
   * Same acknowledgement as handleCallbackSuccess, used for the Router fallback path.
   */
  private static void handleResultSuccess(WebPageState webPageState) {
    webPageState.publish(true);
  }

  private void dispatchRoute(Router router) {
    router.navigate(getActivity());
  }

  private static void handleCallbackFailure(WebPageState webPageState) {
    webPageState.publish(false);
  }

  /**
   * Finishes the host activity without replying.
   */
  private void closePage(WebPageState webPageState) {
    activity.finish();
  }

  /**
   * Shows the text input sheet for {"placeholder","limit","content"}. Missing fields, or a parse
   * error, keep the defaults null, 0 and null, and the dialog is still shown. Only a
   * FragmentActivity host can show it.
   */
  private void showInputDialog(WebPageState webPageState) {
    if (activity instanceof FragmentActivity) {
      String placeholder = null;
      int limit = 0;
      String content = null;
      try {
        JSONObject object = new JSONObject(webPageState.getName());
        if (object.has("placeholder")) {
          placeholder = object.getString("placeholder");
        }
        if (object.has("limit")) {
          limit = object.getInt("limit");
        }
        if (object.has("content")) {
          content = object.getString("content");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Any sheet already shown under the same tag is dismissed first, so only one input sheet is
      // open at a time.
      JSInputFragment inputFragment =
          (JSInputFragment) ((FragmentActivity) activity).getSupportFragmentManager()
              .findFragmentByTag("JSInputFragment");
      if (inputFragment != null && inputFragment.isAdded()) {
        inputFragment.dismiss();
      }
      inputFragment = JSInputFragment.newInstance(limit, placeholder, content);
      inputFragment.setListener(new JSInputFragment.InputListener() {
        @Override
        public void onInputSent(JSInputFragment fragment) {
          webPageState.setResult(new Gson().toJson(
              MapBuilder.create().put("result", "1")
                  .put("content", fragment.getContent())
                  .build()));
          // The content is sent; closing the box must not report "fail" after it.
          fragment.setListener(null);
          // Dismissal after clearing the listener does not reach onInputDismissed, so the page
          // gets exactly one reply.
          fragment.dismiss();
        }

        @Override
        public void onInputDismissed(JSInputFragment fragment) {
          // Closing without sending replies with the string "fail" rather than "0", together with
          // whatever text was typed.
          webPageState.setResult(new Gson().toJson(
              MapBuilder.create().put("result", "fail")
                  .put("content", fragment.getContent())
                  .build()));
        }
      });
      inputFragment.show(((FragmentActivity) activity)
          .getSupportFragmentManager(), "JSInputFragment");
    }
  }

  /**
   * Asks SearchService to refresh the new-customer float and replies straight away, without
   * waiting for the refresh.
   */
  private void updateNewCustomerFloat(WebPageState webPageState) {
    ServiceFactory.create(SearchService.class).updateNewCustomerCustomerFloat();
    webPageState.setResult(new Gson().toJson(MapBuilder.create().put("result", 1)));
  }

  /**
   * Lets the user pick images, one by default or "maxCount" from the data JSON. A parse error
   * keeps the limit at 1, and the picked items go to uploadPhotos.
   */
  private void choosePhoto(WebPageState webPageState) {
    ImageOptions options = new ImageOptions();
    options.setMaxCount(1);
    try {
      JSONObject obj = new JSONObject(webPageState.getName());
      if (obj.has("maxCount")) {
        int maxCount = obj.getInt("maxCount");
        options.setMaxCount(maxCount);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    MediaPicker.ofImage(activity)
        .setImageOptions(options)
        .setListener(mediaItems -> uploadPhotos(webPageState, mediaItems)).start();
  }

  /**
   * Each item is cast to MediaItem, and its local path is wrapped as an image upload. An empty or
   * null selection replies "0" at once.
   */
  private void uploadPhotos(WebPageState webPageState, List mediaItems) {
    if (EmptyUtils.isEmpty3(mediaItems)) {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "0").build()));
      return;
    }
    List<ContentUploadModel> uploadModels = new ArrayList<>();
    int size = mediaItems.size();
    for (int i = 0; i < size; i++) {
      uploadModels.add(ContentUploadModel.image(((MediaItem) mediaItems.get(i)).getPath()));
    }
    // A modal dialog that cannot be cancelled blocks the page until the upload ends either way.
    final AlertDialog load_dialog =
        new AlertDialog.Builder(activity).setTitle("")
            .setMessage("图片上传中，请耐心等待...")
            .setCancelable(false)
            .create();
    load_dialog.show();
    ContentUploader.create(uploadModels).start(new ContentUploader.UploadCallback() {
      @Override
      public void onComplete(ArrayList<ContentUploadModel> result) {
        // Dismissal is skipped once the activity is finishing or the dialog is already gone, so
        // the window is never touched after teardown.
        if (!activity.isFinishing() && load_dialog.isShowing()) {
          load_dialog.dismiss();
        }
        List<String> pics = new ArrayList<>();
        for (ContentUploadModel uploadModel : result) {
          pics.add(ImageUrlHelper.resolveUrl(uploadModel.getOnlinePath()));
        }
        // "pics" holds a JSON string, not an array. For example, uploaded ["u1"] gives
        // {"result":"1","pics":"[\"u1\"]"}, so the page must parse it a second time.
        webPageState.setResult(new Gson().toJson(
            MapBuilder.create().put("result", "1").put("pics",
                new Gson().toJson(pics)).build()));
      }

      @Override
      public void onError(String msg) {
        if (!activity.isFinishing() && load_dialog.isShowing()) {
          load_dialog.dismiss();
        }
        webPageState.setResult(new Gson().toJson(
            MapBuilder.create().put("result", "0").build()));
      }

      @Override
      public void onProgress(int progress) {

      }
    });
  }

  /**
   * Only acts for a bound account, with the data holding a plain decimal amount. An unbound
   * account, an amount of 0 or less, or non-numeric data sends no reply. Otherwise the service is
   * asked for a deposit order.
   */
  private void requestDeposit(WebPageState webPageState) {
    if (UserSession.INSTANCE.isBound()) {
      try {
        long amount = Long.parseLong(webPageState.getName());
        if (amount > 0) {
          ServiceFactory.create(AuctionService.class).requestSecurityDepositPay(amount,
              new Callback2() {
                @Override
                public void callback(Object o) {
                  Bundle result = (Bundle) o;
                  // The service callback returns a Bundle. A positive "real" means payment is
                  // needed, so the page pays with the returned "balanceId"; otherwise it replies
                  // "0".
                  int real = result.getInt("real", 0);
                  if (real > 0) {
                    PrePayInfo prePayInfo = new PrePayInfo();
                    String balanceId = result.getString("balanceId");
                    prePayInfo.setBalanceId(balanceId);
                    prePayInfo.setPayDeposit(true);
                    payWithBalance(webPageState, balanceId);
                  } else {
                    webPageState.setResult(new Gson().toJson(
                        MapBuilder.create().put("result", "0").build()));
                  }
                }
              },
              new Callback2() {
                @Override
                public void callback(Object result) {
                  webPageState.setResult(new Gson().toJson(
                      MapBuilder.create().put("result", "0").build()));
                }
              });
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Pays with a fresh PrePayInfo holding only the balance id. A host that is not a
   * FragmentActivity only gets a toast, and the page gets no reply.
   */
  private void payWithBalance(WebPageState webPageState, String balanceId) {
    if (activity instanceof FragmentActivity) {
      PayCenter.pay((FragmentActivity) activity, new PrePayInfo(balanceId),
          payResult -> handleDepositPayResult(webPageState, payResult));
    } else {
      ToastUtils.showToast(activity, "");
    }
  }

  /**
   * No reply is sent once the activity is finishing.
   */
  private void handleDepositPayResult(WebPageState webPageState, PayResult payResult) {
    if (activity.isFinishing()) {
      return;
    }
    if (payResult.isSuccess()) {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "1").build()));
    } else {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "0").build()));
    }
  }

  /**
   * Pays with the PrePayInfo that pay() built, which carries the client amount when isMultiStep is
   * 1.
   */
  private void payWithInfo(WebPageState webPageState, PrePayInfo prePayInfo) {
    if (activity instanceof FragmentActivity) {
      PayCenter.pay((FragmentActivity) activity, prePayInfo,
          payResult -> handleMultiStepPayResult(webPageState, payResult));
    } else {
      ToastUtils.showToast(activity, "");
    }
  }

  private void handleMultiStepPayResult(WebPageState webPageState, PayResult payResult) {
    if (activity.isFinishing()) {
      return;
    }
    if (payResult.isSuccess()) {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "1").build()));
    } else {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "0").build()));
    }
  }

  /**
   * Forwards the raw data payload to the event tracker and sends no reply.
   */
  private void sendRoseEvent(WebPageState webPageState) {
    EventTracker.create().trackEvent(webPageState.getName());
  }

  /**
   * The data payload is the balance id itself. Payment uses PayCenter.payLegacy, unlike pay and
   * requestDeposit, which use PayCenter.pay.
   */
  private void payByBalanceId(WebPageState webPageState) {
    String name = webPageState.getName();
    PrePayInfo prePayInfo = new PrePayInfo();
    prePayInfo.setBalanceId(name);
    if (activity instanceof FragmentActivity) {
      PayCenter.payLegacy((FragmentActivity) activity, prePayInfo,
          payResult -> handlePayResult(webPageState, payResult));
    } else {
      ToastUtils.showToast(activity, "页面存在异常，请联系客服");
    }
  }

  /**
   * Static and with no finishing check, so it replies whatever the activity's state.
   */
  private static void handlePayResult(WebPageState webPageState, PayResult payResult) {
    if (payResult.isSuccess()) {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "1").build()));
    } else {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "0").build()));
    }
  }

  @Override
  protected void onCleared() {
    super.onCleared();
  }

  /**
   * call phone
   */
  private void dialPhone(WebPageState webPageState) {
    // An empty number does nothing. Otherwise ACTION_DIAL opens the dialer with the number filled
    // in, and the user still places the call. No reply is sent.
    String phoneNumber = webPageState.getName();
    if (EmptyUtils.isEmpty3(phoneNumber)) {
      return;
    }
    String uri = "" + phoneNumber;
    Intent action = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
    action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(action);
  }

  /**
   * Saves the WebView's drawing cache as a JPEG at quality 100 in the DCIM directory after storage
   * permission is granted. It then scans the file and shows a toast.
   */
  private void takeScreenshot(WebPageState webPageState) {
    PermissionRequest.create20(activity)
        .addPermissionGroups(PermissionGroups.STORAGE)
        .setListener(new PermissionResultListener() {
          @Override
          public void onGranted(List<String> permissions) {
            webView.setDrawingCacheEnabled(true);
            try {
              Bitmap bitmap = webView.getDrawingCache();
              if (bitmap != null) {
                SimpleDateFormat sf = new SimpleDateFormat("", Locale.CHINA);
                String filename = sf.format(new Date()) + ".jpg";
                File saveFile = new File(FileUtils.getDcimDir(), "" + filename);
                FileOutputStream outputStream = new FileOutputStream(saveFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                MediaScannerConnection.scanFile(JsBridge.this.getActivity(),
                    new String[] { saveFile.getAbsolutePath() }, null, null);
                Toast.makeText(JsBridge.this.getActivity(), "截图成功，请到系统相册中查看",
                    Toast.LENGTH_SHORT)
                    .show();
                // Success replies with null. A missing bitmap or an exception sends no reply at
                // all.
                webPageState.setResult(null);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
            // This runs after the try/catch, so the drawing cache is switched off again even when
            // saving fails.
            webView.setDrawingCacheEnabled(false);
          }

          @Override
          public void onDenied(List<String> permissions) {
            PermissionRequest.showSettingsDialog(activity, "保存图片需要使用您的存储权限");
          }
        })
        .start();
  }

  /**
   * Forwards the state to getUiEvents observers and replies "1" at once, whatever the host does
   * with it. setValue needs the main thread, which is met because handlers run through
   * runOnUiThread.
   */
  @Override
  public void dispatchEvent(WebPageState webPageState) {
    this.resultLiveData.setValue(webPageState);
    webPageState.setResult(new Gson().toJson(MapBuilder.create().put("result", "1").build()));
  }

  /**
   * Like dispatchEvent, but "content" holds the status bar height as a string. For example, a
   * height of 72 replies {"result":"1","content":"72"}.
   */
  public void setSyncResult(WebPageState webPageState) {
    this.resultLiveData.setValue(webPageState);
    int statusBarHeight = ScreenUtil.getStatusBarHeight();
    webPageState.setResult(new Gson().toJson(
        MapBuilder.create().put("result", "1")
            .put("content", String.valueOf(statusBarHeight))
            .build()));
  }

  /**
   * Hands the raw data payload to ShareDispatcher, and the callback result is cast to ShareResult
   * before replying.
   */
  private void shareNormal(WebPageState webPageState) {
    ShareDispatcher.create().share(activity, webPageState.getName(), new ShareCallback() {

      @Override
      public void onResult(Object result) {
        sendShareResult(webPageState, (ShareResult) result);
      }
    });
  }

  /**
   * Shares the current page's URL and title together with the data payload, so webView must
   * already be bound.
   */
  private void share(WebPageState webPageState) {
    WebShareHandler.create().share(activity, webView.getUrl(), webPageState.getName(), webView.getTitle(),
        result -> handleShareResult(webPageState, result));
  }

  private void handleShareResult(WebPageState webPageState, ShareResult shareResult) {
    sendShareResult(webPageState, shareResult);
  }

  /**
   * A code of 1 gives "1" and any other code gives "0"; "platform" carries the label from
   * getPlatformName.
   */
  private void sendShareResult(WebPageState webPageState, ShareResult shareResult) {
    Map<String, String> result = new HashMap<>();
    if (shareResult.getCode() == 1) {
      result.put("result", "1");
    } else {
      result.put("result", "0");
    }
    result.put("platform", getPlatformName(shareResult.getPlatform()));
    webPageState.setResult(new Gson().toJson(result));
  }

  /**
   * Maps the ShareResult platform code to the label sent back to the page. Codes 9, 10 and 11
   * share one branch, and any other code falls to the default.
   */
  private String getPlatformName(int platform) {
    switch (platform) {
      case 2:
        return "";
      case 3:
        return "";
      case 4:
        return "";
      case 5:
        return "";
      case 6:
        return "";
      case 7:
        return "";
      case 9:
      case 10:
      case 11:
        return "";
      default:
        return "";
    }
  }

  //STORAGE
  private void removeStorage(WebPageState webPageState) {
    // The data payload is the key itself. commit writes synchronously before returning, and no
    // reply is sent.
    activity.getSharedPreferences(EMPTY_VALUE, Context.MODE_PRIVATE)
        .edit()
        .remove(webPageState.getName())
        .commit();
  }

  /**
   * Needs both "key" and "value"; a missing one throws and is only logged. Android's getString
   * coerces a numeric value to its string form. No reply is sent in either case.
   */
  private void setStorage(WebPageState webPageState) {
    SharedPreferences preferences = activity.getSharedPreferences(EMPTY_VALUE, Context.MODE_PRIVATE);
    try {
      JSONObject object = new JSONObject(webPageState.getName());
      String key = object.getString("key");
      String value = object.getString("value");
      preferences.edit().putString(key, value).commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replies with the stored string itself, not JSON, or null when the key is absent.
   */
  private void getStorage(WebPageState webPageState) {
    SharedPreferences preferences = activity.getSharedPreferences(EMPTY_VALUE, Context.MODE_PRIVATE);
    String key = webPageState.getName();
    webPageState.setResult(preferences.getString(key, null));
  }

  //NET_REQUEST
  private void followUser9(WebPageState webPageState) {
    // The data payload is a decimal user id. Non-numeric data throws and replies "0". A user who
    // is already followed gets "1" without any request.
    long userId;
    try {
      userId = Long.valueOf(webPageState.getName());
      if (ServiceFactory.create(UserService.class).isFollow(userId)) {
        webPageState.setResult(new Gson().toJson(
            MapBuilder.create().put("result", "1").build()));
        return;
      }
      // The follow request reports "1" through its success callback and "0" through its failure
      // callback.
      ServiceFactory.create(UserService.class).followUser(activity, userId, true, new Callback2() {
        @Override
        public void callback(Object result) {
          Map<String, String> data = new HashMap<>();
          data.put("result", "1");
          webPageState.setResult(new Gson().toJson(data));
        }
      }, new Callback2() {
        @Override
        public void callback(Object result) {
          Map<String, String> data = new HashMap<>();
          data.put("result", "0");
          webPageState.setResult(new Gson().toJson(data));
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "0").build()));
    }
  }

  //AUTH
  private void logout2(WebPageState webPageState) {
    // Shows the forced login page after a successful logout. No failure callback is given and the
    // page gets no reply.
    ServiceFactory.create(LoginService.class).logout(new Callback2() {
      @Override
      public void callback(Object result) {
        LoginLauncher.showLoginPageForced();
      }
    }, null);
  }

  /**
   * A logged-in user gets "1" at once. Otherwise the login flow replies "1" on success and "0" on
   * failure or cancel.
   */
  private void login2(WebPageState webPageState) {
    if (UserSession.INSTANCE.isLoggedIn()) {
      webPageState.setResult(new Gson().toJson(
          MapBuilder.create().put("result", "1").build()));
      return;
    }
    ServiceFactory.create(LoginService.class).login(getActivity(),
        new Callback2() {
          @Override
          public void callback(Object result) {
            Map<String, String> data = new HashMap<>();
            data.put("result", "1");
            webPageState.setResult(new Gson().toJson(data));
          }
        },
        new Callback2() {
          @Override
          public void callback(Object result) {
            Map<String, String> data = new HashMap<>();
            data.put("result", "0");
            webPageState.setResult(new Gson().toJson(data));
          }
        }, null);
  }

  /**
   * Always starts the login flow, with no logged-in shortcut, and replies "1" or "0" from its
   * callbacks.
   */
  private void bindAccount(WebPageState webPageState) {
    ServiceFactory.create(LoginService.class).login(getActivity(),
        new Callback2() {
          @Override
          public void callback(Object result) {
            webPageState.setResult(new Gson().toJson(
                MapBuilder.create().put("result", "1").build()));
          }
        },
        new Callback2() {
          @Override
          public void callback(Object result) {
            webPageState.setResult(new Gson().toJson(
                MapBuilder.create().put("result", "0").build()));
          }
        }, null);
  }

  /**
   * Returns the request header values as one JSON object: device identifiers from AppConfig, the
   * session token and uid, and the OS release from Build.VERSION.RELEASE.
   */
  private void getDeviceHeaders(WebPageState webPageState) {
    Map<String, Object> map = new HashMap<>();
    map.put("Device-Id", AppConfig.legacyInfo);
    map.put("Device-Num", AppConfig.legacyExtra);
    map.put("TOKEN", UserSession.INSTANCE.getUserInfo().getToken());
    map.put("Client", "");
    map.put("Platform", "ANDROID");
    map.put("System-Version", Build.VERSION.RELEASE);
    map.put("Uid", UserSession.INSTANCE.getUserInfo().getUid());
    map.put("Device-Token", AppConfig.deviceToken);
    String json = new Gson().toJson(map);
    webPageState.setResult(json);
  }

  private void getSystemInfo(WebPageState webPageState) {
    // Without an activity there is no window to measure, so no reply is sent.
    if(this.activity==null){
      return;
    }
    float pixelDensity = ScreenUtil.getDensity();
    Rect safeArea = WindowSafeAreaKt.getWindowSafeArea(this.activity);
    // The safe-area Rect is handed over in the order bottom, left, right, top, which is the order
    // the Insets constructor takes here.
    ScreenInfo.Insets insets = new ScreenInfo.Insets(safeArea.bottom, safeArea.left, safeArea.right, safeArea.top);
    int width = ScreenUtil.getScreenWidth();
    int height = ScreenUtil.getScreenHeight();
    int statusBarHeight = ScreenUtil.getStatusBarHeight();
    // Gson serializes the ScreenInfo object, so the page receives its density, insets, width,
    // height and status bar height.
    ScreenInfo screenInfo = new ScreenInfo( pixelDensity, insets, width, height, statusBarHeight);
    String json = new Gson().toJson(screenInfo);
    webPageState.setResult(json);
  }

  /**
   * 设置状态栏文字颜色
   * @param webPageState
   */
  private void setStatusBar(WebPageState webPageState) {
    // Needs a window to change the status bar; otherwise nothing happens.
    if(this.activity==null||this.activity.getWindow()==null){
      return;
    }
    try {
      String dataJson = webPageState.getName();
      // Gson returns null for null or empty data, which throws below and is ignored. A dark-mode
      // config passes false, so the icons are not set to the light style. No reply is sent.
      StatusBarConfig statusBarConfig = new Gson().fromJson(dataJson, StatusBarConfig.class);
      StatusBarUtils.setLightStatusBarIcons(this.activity.getWindow(), !statusBarConfig.isDarkMode());
    }catch (Exception exp){

    }
  }

  /**
   * 按type请求对应的系统权限
   * @param webPageState
   */
  private void setPrivilege(WebPageState webPageState) {
    // Reads {"type": n} and passes the integer to PermissionCheckUtil. A parse error is only
    // logged, and no reply is sent either way.
    if(this.activity==null||this.activity.getWindow()==null){
      return;
    }
    try {
      String dataJson = webPageState.getName();
      JSONObject dataObj = new JSONObject(dataJson);
      int privilegeType = dataObj.getInt("type");
      PermissionCheckUtil.requestPermission(this.activity, privilegeType);
    }catch (Exception exp){
      exp.printStackTrace();
    }
  }
}
