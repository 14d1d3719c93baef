/*
 * Wraps cube_item_scroll, a ConstraintLayout holding a RecyclerView named scroll and a
 * ScrollIndicator named indicator. inflate creates the tree and hands its root to bind. bind casts
 * the root, then finds indicator and scroll in that order, throwing a NullPointerException with
 * the first missing id's name. The binding only stores the two views and sets up no link between
 * them.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.widget.ScrollIndicator;

public final class ItemScrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ScrollIndicator indicator;

  @NonNull
  public final RecyclerView scroll;

  private ItemScrollBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout root,
      @NonNull ScrollIndicator indicator, @NonNull RecyclerView scroll) {
    this.rootLayout = rootLayout;
    this.root = root;
    this.indicator = indicator;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root rather than the parent. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScrollBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.indicator;
      // A view with this id that is not a ScrollIndicator throws ClassCastException on assignment
      // rather than the missing-view error.
      ScrollIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.scroll;
      RecyclerView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      // rootView supplies both rootLayout and the public root field, so they are one view.
      return new ItemScrollBinding((ConstraintLayout) rootView, root, indicator, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
