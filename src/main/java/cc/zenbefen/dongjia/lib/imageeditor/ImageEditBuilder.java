/*
 * Opens the image editor for a list of images and routes its answer back to a callback. The
 * builder collects the images, an optional forced ratio and a callback. start turns each ImageItem
 * into JSON, attaches a headless ResultFragment holding the callback and starts ImageEditActivity
 * from it. On return, the fragment parses the JSON list back into ImageItems, calls the callback
 * and removes itself.
 */
package cc.zenbefen.dongjia.lib.imageeditor;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;

import cc.zenbefen.dongjia.lib.imageeditor.callback.EditExtras;
import cc.zenbefen.dongjia.lib.imageeditor.callback.ResultCallback;
import cc.zenbefen.dongjia.lib.imageeditor.model.ImageItem;
import cc.zenbefen.dongjia.lib.imageeditor.view.activity.ImageEditActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开图片编辑页编辑一组图片，完成后通过 ResultCallback 返回编辑结果；取消时不回调。
 * Images travel as JSON ImageItems in {@link EditExtras#EXTRA_IMAGE_LIST} and come back in
 * {@link EditExtras#EXTRA_RESULT}.
 */
@SuppressWarnings("deprecation")
public class ImageEditBuilder {

    /**
     * ResultFragment checks this request code; results for any other code are ignored.
     */
    public static final int REQUEST_EDIT = 0x1212;

    private final Activity activity;

    /**
     * Starts empty, so start with no images sends an empty list. setEditImages replaces this list,
     * and the new list must not be null when start runs.
     */
    private List<ImageItem> images = new ArrayList<>();

    private String forceRatio;

    private ResultCallback callback;

    private ImageEditBuilder(Activity activity) {
        this.activity = activity;
    }

    public static ImageEditBuilder from(Activity activity) {
        return new ImageEditBuilder(activity);
    }

    /**
     * "width:height", e.g. "1:1"; the editor then crops every image to that ratio.
     */
    public ImageEditBuilder setForceRatio(String forceRatio) {
        this.forceRatio = forceRatio;
        return this;
    }

    public ImageEditBuilder setEditImages(List<ImageItem> images) {
        this.images = images;
        return this;
    }

    public ImageEditBuilder setCallback(ResultCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        ArrayList<String> jsonList = new ArrayList<>();
        Gson gson = new Gson();
        // Each image goes as its own JSON string, in list order.
        for (ImageItem image : images) {
            jsonList.add(gson.toJson(image));
        }
        Intent intent = new Intent(activity, ImageEditActivity.class);
        intent.putStringArrayListExtra(EditExtras.EXTRA_IMAGE_LIST, jsonList);
        intent.putExtra(EditExtras.EXTRA_FORCE_RATIO, forceRatio);

        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, "ImageEditResultFragment").commitAllowingStateLoss();
        // startActivityForResult needs the fragment attached.
        fm.executePendingTransactions();
        // Starting from the fragment, not the activity, sends the editor's result to
        // ResultFragment.onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Headless fragment that receives the editor's result and removes itself.
     */
    public static class ResultFragment extends Fragment {

        /**
         * Null when the builder got no callback. The result is then dropped, but the fragment
         * still removes itself.
         */
        private ResultCallback callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_EDIT) {
                return;
            }
            // On cancel (any result code other than RESULT_OK) or a missing intent, nothing is
            // called, so the caller only hears of a finished edit.
            if (callback != null && resultCode == Activity.RESULT_OK && data != null) {
                List<ImageItem> result = new ArrayList<>();
                ArrayList<String> jsonList = data.getStringArrayListExtra(EditExtras.EXTRA_RESULT);
                // A result that lacks the list still reports, as an empty list.
                if (jsonList != null) {
                    Gson gson = new Gson();
                    for (String json : jsonList) {
                        result.add(gson.fromJson(json, ImageItem.class));
                    }
                }
                callback.result(result);
            }
            // Removal runs on every REQUEST_EDIT result, whether accepted or not. The null check
            // covers a fragment that is no longer attached.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
