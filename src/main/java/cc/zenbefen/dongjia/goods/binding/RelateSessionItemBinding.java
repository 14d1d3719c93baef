/*
 * Binds the thirteen views of a related-session list row, whose root is a FrameLayout wrapping a
 * ConstraintLayout item. inflate creates the row, optionally attaches it, and passes the root to
 * bind. bind looks up each view in order from barrier to tvTitle. All lookups must succeed before
 * the constructor is reached; the first miss ends the search and is reported by resource name in a
 * NullPointerException.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class RelateSessionItemBinding implements ViewBinding {
  /**
   * Unlike the list and toolbar bindings, the root here is a FrameLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView btnDelete;

  /**
   * Although it is named like the other btn fields, btnLabel is bound as a TextView; an image
   * element under that id would fail the assignment in bind.
   */
  @NonNull
  public final TextView btnLabel;

  @NonNull
  public final ImageView btnMoveDown;

  @NonNull
  public final ImageView btnMoveUp;

  @NonNull
  public final ImageView ivCover;

  /**
   * layoutBottom and layoutButtons are both LinearLayoutCompat, so bind requires that class, or a
   * subclass, for both ids.
   */
  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final LinearLayoutCompat layoutButtons;

  /**
   * layoutItem is the ConstraintLayout inside the FrameLayout root, kept as a separate field from
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvBasePrice;

  @NonNull
  public final TextView tvIntervalPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private RelateSessionItemBinding(@NonNull FrameLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView btnDelete, @NonNull TextView btnLabel, @NonNull ImageView btnMoveDown,
      @NonNull ImageView btnMoveUp, @NonNull ImageView ivCover,
      @NonNull LinearLayoutCompat layoutBottom, @NonNull LinearLayoutCompat layoutButtons,
      @NonNull ConstraintLayout layoutItem, @NonNull TextView tvBasePrice,
      @NonNull TextView tvIntervalPrice, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.btnDelete = btnDelete;
    this.btnLabel = btnLabel;
    this.btnMoveDown = btnMoveDown;
    this.btnMoveUp = btnMoveUp;
    this.ivCover = ivCover;
    this.layoutBottom = layoutBottom;
    this.layoutButtons = layoutButtons;
    this.layoutItem = layoutItem;
    this.tvBasePrice = tvBasePrice;
    this.tvIntervalPrice = tvIntervalPrice;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelateSessionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is inflated without container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelateSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the row's own FrameLayout. If true were passed, inflate would return
    // parent and the cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.goods_fragment_relate_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelateSessionItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming exactly the view that
    // was missing. For example, a missing layoutButtons leaves R.id.layoutButtons after seven
    // successful lookups.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnLabel;
      TextView btnLabel = rootView.findViewById(id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.btnMoveDown;
      ImageView btnMoveDown = rootView.findViewById(id);
      if (btnMoveDown == null) {
        break missingId;
      }

      id = R.id.btnMoveUp;
      ImageView btnMoveUp = rootView.findViewById(id);
      if (btnMoveUp == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayoutCompat layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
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

      id = R.id.tvBasePrice;
      TextView tvBasePrice = rootView.findViewById(id);
      if (tvBasePrice == null) {
        break missingId;
      }

      id = R.id.tvIntervalPrice;
      TextView tvIntervalPrice = rootView.findViewById(id);
      if (tvIntervalPrice == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A layout whose root is not a FrameLayout gets past every lookup and then fails here with
      // ClassCastException.
      return new RelateSessionItemBinding((FrameLayout) rootView, barrier, btnDelete, btnLabel,
          btnMoveDown, btnMoveUp, ivCover, layoutBottom, layoutButtons, layoutItem, tvBasePrice,
          tvIntervalPrice, tvStatus, tvTitle);
    }
    // The message uses the resource name rather than the raw integer, so it reads as
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
