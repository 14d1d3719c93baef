/*
 * Binds the trade_line_item_evaluate_detail_image_preview layout, whose root view is itself a
 * PhotoView, so bind does no child lookup and only casts. rootView and photoView refer to the same
 * object, so callers can use either the ViewBinding root or the named field.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;
import cc.zenbefen.dongjia.tradeline.R;

public final class EvaluateDetailImagePreviewBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  @NonNull
  public final PhotoView photoView;

  private EvaluateDetailImagePreviewBinding(@NonNull PhotoView rootView,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluateDetailImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluateDetailImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_line_item_evaluate_detail_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluateDetailImagePreviewBinding bind(@NonNull View rootView) {
    // With no child lookup, the only failure this method reports by name is a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a PhotoView throws ClassCastException here. The same reference is cast
    // again for the root field.
    PhotoView photoView = (PhotoView) rootView;

    return new EvaluateDetailImagePreviewBinding((PhotoView) rootView, photoView);
  }
}
