/*
 * Binds the cube_item_column layout: a ConstraintLayout root holding one RecyclerView found under
 * recyclerView_column. inflate builds the tree and calls bind. bind either returns the binding or
 * throws a NullPointerException naming that id when the RecyclerView is absent.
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

public final class CubeItemColumnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, reachable both here and through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Looked up under R.id.recyclerView_column, so the layout must keep that exact id.
   */
  @NonNull
  public final RecyclerView recyclerViewColumn;

  private CubeItemColumnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerViewColumn) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.recyclerViewColumn = recyclerViewColumn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CubeItemColumnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CubeItemColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cube_item_column, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CubeItemColumnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is still unassigned here. Java accepts this because the code after the block is reached
      // only by a break that follows the assignment of id.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerView_column;
      RecyclerView recyclerViewColumn = rootView.findViewById(id);
      if (recyclerViewColumn == null) {
        break missingId;
      }

      return new CubeItemColumnBinding((ConstraintLayout) rootView, rootLayout, recyclerViewColumn);
    }
    // Only the recyclerView_column lookup can lead here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
