/*
 * Binds the cube_item_newer layout, exposing an inner container, a cover image and a RecyclerView,
 * along with the root as wrapper. inflate loads the layout detached and passes the root to bind.
 * bind resolves three child ids in order and throws a NullPointerException naming the first absent
 * one, so a returned instance has no null field.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class NewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout wrapper;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final RecyclerView recycler;

  private NewerBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ConstraintLayout wrapper, @NonNull ImageView cover,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.container = container;
    this.wrapper = wrapper;
    this.cover = cover;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the root detached and returns it directly. attachToParent true adds it below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_newer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout container = (ConstraintLayout) rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // wrapper is the root itself, so wrapper, rootView and getRoot all refer to one view.
      // container is a separate child found by cl_container.
      ConstraintLayout wrapper = (ConstraintLayout) rootView;

      id = R.id.iv_cover;
      ImageView cover = (ImageView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new NewerBinding((ConstraintLayout) rootView, container, wrapper, cover, recycler);
    }
    // For example, with recycler_view absent, cl_container and iv_cover are found, id stays at
    // R.id.recycler_view, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
