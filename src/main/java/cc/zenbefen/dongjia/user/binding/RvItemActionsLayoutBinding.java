/*
 * Binds the user_rv_item_actions_layout layout, a LinearLayout root holding a RecyclerView and a
 * label TextView. inflate builds the tree and calls bind. bind looks up recyclerView, then
 * tvLabel, and either wraps both with the root or throws naming the first absent ID.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class RvItemActionsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvLabel;

  private RvItemActionsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemActionsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemActionsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes the root's layout params during inflation; the addView below
    // attaches only when asked.
    View root = inflater.inflate(R.layout.user_rv_item_actions_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemActionsLayoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported below.
    int id;
    // If recyclerView is missing, tvLabel is never searched, so the message names recyclerView in
    // that case even when both are absent.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Requires a LinearLayout at the top of the layout, or the cast throws ClassCastException.
      return new RvItemActionsLayoutBinding((LinearLayout) rootView, recyclerView, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
