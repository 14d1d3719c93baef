/*
 * Supplies images to the customer-service SDK. Each bitmap is loaded through the app's ImageLoader
 * inside an RxJava Observable, and the result or error goes to the SDK's ImageLoaderListener.
 */
package cc.zenbefen.dongjia.qiyukf;

import android.content.Context;
import android.graphics.Bitmap;

import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

public class QiyuImageLoader implements UnicornImageLoader {

    private Context appContext;


    public QiyuImageLoader(Context context) {
        // Keeps only the application context, so a loader that outlives an Activity does not keep
        // that Activity reachable.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String s, int i, int i1) {
        return null;
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener callback) {
        // Nothing runs until subscribe; the threads for loading and delivery come from
        // RxTransformers.ioToMain.
        Observable.<Bitmap>create(emitter -> fetchBitmap(uri, emitter))
            .compose(RxTransformers.ioToMain())
            .subscribe(bitmap -> notifyLoadComplete(callback, bitmap), throwable -> notifyLoadFailed(callback, throwable));
    }

    private void fetchBitmap(String uri, ObservableEmitter emitter) throws Exception {
        try {
            final Bitmap bitmap = ImageLoader.loadBitmap(appContext, uri);
            emitter.onNext(bitmap);
        } catch (Exception e) {
            // A load exception becomes onError, which reaches notifyLoadFailed through the
            // subscriber.
            emitter.onError(e);
            emitter.onComplete();
        }
    }

    private static void notifyLoadComplete(final ImageLoaderListener callback, final Bitmap bitmap) throws Exception {
        // A null listener means the loaded bitmap is dropped.
        if (callback != null) {
            callback.onLoadComplete(bitmap);
        }
    }

    private static void notifyLoadFailed(final ImageLoaderListener callback, Throwable e) throws Exception {
        if (callback != null) {
            callback.onLoadFailed(e);
        }
    }
}
