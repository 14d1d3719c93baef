/*
 * Fluent builder that opens the crop screen for one image. The caller sets the source path, an
 * optional ratio and a callback, then calls start. start attaches a headless ImageCropperFragment
 * holding the callback and starts ImageCropActivity from that fragment, so the result comes back
 * to the fragment rather than to the activity.
 */
package cc.zenbefen.dongjia.lib.imageeditor;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.imageeditor.view.activity.ImageCropActivity;
import cc.zenbefen.dongjia.lib.imageeditor.view.fragment.ImageCropperFragment;

/**
 * 打开裁剪页裁剪一张图片，裁剪后的图片路径通过 CropCallback 返回；取消时不回调。
 */
@SuppressWarnings("deprecation")
public class ImageCropBuilder {

    /**
     * ImageCropperFragment only delivers results for this request code.
     */
    private static final int REQUEST_CROP = 4369;

    public interface CropCallback {
        void result(String imagePath);
    }

    private final Activity activity;

    private String imagePath;

    /**
     * "width:height", e.g. "16:9".
     */
    private String cropRatio;

    private CropCallback callback;

    private ImageCropBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ImageCropBuilder from(Activity activity) {
        return new ImageCropBuilder(activity);
    }

    public ImageCropBuilder setImagePath(String imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public ImageCropBuilder setCropRatio(String cropRatio) {
        this.cropRatio = cropRatio;
        return this;
    }

    public ImageCropBuilder setCallback(CropCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        ImageCropperFragment fragment = new ImageCropperFragment();
        fragment.setListener(callback);
        FragmentManager fm = activity.getFragmentManager();
        // The fragment has no view, so it is added by tag only. commitAllowingStateLoss lets start
        // run even after the activity has saved its state.
        fm.beginTransaction().add(fragment, "ImageCropperFragment").commitAllowingStateLoss();
        // startActivityForResult needs the fragment attached.
        fm.executePendingTransactions();

        Intent intent = new Intent(activity, ImageCropActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("cropRatio", cropRatio);
        // Because the screen is started from the fragment with REQUEST_CROP, its result reaches
        // the fragment, which holds the listener set above.
        fragment.startActivityForResult(intent, REQUEST_CROP);
    }
}
