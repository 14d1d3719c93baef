/*
 * Binds a layout that consists of a single ImageView, so the root and the image are the same
 * object. bind null-checks the view, casts it to ImageView and passes it to the constructor twice.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class ClassificationBannerItemImageBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView image;

  private ClassificationBannerItemImageBinding(@NonNull ImageView rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ImageView getRootView() {
    return rootView;
  }

  @NonNull
  public static ClassificationBannerItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassificationBannerItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_classificatioin_baner_item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassificationBannerItemImageBinding bind(@NonNull View rootView) {
    // Rejects a null view with a named exception before the cast, which would otherwise let null
    // through into both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not an ImageView throws ClassCastException here.
    ImageView image = (ImageView) rootView;

    return new ClassificationBannerItemImageBinding(image, image);
  }
}
