/*
 * Binds im_toolbar_network_error, a ConstraintLayout holding a back button and a title text. It
 * can be inflated on its own. ActivityChatBinding and ActivityNetworkUnavailableBinding also call
 * its bind on an included view, so its missing-view exception can surface from those outer binds.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ToolbarNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as AppCompatImageButton, so the layout view must be that class or a subclass for bind's
   * assignment to succeed.
   */
  @NonNull
  public final AppCompatImageButton btnToolbarBack;

  @NonNull
  public final TextView tvToolbarTitle;

  private ToolbarNetworkErrorBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageButton btnToolbarBack, @NonNull TextView tvToolbarTitle) {
    this.root = root;
    this.btnToolbarBack = btnToolbarBack;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ToolbarNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_toolbar_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called on an included view, rootView is the include's root, so the two ids are searched
   * only inside the toolbar's subtree, not the outer screen.
   */
  @NonNull
  public static ToolbarNetworkErrorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton btnToolbarBack = rootView.findViewById(id);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires the toolbar root to be a ConstraintLayout. An outer binding that passes
      // a different view type gets ClassCastException here.
      return new ToolbarNetworkErrorBinding((ConstraintLayout) rootView, btnToolbarBack,
          tvToolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
