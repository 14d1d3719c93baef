/*
 * Two Func1 steps that each return an Observable, so they can be joined with flatMap. CompressFunc
 * turns a local path into the path of a compressed temporary .jpg file, and ToUrlFunc uploads one
 * path and emits its online address. Each step reports failure as an error Observable instead of
 * throwing, so the subscriber's onError receives it.
 */
package cc.zenbefen.dongjia.manager;

import cc.zenbefen.dongjia.Utils.ImageUploader;
import cc.zenbefen.dongjia.Utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Steps of the image upload chain (RxJava 1): compress a picked picture, then upload it and emit
 * its online address.
 */
public class ImageOps {

    /**
     * Passed to compressToBytes as both the width bound and the height bound.
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 压缩图片：本地路径 -> 压缩后的临时文件路径（长边不超过 1280）。
     */
    public static class CompressFunc implements Func1<String, Observable<String>> {
        @Override
        public Observable<String> call(String path) {
            byte[] bytes = ImageUtils.compressToBytes(path, MAX_SIZE, MAX_SIZE);
            // When compressToBytes returns null, the chain ends with an IOException that names the
            // source path.
            if (bytes == null) {
                return Observable.error(new IOException("cannot decode " + path));
            }
            try {
                // createTempFile gives each file a unique name in the default temporary directory,
                // so separate compressions never overwrite one another.
                File out = File.createTempFile("upload", ".jpg");
                FileOutputStream stream = new FileOutputStream(out);
                try {
                    stream.write(bytes);
                } finally {
                    stream.close();
                }
                return Observable.just(out.getAbsolutePath());
            } catch (IOException e) {
                return Observable.error(e);
            }
        }
    }

    /**
     * 上传图片：本地路径 -> 线上地址。
     */
    public static class ToUrlFunc implements Func1<String, Observable<String>> {
        @Override
        public Observable<String> call(String path) {
            return ImageUploader.from(Collections.singletonList(path)).upload()
                    .map(new Func1<List<String>, String>() {
                        @Override
                        public String call(List<String> urls) {
                            // The upload was given a list holding only this path, and only the
                            // first returned url is emitted.
                            return urls.get(0);
                        }
                    });
        }
    }
}
