package imagepicker;

import android.app.Activity;
import android.content.Intent;

import cc.zenbefen.dongjia.goods.view.activity.PhotoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo preview (goods PhotoPreviewActivity) on a list of photos; its right button
 * edits the list, and the edited list comes back in the result. For example
 * {@code ImagePreviewBuilder.create().from(0).position(2).max(2).paths(pics).build().start(activity, code)}
 * shows local photos from the third one, page 0 offering to replace the cover and the others to be
 * deleted; {@code getPaths(data)} gives the list after editing.
 */
public class ImagePreviewBuilder {

  private static final String KEY_PHOTOS = "PHOTO_LIST";

  private final ArrayList<String> paths = new ArrayList<>();
  private int photoType;
  private int position;
  private int mode = 1;

  private ImagePreviewBuilder() {
  }

  public static ImagePreviewBuilder create() {
    return new ImagePreviewBuilder();
  }

  public static ImagePreviewBuilder newBuilder() {
    return create();
  }

  /**
   * Photos given as drawable resource ids (written as strings); such photos can only be viewed.
   */
  public ImagePreviewBuilder setFromResource(boolean fromResource) {
    if (fromResource) {
      photoType = 2;
      mode = -1;
    }
    return this;
  }

  /**
   * Same as setFromResource: the photos are the app's own drawables.
   */
  public ImagePreviewBuilder setLocal(boolean local) {
    return setFromResource(local);
  }

  /**
   * Same as max: the preview's TYPE.
   */
  public ImagePreviewBuilder setMode(int mode) {
    return max(mode);
  }

  /**
   * Same as from: the preview's PHOTO_TYPE.
   */
  public ImagePreviewBuilder setType(int photoType) {
    return from(photoType);
  }

  public ImagePreviewBuilder setImages(List<String> paths) {
    return paths(paths);
  }

  /**
   * Opens the preview for viewing only; no result comes back.
   */
  public void show(Activity activity) {
    Intent intent = new Intent(activity, PhotoPreviewActivity.class);
    intent.putStringArrayListExtra(KEY_PHOTOS, paths);
    intent.putExtra("CURRENT_INDEX", position);
    intent.putExtra("PHOTO_TYPE", photoType);
    intent.putExtra("TYPE", mode);
    activity.startActivity(intent);
  }

  /**
   * Where the photos come from, as the preview's PHOTO_TYPE: 0 for files on the device.
   */
  public ImagePreviewBuilder from(int photoType) {
    this.photoType = photoType;
    return this;
  }

  public ImagePreviewBuilder position(int position) {
    this.position = position;
    return this;
  }

  /**
   * The right button's mode (the preview's TYPE): -1 none, 0 delete, 1 replace, 2 replace the
   * cover on page 0 and delete elsewhere, 3 set as main photo.
   */
  public ImagePreviewBuilder max(int mode) {
    this.mode = mode;
    return this;
  }

  public ImagePreviewBuilder paths(List<String> paths) {
    this.paths.clear();
    this.paths.addAll(paths);
    return this;
  }

  /**
   * The older rich-post editor's names: the pictures, their type (PHOTO_TYPE), how many may be
   * picked (the preview replaces one picture at a time, so the count is not passed on) and
   * whether the right button deletes (else there is none).
   */
  public ImagePreviewBuilder images(List<String> paths) {
    return paths(paths);
  }

  public ImagePreviewBuilder previewType(int photoType) {
    return from(photoType);
  }

  public ImagePreviewBuilder maxCount(int maxCount) {
    return this;
  }

  public ImagePreviewBuilder showDelete(boolean showDelete) {
    return max(showDelete ? 0 : -1);
  }

  public ImagePreviewBuilder build() {
    return this;
  }

  public void start(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, PhotoPreviewActivity.class);
    intent.putStringArrayListExtra(KEY_PHOTOS, paths);
    intent.putExtra("CURRENT_INDEX", position);
    intent.putExtra("PHOTO_TYPE", photoType);
    intent.putExtra("TYPE", mode);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * The photo list after editing; empty when there is no result.
   */
  public static ArrayList<String> getPaths(Intent data) {
    ArrayList<String> result = data == null ? null : data.getStringArrayListExtra(KEY_PHOTOS);
    return result == null ? new ArrayList<String>() : result;
  }
}
