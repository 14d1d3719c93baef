/*
 * Gives typed access to the scene_list_bottom_dialog layout, a ConstraintLayout holding a cancel
 * Button and a RecyclerView. inflate builds the tree and hands it to bind. bind checks btnCancel
 * before recyclerView and constructs the binding only when both exist, so callers can use either
 * field without a null check.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ListBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RecyclerView recyclerView;

  private ListBottomDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets default LayoutParams once a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only shapes LayoutParams; a null parent with attachToParent true
    // makes the addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.scene_list_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBottomDialogBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its ID can be reported.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // findViewById's result is cast to the local's type here, so a view with this ID but another
      // class throws ClassCastException instead of reaching the break.
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new ListBottomDialogBinding((ConstraintLayout) rootView, btnCancel, recyclerView);
    }
    // Example: with btnCancel present and recyclerView absent, id is R.id.recyclerView when
    // control reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
