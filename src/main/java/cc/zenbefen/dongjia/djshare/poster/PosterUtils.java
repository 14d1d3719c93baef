/*
 * Gathers the inputs for a share poster and maps between poster and QR code file names.
 * generatePosterAndShare zips one download task per share image with one QR code task, then
 * reports to a PosterCallback once every task has emitted. Image tasks never error, so only the QR
 * code task can lead to onFailure. For the release build type the QR code comes from the server;
 * for any other build type it is drawn on the device from a scene that the server returns. A
 * shared rsc timestamp names the files, so QR code file POSTER_QRCODE_RSC_<rsc>.jpg leads to
 * poster POSTER_RSC_<rsc>.jpg, and parsePosterId can read that rsc back.
 */
package cc.zenbefen.dongjia.djshare.poster;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import cc.zenbefen.barcode.QrCodeHelper;
import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.djshare.ShareListener;
import cc.zenbefen.dongjia.djshare.middleware.ShareContext;
import cc.zenbefen.dongjia.djshare.model.ShareInfo;
import cc.zenbefen.dongjia.djshare.model.ShareItem;
import cc.zenbefen.dongjia.djshare.net.ApiClient;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.config.ConfigPrefs;
import cc.zenbefen.dongjia.lib.upload.FileDownloader;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.FileUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求接口生成卡片
 *
 */
public class PosterUtils {

    /**
     * These prefixes, a millisecond rsc and this extension together form the names that the rsc
     * parsing methods below recognise.
     */
    public static final String JPG_EXTENSION = ".jpg";          // 文件后缀
    /**
     * 二维码文件名前缀
     */
    public static final String QRCODE_RSC_PREFIX = "POSTER_QRCODE_RSC_";
    /**
     * 分享卡片文件名前缀
     */
    public static final String RSC_PREFIX = "POSTER_RSC_";


    /**
     * @param view view
     * @return 保存的文件路径, 失败时为空字符串
     */
    public static String saveViewAsJpeg(View view, String fileWithExt) {
        // Measuring with UNSPECIFIED lets the view take its content size, and layout has to run
        // before draw so the view has bounds. A view that measures to zero width or height makes
        // createBitmap throw before the try block is reached.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        String shareFilePath = "";
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting, and the whole image is buffered in memory
            // before anything is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // The file is named by toPosterFileName, so a QR code name such as
            // POSTER_QRCODE_RSC_12345.jpg becomes POSTER_RSC_12345.jpg, and any other name becomes
            // a fresh timestamp and UUID name.
            File shareFile = new File(FileUtils.getExternalFilesDirOfType(AppContext.getApplication(), Environment.DIRECTORY_PICTURES), toPosterFileName(fileWithExt));
            try (FileOutputStream fos = new FileOutputStream(shareFile)) {
                fos.write(baos.toByteArray());
                fos.flush();
            }
            baos.close();
            // The path is set only after the write has succeeded, so any exception leaves the
            // empty string as the failure result.
            shareFilePath = shareFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The bitmap is recycled whether the write succeeded or failed, so it cannot be used
            // after this method returns.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

        return shareFilePath;
    }

    /**
     * 生成分享卡片
     * 下载分享图片
     * 生成二维码
     */
    public static void generatePosterAndShare(Activity activity, ShareInfo info, PosterCallback callback) {
        // Image tasks come first and the QR code task comes last; the zip fires once, after every
        // task has emitted.
        List<Observable<Object>> tasks = new ArrayList<>();
        // 下载分享图片
        tasks.addAll(buildPosterTasks(info));
        // 生成小程序码
        tasks.add(buildQrcodeObservable(info));

        // The zipper ignores the emitted values and returns info itself, because each task writes
        // its result into info in place: downloaded paths go into item labels and the QR code path
        // goes into the params url.
        Observable.zip(tasks, (Function<Object[], ShareInfo>) objects -> info)
                .compose(RxTransformers.ioToMain())
                .subscribe(new Observer<ShareInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShareInfo shareInfo) {
                        notifySuccess(shareInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the activity is null, destroyed or finishing, the result is dropped
                        // without calling the callback.
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        // Only the QR code task can error here, so this carries its failure text.
                        callback.onFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void notifySuccess(ShareInfo shareInfo) {
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        callback.onSuccess(info);
                    }
                });
    }

