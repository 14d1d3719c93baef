/*
 * Turns a list of local image paths into an RxJava 1 Observable that uploads them through
 * ContentUploader, emits the list of online paths once and then completes. from() fixes the paths,
 * and tag and with only store values on the builder. upload() creates the Observable, and nothing
 * is sent until it is subscribed. A failed upload reaches the subscriber as onError with a
 * RuntimeException that carries the error text.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;

import cc.zenbefen.dongjia.lib.upload.ContentUploader;
import cc.zenbefen.dongjia.lib.upload.datamodel.ContentUploadModel;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 上传一组本地图片，结果为按原顺序排列的线上地址（RxJava 1）。
 * The upload starts when the Observable is subscribed; an empty list emits an empty result.
 */
public class ImageUploader {

    private final List<String> paths;

    private Object tag;

    private Context context;

    private ImageUploader(List<String> paths) {
        this.paths = paths;
    }

    public static ImageUploader from(List<String> paths) {
        // A null list is replaced by an empty one, so the loop in upload never meets null.
        return new ImageUploader(paths == null ? new ArrayList<>() : paths);
    }

    /**
     * Marks the upload as belonging to the caller; kept for the caller's bookkeeping.
     */
    public ImageUploader tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public ImageUploader with(Context context) {
        this.context = context;
        return this;
    }

    public Observable<List<String>> upload() {
        // Each subscription builds fresh models and starts a new upload.
        return Observable.create((Subscriber<? super List<String>> subscriber) -> {
            List<ContentUploadModel> models = new ArrayList<>();
            for (String path : paths) {
                models.add(ContentUploadModel.image(path));
            }
            // Progress is not passed on; only an error or completion reaches the subscriber.
            ContentUploader.create(models).start(new ContentUploader.UploadCallback() {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onError(String error) {
                    // Nothing is emitted once the subscriber has unsubscribed, so a result that
                    // arrives after it has left is dropped.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(new RuntimeException(error));
                    }
                }

                @Override
                public void onComplete(ArrayList<ContentUploadModel> uploaded) {
                    List<String> urls = new ArrayList<>();
                    // The URLs follow the order of the models returned by the uploader.
                    for (ContentUploadModel model : uploaded) {
                        urls.add(model.getOnlinePath());
                    }
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(urls);
                        subscriber.onCompleted();
                    }
                }
            });
        });
    }
}
