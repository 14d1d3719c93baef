/*
 * Wraps cube_item_space, whose ConstraintLayout root holds one Space view. inflate creates the
 * tree and passes its root to bind. bind casts the root, finds the Space by id and throws a
 * NullPointerException naming that id if it is absent. The public root field and getRoot return
 * the same view.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class ItemSpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Space space;

  private ItemSpaceBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout root,
      @NonNull Space space) {
    this.rootLayout = rootLayout;
    this.root = root;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.cube_item_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The cast precedes the lookup, so a wrong root type fails with ClassCastException before
      // space is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.space;
      // A view with this id that is not an android.widget.Space throws ClassCastException on
      // assignment.
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      return new ItemSpaceBinding((ConstraintLayout) rootView, root, space);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
