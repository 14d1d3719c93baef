/*
 * Wraps the cube_item_live_floor_v3 layout, exposing its bar, more button, two inner
 * ConstraintLayouts, RecyclerView and slide layout as typed fields. inflate loads the layout
 * without attaching and forwards the root to bind, which searches six ids in order. The first id
 * with no matching view ends the search and becomes the subject of a NullPointerException, so a
 * returned binding carries no null references. The root itself is kept only as the private
 * rootView returned by getRoot.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class LiveFloorV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bar;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ConstraintLayout slideLayout;

  private LiveFloorV3Binding(@NonNull ConstraintLayout rootView, @NonNull View bar,
      @NonNull TextView moreButton, @NonNull ConstraintLayout constraintLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recycleView,
      @NonNull ConstraintLayout slideLayout) {
    this.rootView = rootView;
    this.bar = bar;
    this.moreButton = moreButton;
    this.constraintLayout = constraintLayout;
    this.contentLayout = contentLayout;
    this.recycleView = recycleView;
    this.slideLayout = slideLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFloorV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFloorV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the inflater returns the root instead of the parent. attachToParent true then
    // adds the root here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_live_floor_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFloorV3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bar;
      // bar is read as a plain View with no cast, so any view type under R.id.bar is accepted.
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.btnMore;
      // The null check only catches absence. A view under btnMore that is not a TextView fails at
      // this cast with ClassCastException.
      TextView moreButton = (TextView) rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = (RecyclerView) rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.slideLayout;
      ConstraintLayout slideLayout = (ConstraintLayout) rootView.findViewById(id);
      if (slideLayout == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a missing child is reported before a root of
      // the wrong type would be.
      return new LiveFloorV3Binding((ConstraintLayout) rootView, bar, moreButton, constraintLayout,
          contentLayout, recycleView, slideLayout);
    }
    // For example, with slideLayout absent after the other five are found, id is R.id.slideLayout
    // and the message carries its qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
