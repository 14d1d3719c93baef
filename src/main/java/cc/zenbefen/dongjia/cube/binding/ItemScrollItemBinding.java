/*
 * Exposes the views of cube_item_scroll_item: an image, a text, a more-arrow image and a guideline
 * inside a ConstraintLayout root. inflate builds the tree and delegates to bind. bind checks the
 * four children in a fixed order and throws a NullPointerException at the first one absent. Two
 * fields are named differently from their ids, which matters when reading its error messages.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class ItemScrollItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout root;

  /**
   * Found through R.id.gl_h_middle. A missing-view error for it therefore names gl_h_middle, not
   * guideline.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView image;

  /**
   * Found through R.id.iv_more_arrow, so an error for this field names iv_more_arrow.
   */
  @NonNull
  public final ImageView ivMoreArrow;

  @NonNull
  public final TextView textView;

  private ItemScrollItemBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout root, @NonNull Guideline guideline, @NonNull ImageView image,
      @NonNull ImageView ivMoreArrow, @NonNull TextView textView) {
    this.rootLayout = rootLayout;
    this.root = root;
    this.guideline = guideline;
    this.image = image;
    this.ivMoreArrow = ivMoreArrow;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind sees the layout's own root. If attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.cube_item_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScrollItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The cast happens before any lookup. A root of another type throws ClassCastException even
      // when all ids are present.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.gl_h_middle;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_more_arrow;
      ImageView ivMoreArrow = rootView.findViewById(id);
      if (ivMoreArrow == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new ItemScrollItemBinding((ConstraintLayout) rootView, root, guideline, image,
          ivMoreArrow, textView);
    }
    // The message reports the resource name of the id, for example the package:id/gl_h_middle form
    // for a missing guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
