/*
 * Gives typed access to the views of a group-send history row: four text views and a divider under
 * a ConstraintLayout root. Callers get an instance from inflate, which inflates the layout and
 * forwards its root to bind, or they pass an existing root straight to bind. bind resolves each
 * child by id in order and stops at the first one missing, throwing with that view's resource
 * name, so every field of a built instance is non-null.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class ItemGroupSendHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView sendCounts;

  @NonNull
  public final TextView sendTime;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, because bind asks only for a View under view_divider.
   */
  @NonNull
  public final View divider;

  private ItemGroupSendHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content, @NonNull TextView sendCounts, @NonNull TextView sendTime,
      @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.content = content;
    this.sendCounts = sendCounts;
    this.sendTime = sendTime;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSendHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupSendHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only shapes the layout params. The addView below attaches the view when
    // asked, and it needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.user_item_group_send_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSendHistoryBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_send_counts;
      TextView sendCounts = rootView.findViewById(id);
      if (sendCounts == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView sendTime = rootView.findViewById(id);
      if (sendTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails after all five lookups have
      // passed.
      return new ItemGroupSendHistoryBinding((ConstraintLayout) rootView, content, sendCounts,
          sendTime, title, divider);
    }
    // Example: if tv_send_time is absent, id keeps R.id.tv_send_time and the message names that
    // resource; tv_title and view_divider are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
