/*
 * Binds the resource tab item layout, whose root is a CardView, holding a ConstraintLayout
 * container and a cover image. inflate builds the layout and calls bind. bind finds the two ids in
 * order and throws, naming the first one missing.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class ResourceTabContentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Found by id cl_container as a child of the root; it is not the root CardView itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView cover;

  private ResourceTabContentItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView cover) {
    this.rootView = rootView;
    this.container = container;
    this.cover = cover;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResourceTabContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResourceTabContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_item_tab_content_resource, parent, false);
    // When attachToParent is true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResourceTabContentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // cl_container is searched first, so when both views are missing, only cl_container is named
    // and iv_cover is never searched.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ResourceTabContentItemBinding((CardView) rootView, container, cover);
    }
    // The failing id is resolved to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
