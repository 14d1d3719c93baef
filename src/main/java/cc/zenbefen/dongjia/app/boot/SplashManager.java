/*
 * Fetches splash ad data for the current screen size and downloads the chosen image into the app's
 * external pictures directory. It keeps one record of that image as JSON in shared preferences
 * under a single key. requestSplash picks an entry; if its image path matches a usable cache, only
 * the metadata is rewritten, otherwise the image is downloaded and a new record is stored on
 * success. hasCachedSplash and getCachedSplash are the read side, used to decide whether and what
 * to show.
 */
package cc.zenbefen.dongjia.app.boot;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.message.api.MessageClient;
import cc.zenbefen.dongjia.model2.SplashInfo;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.UUID;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 开屏广告管理器，负责从服务端获取广告数据，状态存储，并结合本地状态确定当前开屏是否展示，以及展示何种开屏
 */
public class SplashManager {

    private final static String prefsName = "SPLASH_SHARED_PREFERENCES";
    private static final String cacheKey = "SPLASH_v4";

    /**
     * Double-checked singleton. Only the Application passed on the first call is used; later
     * arguments are ignored.
     */
    private static volatile SplashManager instance;

    /**
     * Static but assigned in the constructor, so it is only usable after getInstance has run.
     */
    private static SharedPreferences prefs;
    private Application application;
    private MessageClient splashApi;

    private SplashManager(Application application) {
        try {
            this.application = application;
            // Errors here are caught and printed, which can leave prefs or splashApi null while
            // the instance is still cached.
            prefs = application.getSharedPreferences(prefsName, Application.MODE_PRIVATE);
            splashApi = MessageClient.create(new CompositeDisposable());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SplashManager getInstance(Application application) {
        if (instance == null) {
            synchronized (SplashManager.class){
                if (instance == null) {
                    instance = new SplashManager(application);
                }
            }
        }
        return instance;
    }

    /**
     * 从服务端请求广告数据
     */
    public void requestSplash() {
        int w = ScreenUtil.getScreenWidth();
        int h = ScreenUtil.getScreenHeight();
        splashApi.getSplashList(w, h, new ResultCallback<List<SplashInfo>>() {
            @Override
            public void callback(Result2<List<SplashInfo>> result2) {
                // A failed or empty response leaves the existing cache untouched.
                if (result2.success && result2.data.size() > 0) {
                    // Only the first two entries are considered. For example, with three entries
                    // and the first expired, the first is still used.
                    SplashInfo splashInfo = result2.data.get(0);
                    // 如果第一条广告数据不在有效期内且共有两条数据，则使用第二条数据
                    if (result2.data.size() == 2 && isExpired(splashInfo)) {
                        splashInfo = result2.data.get(1);
                    }
                    // isSameAsCache only matches a cache whose file exists and which is within its
                    // window. So an expired or deleted cache triggers a fresh download, even for
                    // the same image.
                    if (isSameAsCache(splashInfo)) {
                        updateCache(splashInfo);
                    } else {
                        downloadSplash(splashInfo);
                    }
                }
            }
        });
    }

    private boolean isExpired(SplashInfo splashInfo) {
        long now = System.currentTimeMillis();
        // True when now falls outside the inclusive window. For example, with start 1000 and end
        // 2000, now = 2000 is not expired but 2001 is.
        return now < splashInfo.expiry_start || now > splashInfo.expiry_end;
    }

    private void downloadSplash(SplashInfo info) {
        String url = buildImageUrl(info.pic);
        // A timestamp plus a random UUID gives each download a distinct file name, so earlier
        // files are not overwritten.
        String fileName = System.currentTimeMillis() + "-" + UUID.randomUUID().toString() + "-splash.jpg";
        File file = FileUtils.getExternalFilesDirOfType(application, Environment.DIRECTORY_PICTURES);
        // Progress and failure callbacks are empty. The record is written only in onSuccess, so a
        // failed download keeps the previous record.
        FileDownloader.create().downloadToFile(url, file.toString(), fileName, new FileDownloader.DownloadCallback() {
            @Override
            public void onProgress(long bytesRead, long contentLength) {

            }

            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(String localPath) {
                cacheDownloaded(localPath, info);
            }
        });
    }

    private String buildImageUrl(String path) {
        // The pic path is appended as already encoded, so it is not escaped again.
        return Uri.parse(ServerUrls.fileServerUrl).buildUpon().appendEncodedPath(path).build().toString();
    }

    private boolean isSameAsCache(SplashInfo splashInfo) {
        if (hasCachedSplash()) {
            SplashCache cacheInfo = getCachedSplash();
            // Compares only the server image path; the local file is not part of the match.
            return splashInfo.pic.equals(cacheInfo.getImagePath());
        }
        return false;
    }

    /**
     * 缓存已下载的广告信息，将localPath纳入本地数据
     */
    private void cacheDownloaded(String localPath, SplashInfo splashInfo) {
        // Builds a fresh record, so the new local path replaces the one previously stored.
        SplashCache splashCache = new SplashCache();
        splashCache.setLocalPath(localPath);
        splashCache.setImagePath(splashInfo.pic);
        splashCache.setStartTime(splashInfo.expiry_start);
        splashCache.setEndTime(splashInfo.expiry_end);
        splashCache.setAddress(splashInfo.addr);
        splashCache.setType(splashInfo.type);
        splashCache.setDuration(splashInfo.duration);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a following read sees the new record.
        prefs.edit().putString(cacheKey, new Gson().toJson(splashCache)).apply();
    }

    /**
     * 更新从服务端获取的广告信息
     */
    private void updateCache(SplashInfo splashInfo) {
        // Keeps the existing localPath because the image is the same; only the metadata from the
        // server is replaced.
        SplashCache splashCache = getCachedSplash();
        splashCache.setImagePath(splashInfo.pic);
        splashCache.setStartTime(splashInfo.expiry_start);
        splashCache.setEndTime(splashInfo.expiry_end);
        splashCache.setAddress(splashInfo.addr);
        splashCache.setType(splashInfo.type);
        splashCache.setDuration(splashInfo.duration);
        prefs.edit().putString(cacheKey, new Gson().toJson(splashCache)).apply();
    }

    /**
     * 读取广告缓存信息，若没有数据则返回一个空的实例
     */
    public SplashCache getCachedSplash() {
        String cached = prefs.getString(cacheKey, "");
        if (TextUtils.isEmpty(cached)) {
            return new SplashCache();
        } else {
            // The empty-string default means no record exists; otherwise the stored JSON is
            // parsed.
            return new Gson().fromJson(cached, SplashCache.class);
        }
    }

    /**
     * 判断是否有有效的广告缓存，判断条件包括：已缓存、存储地址存在、当前不超过有效期。
     * @return true：有，false：没有
     */
    public boolean hasCachedSplash() {
        String cached = prefs.getString(cacheKey, "");
        if (TextUtils.isEmpty(cached)) {
            return false;
        }
        SplashCache splashCache = new Gson().fromJson(cached, SplashCache.class);
        String localPath = splashCache.getLocalPath();
        // All three must hold: a non-empty local path, the file existing on disk, and the current
        // time inside the window.
        return !TextUtils.isEmpty(localPath) &&
                new File(localPath).exists() &&
                isWithinValidity(splashCache);
    }

    /**
     * Inclusive at both ends, the complement of isExpired for the same bounds.
     */
    public boolean isWithinValidity(SplashCache splashCache) {
        long now = System.currentTimeMillis();
        return now >= splashCache.getStartTime() &&
                now <= splashCache.getEndTime();
    }
}
