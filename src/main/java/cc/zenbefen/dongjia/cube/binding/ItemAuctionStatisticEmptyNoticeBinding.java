/*
 * Gives typed access to cube_item_auction_statistic_empty_notice: a button text, a title text and
 * an inner content layout inside a ConstraintLayout root. inflate builds the tree and delegates to
 * bind. bind checks btn, contentLayout and tvTitle in that order and throws a NullPointerException
 * naming the first one absent. Its shape matches the bid-notice binding, without the background,
 * label and covers views.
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

public final class ItemAuctionStatisticEmptyNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView btn;

  /**
   * Holds the same view as rootLayout, because both come from the one rootView passed to bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemAuctionStatisticEmptyNoticeBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView btn, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btn = btn;
    this.root = root;
    this.contentLayout = contentLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemAuctionStatisticEmptyNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionStatisticEmptyNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind receives the layout's own root. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.cube_item_auction_statistic_empty_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionStatisticEmptyNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      // This cast sits between the btn and contentLayout checks. A missing btn is reported first,
      // while a wrong root type fails here before the remaining lookups.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemAuctionStatisticEmptyNoticeBinding((ConstraintLayout) rootView, btn, root,
          contentLayout, tvTitle);
    }
    // Example: if the layout has btn and contentLayout but no tvTitle, id ends as R.id.tvTitle and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
