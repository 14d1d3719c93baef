/*
 * Holds the images being edited and an optional forced crop ratio, both loaded from an Intent, and
 * publishes the images through live data. loadImages parses the "w:h" ratio extra and decodes each
 * JSON entry of the image list into an ImageItem. For each one it builds an EditImageState whose
 * crop size comes from the file's bounds, swapped for 90 or 270 degree EXIF rotation, and whose
 * scale is the nearest preset ratio. Edits come back through updateImage, which copies fields onto
 * the matching entry and republishes the list. The selected image is held separately from the
 * list.
 */
package cc.zenbefen.dongjia.lib.imageeditor.viewmodel;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.lib.imageeditor.model.EditImageState;
import cc.zenbefen.dongjia.lib.imageeditor.model.ImageItem;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static cc.zenbefen.dongjia.lib.imageeditor.callback.EditExtras.EXTRA_FORCE_RATIO;
import static cc.zenbefen.dongjia.lib.imageeditor.callback.EditExtras.EXTRA_IMAGE_LIST;

public class EditImageViewModel extends DisposableViewModel {

    /**
     * Receives editImages on load via setValue and after each matched update via postValue.
     */
    public CallbackLiveData<List<EditImageState>> images = new CallbackLiveData<>();

    private ArrayList<EditImageState> editImages = new ArrayList<>();
    private EditImageState selectedImage = null;

    /**
     * Both stay at their defaults, empty and 0, until parseRatio succeeds; hasRatio treats 0 as no
     * forced ratio.
     */
    private String ratioText = "";
    private float ratio = 0;



    public void loadImages(Intent intent) {
        String ratio = intent.getStringExtra(EXTRA_FORCE_RATIO);
        parseRatio(ratio);
        final ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra(EXTRA_IMAGE_LIST);
        // Without the list extra, the previous entries are kept and published again unchanged.
        if (stringArrayListExtra != null) {
            editImages.clear();

            for (String i : stringArrayListExtra) {

                // Each entry is a JSON string; a malformed one makes Gson throw out of loadImages.
                ImageItem model = new Gson().fromJson(i, ImageItem.class);

                EditImageState item = new EditImageState(model.getPath());
                item.setCropRatio(model.getOutputPath());

                // The size is taken after EXIF rotation, so a portrait photo stored sideways
                // reports portrait dimensions.
                final int[] imageSize = readImageSize(model.getPath());

                item.setCropWidth(imageSize[0]);
                item.setCropHeight(imageSize[1]);

                // For example, 3000x4000 gives 0.75, so the scale is 3/4.
                final float closestAspectRatio = closestAspectRatio(imageSize[0], imageSize[1]);

                item.setScale(closestAspectRatio);
                editImages.add(item);
            }
        }

        // 更新图片集合
        images.setValue(editImages);
    }

    private void parseRatio(String ratio) {
        try {
            if (!TextUtils.isEmpty(ratio)) {

                // Only the first colon splits; "16:9" gives i=2 and a ratio of about 1.78, while a
                // leading colon (i=0) or no colon (-1) leaves the ratio unset.
                int i = ratio.indexOf(":");

                if (i > 0) {
                    float width = Float.parseFloat(ratio.substring(0, i));
                    float height = Float.parseFloat(ratio.substring(i + 1, ratio.length()));
                    // abs makes "-4:3" act as 4:3; a non-numeric part throws before either field
                    // is assigned, and the catch below keeps the earlier values.
                    this.ratio = Math.abs(width / height);
                    this.ratioText = ratio;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasRatio() {
        return this.ratio > 0;
    }

    public String getRatioText() {
        return ratioText;
    }

    public float getRatio() {
        return ratio;
    }

    public void setSelectedImage(EditImageState selectedImage) {
        this.selectedImage = selectedImage;
    }

    public EditImageState getSelectedImage() {
        return selectedImage;
    }

    public boolean hasSelectedImage() {
        return selectedImage != null;
    }

    /**
     * The entry is found with indexOf, so matching follows EditImageState.equals; an item not in
     * the list is ignored and nothing is posted.
     */
    public void updateImage(EditImageState item) {
        int index = editImages.indexOf(item);
        if (index >= 0) {
            editImages.get(index).setCropRatio(item.getCropRatio());
            editImages.get(index).setCropWidth(item.getCropWidth());
            editImages.get(index).setCropHeight(item.getCropHeight());
            editImages.get(index).setScale(item.getScale());
            editImages.get(index).setMatrix(item.getMatrix());
            editImages.get(index).setZoom(item.getZoom());

            images.postValue(editImages);
        }
    }

    /**
     * The same choice as in the crop transform: the nearest of 1, 4/3, 3/4 and 3/2, with ties
     * favouring the earlier one; for example, 4000x3000 is 1.33, which gives 4/3.
     */
    private float closestAspectRatio(int width, int height) {
        final float itemAspectRatio = width / (float) height;
        float r1Diff = Math.abs(itemAspectRatio - 1);
        float r2Diff = Math.abs(itemAspectRatio - 4 / 3f);
        float r3Diff = Math.abs(itemAspectRatio - 3 / 4f);
        float r4Diff = Math.abs(itemAspectRatio - 3 / 2f);
        float minDiff = Math.min(r1Diff, r2Diff);
        minDiff = Math.min(minDiff, r3Diff);
        minDiff = Math.min(minDiff, r4Diff);
        if (minDiff == r1Diff) {
            return 1;
        } else if (minDiff == r2Diff) {
            return 4 / 3f;
        } else if (minDiff == r3Diff) {
            return 3 / 4f;
        } else {
            return 3 / 2f;
        }
    }

    private int[] readImageSize(String path) {
        int degree = 0;
        // An unreadable EXIF block counts as 0 degrees instead of aborting the load.
        try {
            degree = readExifRotation(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so no pixels are allocated; if decoding fails, the out
        // fields are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Quarter turns swap the stored dimensions; for example, a 4000x3000 image tagged 90
        // degrees returns {3000, 4000}.
        if ((degree == 90) || (degree == 270)) {
            return new int[]{options.outHeight, options.outWidth};
        } else {
            return new int[]{options.outWidth, options.outHeight};
        }
    }


    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees; a missing tag reads as normal
     * and gives 0.
     */
    public int readExifRotation(String path) throws IOException {
        ExifInterface orientation = new ExifInterface(path);
        int rotate = 0;
        int orientationAttr = orientation.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        switch (orientationAttr) {
            case ExifInterface.ORIENTATION_NORMAL:
                rotate = 0;
                break;
            // Transposed images count as a 90 degree turn and the mirroring is ignored, as in the
            // other flip cases below.
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                rotate = 270;
                break;
            // A horizontal flip and any unknown value fall through here and keep 0.
            default:
                break;
        }
        return rotate;
    }
}
