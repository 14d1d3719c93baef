package imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import imagepicker.bean.CropOptions;
import imagepicker.ui.GalleryPickActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the gallery picker (GalleryPickActivity) with its options and reads the picked paths from
 * the result. For example
 * {@code ImagePicker.create().showCamera(false).crop(true).build().start(activity, code)} picks one
 * photo and crops it; {@code getFirstPath(data)} then gives the cropped file.
 */
public class ImagePicker {

  private static final String KEY_RESULT = "SELECTED_PHOTOS";

  private final Bundle options;

  private ImagePicker(Bundle options) {
    this.options = options;
  }

  public static Builder create() {
    return new Builder();
  }

  /**
   * Starts the picker; the result comes to the activity's onActivityResult under requestCode.
   */
  public void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, GalleryPickActivity.class);
    intent.putExtras(options);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * As start(Activity, int), with the result coming to the fragment's onActivityResult.
   */
  public void start(Fragment fragment, int requestCode) {
    Intent intent = new Intent(fragment.getActivity(), GalleryPickActivity.class);
    intent.putExtras(options);
    fragment.startActivityForResult(intent, requestCode);
  }

  /**
   * The single picked (or cropped) photo, or null when nothing was picked.
   */
  public static String getResult(Context context, Intent data) {
    return getFirstPath(data);
  }

  public static String getFirstPath(Intent data) {
    List<String> paths = getAllPaths(data);
    return paths.isEmpty() ? null : paths.get(0);
  }

  /**
   * Every picked path, in the order the picker returned them; empty when there is no result.
   */
  public static ArrayList<String> getAllPaths(Intent data) {
    ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_RESULT);
    return paths == null ? new ArrayList<String>() : paths;
  }

  public static class Builder {

    private final Bundle options = new Bundle();

    private Builder() {
    }

    public Builder showCamera(boolean showCamera) {
      options.putBoolean("SHOW_CAMERA", showCamera);
      return this;
    }

    /**
     * Single select with crop sends the picked photo to the crop screen before returning.
     */
    public Builder crop(boolean crop) {
      options.putBoolean("CROP", crop);
      return this;
    }

    public Builder single(boolean single) {
      options.putBoolean("MULTI_SELECT", !single);
      return this;
    }

    public Builder multiSelect(boolean multiSelect) {
      options.putBoolean("MULTI_SELECT", multiSelect);
      return this;
    }

    /**
     * The most photos a multi select may hold (9 when not set).
     */
    public Builder limit(int maxCount) {
      options.putInt("MAX_COUNT", maxCount);
      return this;
    }

    /**
     * Photos shown as already selected when the picker opens.
     */
    public Builder selectedPaths(List<String> paths) {
      options.putStringArrayList("ORIGINAL_PHOTOS", new ArrayList<>(paths));
      return this;
    }

    /**
     * Columns of the photo grid (3 when not set).
     */
    public Builder columns(int columns) {
      options.putInt("COLUMN", columns);
      return this;
    }

    /**
     * Aspect ratio of the crop frame.
     */
    public Builder aspectRatio(int aspectX, int aspectY) {
      options.putSerializable("CROP_OPTIONS", new CropOptions(aspectX, aspectY));
      return this;
    }

    public ImagePicker build() {
      return new ImagePicker(new Bundle(options));
    }
  }
}
