/*
 * Binds the session manager list row, a FrameLayout root holding a ConstraintLayout item with a
 * cover image, a delete image, a button container, a title, an auction number and paired start and
 * end label and time text views. inflate creates the row and passes its root to bind. bind looks
 * up all ten views in a fixed order, from btnDelete to tvTitle. The first null lookup aborts
 * construction and throws a NullPointerException with that view's resource name.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SessionManagerListItemBinding implements ViewBinding {
  /**
   * The row root is a FrameLayout, and getRoot returns that type rather than plain View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayoutCompat layoutButtons;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvAuctionNumber;

  /**
   * The end and start times each have their own label TextView, giving four fields, each required
   * by bind.
   */
  @NonNull
  public final TextView tvEndLabel;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartLabel;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances come only from bind with all ten views already
   * checked as non-null.
   */
  private SessionManagerListItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnDelete, @NonNull ImageView ivCover,
      @NonNull LinearLayoutCompat layoutButtons, @NonNull ConstraintLayout layoutItem,
      @NonNull TextView tvAuctionNumber, @NonNull TextView tvEndLabel, @NonNull TextView tvEndTime,
      @NonNull TextView tvStartLabel, @NonNull TextView tvStartTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.ivCover = ivCover;
    this.layoutButtons = layoutButtons;
    this.layoutItem = layoutItem;
    this.tvAuctionNumber = tvAuctionNumber;
    this.tvEndLabel = tvEndLabel;
    this.tvEndTime = tvEndTime;
    this.tvStartLabel = tvStartLabel;
    this.tvStartTime = tvStartTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionManagerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent inflates the row detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionManagerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the row's own root, which bind casts to FrameLayout; attaching is
    // done separately when requested.
    View root = inflater.inflate(R.layout.goods_fragment_session_manager_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionManagerListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each lookup sets id first, so a break leaves the missing view's id for the message. For
    // example, a missing tvEndTime stops the search after six successful lookups, leaving
    // tvStartLabel, tvStartTime and tvTitle unchecked.
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayoutCompat layoutButtons = rootView.findViewById(id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.layoutItem;
      ConstraintLayout layoutItem = rootView.findViewById(id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tvAuctionNumber;
      TextView tvAuctionNumber = rootView.findViewById(id);
      if (tvAuctionNumber == null) {
        break missingId;
      }

      id = R.id.tvEndLabel;
      TextView tvEndLabel = rootView.findViewById(id);
      if (tvEndLabel == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tvStartLabel;
      TextView tvStartLabel = rootView.findViewById(id);
      if (tvStartLabel == null) {
        break missingId;
      }

      id = R.id.tvStartTime;
      TextView tvStartTime = rootView.findViewById(id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root element to be a FrameLayout; any other root throws
      // ClassCastException after the lookups succeed.
      return new SessionManagerListItemBinding((FrameLayout) rootView, btnDelete, ivCover,
          layoutButtons, layoutItem, tvAuctionNumber, tvEndLabel, tvEndTime, tvStartLabel,
          tvStartTime, tvTitle);
    }
    // The failure message carries the full resource name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
