/*
 * Binds the cube_item_column_v3 layout: a ConstraintLayout root holding one RecyclerView found
 * under R.id.recycleView. inflate builds the tree and calls bind. bind returns the binding or
 * throws a NullPointerException naming recycleView if that view is absent.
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

public final class CubeItemColumnV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, set by casting the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Looked up under R.id.recycleView, spelled as in the field name.
   */
  @NonNull
  public final RecyclerView recycleView;

  private CubeItemColumnV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubeItemColumnV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubeItemColumnV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching is done with addView when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_column_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubeItemColumnV3Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Set before id is first assigned. That is allowed because id is read only after the break
      // that follows its assignment.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      return new CubeItemColumnV3Binding((ConstraintLayout) rootView, rootLayout, recycleView);
    }
    // Reached only when the recycleView lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
