/*
 * Decodes an image file into a bitmap sampled toward a width and height bound, re-encodes it as
 * full-quality JPEG and writes the bytes to a second path. create() and setSize() set the bound,
 * which is 1600x1600 unless changed. compress() does the work synchronously and throws on failure.
 * compressAsync() runs compress() in an Observable composed with RxTransformers.ioToMain() and
 * passes the output path or the error message to an optional Callback2. compressAndNotify()
 * repeats the same steps with a fixed 1600 bound.
 */
package cc.zenbefen.dongjia.lib.upload;

import android.graphics.Bitmap;

import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.lib.util.BitmapUtils;
import cc.zenbefen.dongjia.lib.util.FileUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>
 * 图片压缩
 */

public class ImageCompressor {
    /**
     * Default bound passed to BitmapUtils.decodeSampledBitmap as width and height until setSize()
     * replaces it.
     */
    private static final int DEFAULT_WIDTH = 1600;
    private static final int DEFAULT_HEIGHT = 1600;

    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;

    private ImageCompressor() {
        // 私有构造器。
    }

    public static ImageCompressor create() {
        return new ImageCompressor();
    }

    /**
     * Returns this so it can be chained after create(). The values are not checked, so whatever is
     * given goes straight to the decoder.
     */
    public ImageCompressor setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }


    /**
     * reactivex 方式
     *
     * @param realPath     文件
     * @param compressPath 压缩路径
     * @param callback     回调函数
     */
    public Disposable compressAsync(String realPath, String compressPath, final Callback2 callback) {
        // Nothing runs until subscribe() at the end; the returned Disposable lets the caller
        // dispose the subscription. Only onNext is emitted, never onComplete, so the result
        // reaches the caller through the success consumer.
        return Observable.create((ObservableOnSubscribe<String>)
                emitter -> {
                    try {
                        compress(realPath, compressPath);
                        emitter.onNext(compressPath);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                })
                .compose(RxTransformers.ioToMain())
                .subscribe(v -> notifySuccess(callback, v), e -> notifyError(callback, e));
    }

    /**
     * A null callback is allowed; the result is then dropped.
     */
    private static void notifySuccess(Callback2 callback, String v) throws Exception {
        if (callback != null) {
            callback.onSuccess(v);
        }
    }

    private static void notifyError(Callback2 callback, Throwable e) throws Exception {
        if (callback != null) {
            // Only the message is passed on, which can be null for exceptions created without one.
            callback.onError2(e.getMessage());
        }
    }

    /**
     * Uses the current width and height. If the source is missing per FileUtils2.isFileExists it
     * throws IOException before decoding. The target is opened with the default FileOutputStream
     * mode, so an existing file at compressPath is truncated.
     */
    public void compress(String realPath, String compressPath) throws Exception {
        if (!FileUtils2.isFileExists(realPath)) {
            throw new IOException("文件不存在");
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole JPEG is encoded into memory before the target file is opened, so compressPath
        // is not touched if decoding or encoding throws.
        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(width, height, realPath);

        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        // 如果设置为95，则表示压缩掉5%然后放入baos中。取值范围：0～100
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The encoded bytes are already in baos, so the bitmap's pixel memory can be released
        // before the write.
        bitmap.recycle();

        // 将压缩后到数据写入到输出到文件中
        File targetFile = new File(compressPath);
        FileOutputStream fos = new FileOutputStream(targetFile);
        // The finally block closes the stream even when write or flush throws.
        try {
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        baos.close();
    }

    /**
     * onSuccess receives the output path; onError2 receives only an error message.
     */
    public interface Callback2 {

        void onSuccess(String file);

        void onError2(String msg);
    }

    /**
     * Checks the source with File.exists and reports a missing file synchronously, before any Rx
     * work starts. It ignores setSize() and always decodes with a 1600x1600 bound. Success is
     * reported from onComplete with compressPath, and the Disposable from subscribe is not kept.
     */
    @Deprecated
    public void compressAndNotify(String realPath, String compressPath, Callback2 callback) {
        File realFile = new File(realPath);
        if (!realFile.exists()) {
            callback.onError2("文件不存在。");
            return;
        }

        Observable.create((ObservableOnSubscribe<String>)
                emitter -> {
                    try {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        Bitmap bitmap = BitmapUtils.decodeSampledBitmap(1600, 1600, realPath);
                        // 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                        // 如果设置为95，则表示压缩掉5%然后放入baos中。取值范围：0～100
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        bitmap.recycle();
                        // 将压缩后到数据写入到输出到文件中
                        File targetFile = new File(compressPath);
                        FileOutputStream fos = new FileOutputStream(targetFile);
                        try {
                            fos.write(baos.toByteArray());
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                        baos.close();
                        emitter.onNext(compressPath);
                        emitter.onComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                })
                .compose(RxTransformers.ioToMain())
                .subscribe(new DisposableObserver<String>() {
                    // The path is delivered through onComplete instead, so nothing is done here.
                    @Override
                    public void onNext(String path) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError2(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        callback.onSuccess(compressPath);
                    }
                });
    }

}
