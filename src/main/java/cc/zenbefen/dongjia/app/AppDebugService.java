/*
 * Backs debug tools with four jobs. It collects app, device and user details into named sections,
 * picks one image from the top activity, and loads or cleans a Tinker patch with a summary written
 * to the log. It can also wipe the default MMKV store.
 */
package cc.zenbefen.dongjia.app;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.app.boot.utils.OaidHelper;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.DeviceInitializer;
import cc.zenbefen.dongjia.lib.mediacenter.MediaPicker;
import cc.zenbefen.dongjia.lib.mediacenter.options.ImageOptions;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DeviceUtils;
import cc.zenbefen.dongjia.lib.util.NetworkUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.service.Callback2;

import com.tencent.mmkv.MMKV;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppDebugService implements cc.zenbefen.dongjia.service.AppDebugService {
    private static final String TINKER_TAG = "Tinker.AppDebugService";
    @Override
    public Map<String, Map<String, String>> getInfo() {
        // A LinkedHashMap keeps the two sections in insertion order. Entries inside each section
        // use a HashMap, so their order is not fixed.
        Map<String, Map<String, String>> ret = new LinkedHashMap<>();
        Map<String, String> appInfo = new HashMap<>();
        ret.put("App and device", appInfo);
        appInfo.put("App 版本", "6.0.5");
        appInfo.put("系统版本", Build.VERSION.RELEASE);
        appInfo.put("git has", "84ed569990");
        appInfo.put("机型", android.os.Build.MODEL);
        appInfo.put("deviceId", AppConfig.legacyInfo);
        appInfo.put("deviceIdOldVersion", AppConfig.deviceInfo);
        appInfo.put("deviceNumber", AppConfig.legacyExtra);
        // Concatenating with "" turns the boolean and the numbers below into strings.
        appInfo.put("是否开代理", "" + NetworkUtils.isProxyEnabled(AppContext.getApplication()));
        appInfo.put("屏幕密度", "" + AppContext.getApplication().getResources().getDisplayMetrics().density);
        appInfo.put("Dpi", "" + AppContext.getApplication().getResources().getDisplayMetrics().densityDpi);
        appInfo.put("补丁版本", "undefined");
        appInfo.put("oaid", OaidHelper.getInstance().getOaid());
        appInfo.put("androidId", DeviceUtils.getAndroidId(AppContext.getApplication()));
        appInfo.put("imei", DeviceInitializer.deviceSerial);

        Map<String, String> user = new HashMap<>();
        ret.put("user info", user);
        // All four user fields come from the current session.
        user.put("UID", "" + UserSession.INSTANCE.getUserInfo().getUid());
        user.put("昵称", UserSession.INSTANCE.getUserInfo().getUsername());
        user.put("token", UserSession.INSTANCE.getUserInfo().getToken());
        user.put("手机号", UserSession.INSTANCE.getUserInfo().getMobile());

        return ret;
    }

    @Override
    public void media(Callback2<String> callback) {
        // If there is no top activity, nothing opens and the callback never fires.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            ImageOptions options = new ImageOptions();
            options.setCameraEnabled(false);
            // A limit of one image with the camera off means only a gallery pick can come back,
            // and only the first path is used.
            options.setMaxCount(1);
            MediaPicker.ofImage(activity).setImageOptions(options).setListener(mediaItems -> {
                // If the picker returns an empty list, the callback is not called.
                if (!mediaItems.isEmpty()) {
                    callback.callback(mediaItems.get(0).getPath());
                }
            }).start();
        }
    }

    @Override
    public void loadPatch(String path) {
        // Hands the patch file to Tinker. The log that follows reports the currently loaded state,
        // not the result of this request.
        TinkerInstaller.onReceiveUpgradePatch(AppContext.getApplication(), path);

        Tinker tinker = Tinker.with(AppContext.getApplication());
        StringBuilder sb = new StringBuilder();
        // With a patch loaded, the log shows the ids and message from the load result plus the ROM
        // space in k. Otherwise it shows only the build id and the manifest id.
        if (tinker.isTinkerLoaded()) {
            sb.append("load patch\n");
            sb.append(String.format("build config tinker id: %s \n", "84ed569990"));
            sb.append(String.format("[TINKER_ID] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID")));
            sb.append(String.format("[packageConfig patchMessage] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchMessage")));
            sb.append(String.format("[TINKER_ID Rom Space] %d k \n", tinker.getTinkerRomSpace()));

        } else {
            sb.append(String.format("build config tinker id: %s \n", "84ed569990"));
            sb.append(String.format("[TINKER_ID] %s \n", ShareTinkerInternals.getManifestTinkerID(AppContext.getApplication())));
        }
        Log.d(TINKER_TAG, sb.toString());
    }

    @Override
    public void clearPatch() {
        Tinker tinker = Tinker.with(AppContext.getApplication());
        // Removes patch files through Tinker.
        tinker.cleanPatch();
    }

    @Override
    public void resetMMKv() {
        // Clears only the default MMKV instance, then shows a toast.
        MMKV.defaultMMKV().clearAll();
        ToastUtils.showToast(AppContext.getApplication(), "重置mmkv成功");
    }


}