    /**
     * @param url   请求地址
     * @param param 请求参数
     */
    public static void requestShareData(String url, Object param, ResultCallback<String> callback) {
        // Each call gets a new ApiClient with its own CompositeDisposable. The current time in
        // milliseconds serves as the rsc and names the poster file POSTER_RSC_<now>.jpg that is
        // passed along with the report.
        ApiClient apiClient = ApiClient.create(new CompositeDisposable());
        long now = System.currentTimeMillis();
        apiClient.reportShare(url, param, now, posterFileName(now), new ResultCallback<String>() {
            @Override
            public void callback(Result2<String> result) {
                callback.callback(result);
            }
        });
    }

    /**
     * 下载多张分享图片
     *
     * @param info ShareInfo
     * @return 每张图片的下载任务
     */
    private static List<Observable<Object>> buildPosterTasks(ShareInfo info) {
        List<Observable<Object>> tasks = new ArrayList<>();
        // One task is made per image, so an empty image list leaves only the QR code task in the
        // zip.
        for (ShareItem item : info.getImages()) {
            // onErrorReturn turns any error into the unchanged item, so a broken image never fails
            // the zip.
            Observable<Object> single = Observable.create(emitter -> uploadQrcodeImage(item, emitter)).onErrorReturn(e -> fallbackItem(item, e));
            tasks.add(single);
        }
        return tasks;
    }

