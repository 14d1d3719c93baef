/*
 * Wraps the im_item_image_preview layout, whose only view is a PhotoView root. bind does no child
 * lookup; it casts the root itself and stores it as both the root and the photo field.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;

public final class ImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView photo;

  private ImagePreviewItemBinding(@NonNull PhotoView rootView, @NonNull PhotoView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_item_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewItemBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass through the casts without error and produce a
    // binding that holds null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // photo and rootView end up as the same object, so changes made through either reference
    // affect the same view.
    PhotoView photo = (PhotoView) rootView;

    return new ImagePreviewItemBinding((PhotoView) rootView, photo);
  }
}
