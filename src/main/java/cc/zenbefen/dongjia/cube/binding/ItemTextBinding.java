/*
 * Wraps cube_item_text, a ConstraintLayout root holding a single TextView named text. inflate
 * builds the tree and hands its root to bind. bind casts the root, finds text by id and throws a
 * NullPointerException carrying that id's resource name when it is absent. Both rootLayout and the
 * public root field point at the same view.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class ItemTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView text;

  private ItemTextBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout root,
      @NonNull TextView text) {
    this.rootLayout = rootLayout;
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that bind gets the layout's own root. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The cast runs before the lookup. A non-ConstraintLayout root throws ClassCastException
      // even when text exists.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // rootView is passed as both rootLayout and root.
      return new ItemTextBinding((ConstraintLayout) rootView, root, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
