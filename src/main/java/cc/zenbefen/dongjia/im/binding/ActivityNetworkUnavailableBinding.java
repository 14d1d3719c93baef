/*
 * Binds im_activity_network_unavailable, a LinearLayout whose only bound child is an included
 * toolbar wrapped as a ToolbarNetworkErrorBinding. inflate builds the tree and passes its root to
 * bind. bind finds the include by id and delegates its children to
 * ToolbarNetworkErrorBinding.bind.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ActivityNetworkUnavailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ToolbarNetworkErrorBinding toolbar;

  private ActivityNetworkUnavailableBinding(@NonNull LinearLayout root,
      @NonNull ToolbarNetworkErrorBinding toolbar) {
    this.root = root;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityNetworkUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.im_activity_network_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkUnavailableBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Fetched as a plain View because only its id matters here; its concrete type is checked by
      // the cast inside the nested bind.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // A failure inside the nested bind, such as a missing title view, produces that call's own
      // exception naming the toolbar's child id.
      ToolbarNetworkErrorBinding toolbarBinding = ToolbarNetworkErrorBinding.bind(toolbar);

      return new ActivityNetworkUnavailableBinding((LinearLayout) rootView, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
