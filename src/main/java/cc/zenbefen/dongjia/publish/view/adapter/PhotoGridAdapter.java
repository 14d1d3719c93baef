package cc.zenbefen.dongjia.publish.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.ImageGridAdapter;
import cc.zenbefen.dongjia.lib.upload.ImageUploader;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import imagepicker.widgets.SquareImageView;

/**
 * The older publishing screen's photo grid: the pictures, then (when editable) an add cell last.
 * Each local picture (a path starting with "/") is uploaded once as soon as it is set; the
 * submitted list names the uploaded keys in place of the local paths.
 */
public class PhotoGridAdapter extends ImageGridAdapter {

    private final Context context;
    private final boolean editable;
    private final Map<String, String> uploadedKeys = new HashMap<>();
    private final Set<String> uploading = new HashSet<>();
    private boolean released;

    public PhotoGridAdapter(Context context, boolean editable) {
        super(context, null, editable);
        this.context = context;
        this.editable = editable;
    }

    @Override
    public void setData(List<String> data) {
        super.setData(data);
        if (data == null) {
            return;
        }
        for (String path : data) {
            if (isLocal(path) && !uploadedKeys.containsKey(path) && !uploading.contains(path)) {
                upload(path);
            }
        }
    }

    private static boolean isLocal(String path) {
        return path != null && path.startsWith("/");
    }

    private void upload(final String path) {
        uploading.add(path);
        ImageUploader.getInstance().upload(ImageUploader.createConfig(context), Collections.singletonList(path),
                new ImageUploader.UploadCallback() {
                    @Override
                    public void onStart(String key) {
                    }

                    @Override
                    public void onProgress(int index, long count, long total) {
                    }

                    @Override
                    public void onSuccess(List<String> keys) {
                        uploading.remove(path);
                        if (!released && !keys.isEmpty()) {
                            uploadedKeys.put(path, keys.get(0));
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Not kept as uploading, so the next setData tries this picture again.
                        uploading.remove(path);
                    }
                });
    }

    /**
     * Whether every local picture of the grid has its uploaded key.
     */
    public boolean isAllUploaded() {
        for (String path : getData()) {
            if (isLocal(path) && !uploadedKeys.containsKey(path)) {
                return false;
            }
        }
        return true;
    }

    /**
     * pics with each uploaded local path replaced by its key; other entries are kept.
     */
    public List<String> toSubmitPics(List<String> pics) {
        if (pics == null) {
            return null;
        }
        for (int i = 0; i < pics.size(); i++) {
            String key = uploadedKeys.get(pics.get(i));
            if (key != null) {
                pics.set(i, key);
            }
        }
        return pics;
    }

    /**
     * Uploads still running deliver nothing afterwards.
     */
    public void release() {
        released = true;
    }

    @Override
    public int getCount() {
        return super.getCount() + (editable ? 1 : 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < super.getCount()) {
            return super.getView(position, convertView instanceof SquareImageView && convertView.getTag() == null ? convertView : null, parent);
        }
        ImageView addView = new SquareImageView(context);
        addView.setTag("add");
        addView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView.setImageResource(R.drawable.goods_icon_add_photo);
        return addView;
    }
}
