/*
 * Binds the goods_fragment_dialog_choose_relate_session_item layout, a ConstraintLayout root with
 * two ImageViews, two LinearLayoutCompat rows, a nested item container and four TextViews. inflate
 * builds the tree, and bind resolves each child by ID and passes them to the private constructor.
 * layoutItem is not found by ID like the other fields; it is the root reference, so rootView and
 * layoutItem are one object and a change made through either shows in both.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class FragmentDialogChooseRelateSessionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLabel;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayoutCompat layoutBottom;

  @NonNull
  public final LinearLayoutCompat layoutButtons;

  /**
   * Holds the same instance as rootView, so setting a listener or padding here affects the whole
   * item.
   */
  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final TextView tvBasePrice;

  @NonNull
  public final TextView tvIntervalPrice;

  @NonNull
  public final TextView tvTitle;

  private FragmentDialogChooseRelateSessionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLabel, @NonNull ImageView ivCheck, @NonNull ImageView ivCover,
      @NonNull LinearLayoutCompat layoutBottom, @NonNull LinearLayoutCompat layoutButtons,
      @NonNull ConstraintLayout layoutItem, @NonNull TextView tvBasePrice,
      @NonNull TextView tvIntervalPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLabel = btnLabel;
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.layoutBottom = layoutBottom;
    this.layoutButtons = layoutButtons;
    this.layoutItem = layoutItem;
    this.tvBasePrice = tvBasePrice;
    this.tvIntervalPrice = tvIntervalPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogChooseRelateSessionItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching needs a non-null parent because addView is called on it. Otherwise, the parent only
   * supplies layout params.
   */
  @NonNull
  public static FragmentDialogChooseRelateSessionItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_fragment_dialog_choose_relate_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * IDs are searched in field order, and the first missing one ends the search and is named in the
   * exception. If ivCover is missing, for instance, all later IDs are never searched.
   */
  @NonNull
  public static FragmentDialogChooseRelateSessionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnLabel;
      TextView btnLabel = rootView.findViewById(id);
      if (btnLabel == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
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

      // The root view itself is also exposed as the item layout
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      // The cast just above runs between lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException before tvBasePrice and the later IDs are searched.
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

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here, and both casts yield the same reference, which is stored in
      // both rootView and layoutItem.
      return new FragmentDialogChooseRelateSessionItemBinding((ConstraintLayout) rootView, btnLabel,
          ivCheck, ivCover, layoutBottom, layoutButtons, layoutItem, tvBasePrice, tvIntervalPrice,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