    /**
     * 下载单张分享图片
     *
     * @param item    ShareItem
     * @param emitter ObservableEmitter
     * @throws Exception Exception
     */
    private static void uploadQrcodeImage(ShareItem item, ObservableEmitter emitter) throws Exception {
        // Each image is saved under its own timestamp and UUID name, and either callback emits the
        // item once.
        FileDownloader
                .create()
                .download(item.getValue(), FileNames.newJpgFileName(), new FileDownloader.DownloadCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // On success the label holds the downloaded file result; on failure the
                        // label keeps its old value.
                        item.setLabel(result);
                        emitter.onNext(item);
                    }

                    @Override
                    public void onFailure(String result) {
                        // 下载失败时也继续，不影响生成步骤
                        emitter.onNext(item);
                    }

                    @Override
                    public void onProgress(long progress, long max) {
                    }
                });
    }

    /**
     * 生成小程序码，二维码
     */
    private static Observable<Object> buildQrcodeObservable(ShareInfo info) {
        // The params title is used as the page path. The extras map is filled in place when the
        // task is built, before anything subscribes.
        String url = info.getParams().getTitle();
        HashMap<String, Object> params = info.getParams().getExtras();
        // Share attribution keys are added only when ShareContext holds a positive share uid.
        if (ShareContext.shareUid > 0) {
            params.put("u", ShareContext.shareUid);
            params.put("shareUid", ShareContext.shareUid);
            params.put("commission", true);
        }
        // The same rsc goes into the request params and into the QR code file name, which ties the
        // code to this share.
        long rsc = System.currentTimeMillis();
        params.put("rsc", rsc);
        int shareType = info.getParams().getType();
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                requestQrcode(url, params, shareType, rsc, new ShareListener() {
                    @Override
                    public void onSuccess(String qrUrl) {
                        // The params url is overwritten with the local QR code path, and emitting
                        // params supplies this task's value to the zip.
                        info.getParams().setUrl(qrUrl);
                        emitter.onNext(info.getParams());
                    }

                    @Override
                    public void onFailure(String content) {
                        // An error here fails the whole zip, so the poster callback receives
                        // onFailure with this content.
                        emitter.onError(new Throwable(content));
                    }
                });
            }
        });

    }

    /**
     * 获取二维码
     *
     * @param url      页面地址
     * @param param    页面参数
     * @param rsc      分享id
     * @param listener 回调
     */
    private static void requestQrcode(String url, HashMap<String, Object> param, int shareType, long rsc, ShareListener listener) {
        ConfigPrefs pref = ConfigPrefs.getInstance(AppContext.getApplication());
        // Any build type other than exactly "release" takes the on-device generation path.
        boolean isRelease = pref.getBuildType().equals("release");
        if (isRelease) {
            requestQrcodeRelease(url, param, shareType, rsc, listener);
        } else {
            requestQrcodeDebug(url, param, shareType, rsc, listener);
        }
    }

    /**
     * 获取线上的二维码
     *
     * @param url      页面地址
     * @param param    页面参数
     * @param rsc      分享id
     * @param listener 回调
     */
    private static void requestQrcodeRelease(String url, HashMap<String, Object> param, int shareType, long rsc, ShareListener listener) {
        ApiClient apiClient = ApiClient.create(new CompositeDisposable());
        apiClient.fetchPage(url, param, shareType, true, new ResultCallback<String>() {
            @Override
            public void callback(Result2<String> result) {
                // An unsuccessful result or empty data counts as failure. Otherwise the data is
                // resolved as an image address and downloaded to POSTER_QRCODE_RSC_<rsc>.jpg.
                if (!result.success || EmptyUtils.isEmpty3(result.data)) {
                    listener.onFailure(result.error.message);
                    return;
                }
                FileDownloader
                        .create()
                        .download(ImageUrlHelper.resolveUrl(result.data), qrcodeFileName(rsc), new FileDownloader.DownloadCallback() {
                            @Override
                            public void onSuccess(String result) {
                                listener.onSuccess(result);
                            }

                            @Override
                            public void onFailure(String result) {
                                listener.onFailure(result);
                            }

                            @Override
                            public void onProgress(long progress, long max) {
                            }
                        });
            }
        });
    }

    /**
     * 获取线下的二维码
     *
     * @param url      页面地址
     * @param param    页面参数
     * @param rsc      分享id
     * @param listener 回调
     */
    private static void requestQrcodeDebug(String url, HashMap<String, Object> param, int shareType, long rsc, ShareListener listener) {
        ApiClient apiClient = ApiClient.create(new CompositeDisposable());
        apiClient.fetchScene(url, param, shareType, true, new ResultCallback<Map>() {
            @Override
            public void callback(Result2<Map> result) {
                // In this path the server returns only a shortened scene, and the QR code image is
                // drawn on the device.
                if (!result.success) {
                    listener.onFailure(result.error.message);
                    return;
                }
                if (EmptyUtils.isEmpty3(result.data) || EmptyUtils.isEmpty3(result.data.get("shortenedScene"))) {
                    listener.onFailure(result.error.message);
                    return;
                }
                String shortenedScene = (String) result.data.get("shortenedScene");
                String qrUrl = buildWeChatUrl(url, shareType, shortenedScene);
                if (EmptyUtils.isEmpty3(qrUrl)) {
                    listener.onFailure("二维码生成失败");
                    return;
                }
                File qrTempFile = new File(FileUtils.getExternalFilesDirOfType(AppContext.getApplication(), Environment.DIRECTORY_PICTURES), qrcodeFileName(rsc));
                // QrCodeHelper draws a 200 by 200 code on white for the redirect link into the
                // Pictures directory, and the path it returns is passed on.
                String qrPath = QrCodeHelper.createQrCodeWithLogo(AppContext.getApplication(), Color.WHITE, qrUrl, 200, 200, qrTempFile.getPath(), true);
                listener.onSuccess(qrPath);
            }
        });
    }

    /**
     * @param rsc rsc 标识
     * @return 二维码图片文件名
     */
    private static String qrcodeFileName(long rsc) {
        // With rsc 12345 this gives POSTER_QRCODE_RSC_12345.jpg.
        return QRCODE_RSC_PREFIX + rsc + JPG_EXTENSION;
    }

    /**
     * @param rsc rsc 标识
     * @return 分享卡片文件名
     */
    private static String posterFileName(long rsc) {
        // With rsc 12345 this gives POSTER_RSC_12345.jpg, which is the form parsePosterId reads
        // back.
        return RSC_PREFIX + rsc + JPG_EXTENSION;
    }

    /**
     * 生成分享图片
     *
     * @param fileWithExt qrcodeFileName
     * @return posterFileName
     */
    private static String toPosterFileName(String fileWithExt) {
        String name = FileUtils2.getName(fileWithExt);
        // Empty input, or a name without the QR code prefix, gets a fresh timestamp and UUID name
        // instead of an rsc name.
        if (EmptyUtils.isEmpty3(fileWithExt) || !name.startsWith(QRCODE_RSC_PREFIX)) {
            return FileNames.newFileName(JPG_EXTENSION);
        }
        // Stripping the prefix and the extension leaves the rsc digits, so
        // POSTER_QRCODE_RSC_12345.jpg becomes 12345 and then POSTER_RSC_12345.jpg. A non-numeric
        // remainder falls back to a fresh name.
        String rsc = name.replace(QRCODE_RSC_PREFIX, "");
        rsc = rsc.replace(JPG_EXTENSION, "");
        try {
            return posterFileName(Long.parseLong(rsc));
        } catch (Exception e) {
            return FileNames.newFileName(JPG_EXTENSION);
        }
    }

    /**
     * 是否是新生成的图
     *
     * @param fileWithExt image path with extension
     * @return 是否是新生成的图
     */
    public static boolean isPosterFileName(String fileWithExt) {
        String name = FileUtils2.getName(fileWithExt);
        // Only the prefix is checked, so POSTER_RSC_abc.jpg counts as a poster name even though
        // parsePosterId returns 0 for it.
        return !EmptyUtils.isEmpty3(fileWithExt) && name.startsWith(RSC_PREFIX);
    }

    /**
     * 生成的图转成rsc
     *
     * @param fileWithExt image path with extension
     * @return rsc
     */
    public static long parsePosterId(String fileWithExt) {
        String name = FileUtils2.getName(fileWithExt);
        // Zero stands for no rsc. It is returned for empty input, for other prefixes, and for a
        // non-numeric remainder.
        if (EmptyUtils.isEmpty3(fileWithExt) || !name.startsWith(RSC_PREFIX)) {
            return 0;
        }
        String rsc = name.replace(RSC_PREFIX, "");
        rsc = rsc.replace(JPG_EXTENSION, "");
        try {
            return Long.parseLong(rsc);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取微信小程序码
     *
     * @param path  页面地址
     * @param shareType  分享类型
     * @param scene 页面参数
     * @return 小程序页面链接, 编码失败时为 null
     */
    private static String buildWeChatUrl(String path, int shareType, String scene) {
        String appId = "";
        // Only the first slash is dropped, so /a/b becomes a/b.
        if (path.startsWith("/")) {
            path = path.replaceFirst("/", "");
        }
        // Type 11 replaces the path with a fixed router page, and types 3 and 6 append .html. Any
        // other type keeps the path and an empty app id.
        switch (shareType) {
            case 11:
                appId = "WECHAT_APP_ID_1";
                path = "pages/router.html";
                break;
            case 3:
                appId = "WECHAT_APP_ID_2";
                path += ".html";
                break;
            case 6:
                appId = "WECHAT_APP_ID_3";
                path += ".html";
                break;
        }
        try {
            // The path and its scene query are URL-encoded together as one parameter: path
            // goods/detail with type 3 and scene abc gives goods%2Fdetail.html%3Fscene%3Dabc. If
            // encoding throws, the method returns null.
            path = path + "?scene=" + scene;
            return "https://open.weixin.qq.com/sns/getexpappinfo?appid=" + appId + "&path=" + URLEncoder.encode(path, "UTF-8") + "#wechat-redirect";
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 生成（失败兜底）
     *
     * @param item ShareItem
     * @return Object
     */
    private static Object fallbackItem(ShareItem item, Throwable t) throws Exception {
        // Returning the item untouched keeps one value per image in the zip, and the error is
        // discarded.
        return item;
    }

    /**
     * onSuccess receives the ShareInfo whose items and params the tasks filled in; onFailure
     * receives the error message.
     */
    public interface PosterCallback {
        void onSuccess(ShareInfo info);

        void onFailure(String cause);
    }
}
