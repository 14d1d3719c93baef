/*
 * Binds the quick comment layout, whose one required child is a RecyclerView under a
 * ConstraintLayout root. Inflate hands the new tree to bind, which finds the list and passes it
 * with the root to the private constructor. The list's adapter and layout manager are not set
 * here.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class LiveQuickCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView quickCommentList;

  private LiveQuickCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView quickCommentList) {
    this.rootView = rootView;
    this.quickCommentList = quickCommentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveQuickCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveQuickCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Returning the layout root, not the
    // parent, is what bind expects.
    View root = inflater.inflate(R.layout.scene_layout_live_quick_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveQuickCommentBinding bind(@NonNull View rootView) {
    // Looks up the required view; breaks out with its id if it is missing.
    int id;
    missingId: {
      id = R.id.rv_quick_comment;
      RecyclerView quickCommentList = rootView.findViewById(id);
      if (quickCommentList == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is some other
      // view type.
      return new LiveQuickCommentBinding((ConstraintLayout) rootView, quickCommentList);
    }
    // With a single lookup, id can only be rv_quick_comment here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
