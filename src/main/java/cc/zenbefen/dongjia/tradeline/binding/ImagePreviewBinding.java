/*
 * Binds a single preview image row: a ConstraintLayout root holding one ImageView. inflate builds
 * it from trade_line_item_image_preview and calls bind, which fails fast with the view's resource
 * name when ivDynamicPreview is absent.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDynamicPreview;

  private ImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDynamicPreview) {
    this.rootView = rootView;
    this.ivDynamicPreview = ivDynamicPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the following addView, so parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.trade_line_item_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // Holds the id being searched so the failure path after the block can turn it into a resource
    // name.
    int id;
    // With a single lookup, the only way out of this block other than the return is a missing
    // ivDynamicPreview.
    missingId: {
      id = R.id.ivDynamicPreview;
      ImageView ivDynamicPreview = rootView.findViewById(id);
      if (ivDynamicPreview == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout.
      return new ImagePreviewBinding((ConstraintLayout) rootView, ivDynamicPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
