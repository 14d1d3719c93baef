/*
 * Gives typed access to a chat layout whose root is a ConstraintLayout holding a RecyclerView, a
 * RefreshFrameLayout and a new-message tip TextView. bind looks the three up by id in that order
 * and throws a NullPointerException naming the first one missing. inflate only loads the layout
 * and passes its root to bind.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public final class SceneChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshFrameLayout refreshLayout;

  @NonNull
  public final TextView newMessageTipText;

  private SceneChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RefreshFrameLayout refreshLayout,
      @NonNull TextView newMessageTipText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.newMessageTipText = newMessageTipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root; with attachToParent true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // If the view with this id is not a RefreshFrameLayout, the assignment throws
      // ClassCastException rather than the missing-view exception.
      RefreshFrameLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_new_msg_tip;
      TextView newMessageTipText = rootView.findViewById(id);
      if (newMessageTipText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new SceneChatBinding((ConstraintLayout) rootView, recyclerView, refreshLayout,
          newMessageTipText);
    }
    // id holds the first id whose lookup returned null, for example tv_new_msg_tip when the list
    // and refresh views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
