/*
 * Gives typed access to the fourteen children of the scene_item_live_resouce_recommend_special
 * layout, under a RelativeLayout root: cover image, top row, a LiveFloorRadioJumpView, a divider
 * and ten text views. The inflate overloads build the tree and delegate to bind, which can also be
 * given a tree inflated elsewhere. bind resolves the ids in a fixed sequence and either returns a
 * holder with all of them or throws at the first one missing.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.widget.LiveFloorRadioJumpView;

public final class ItemLiveResourceRecommendSpecialBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the id iv_cover rather than an id matching the field name.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * findViewById returns whatever type it is assigned to, so if the view under radio_jump_view is
   * not a LiveFloorRadioJumpView, bind fails with a ClassCastException at the assignment.
   */
  @NonNull
  public final LiveFloorRadioJumpView radioJumpView;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDesc;

  @NonNull
  public final TextView tvPriceIcon;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final View viewDivider;

  /**
   * Only bind calls this, after every lookup has returned non-null. Argument order must match the
   * call there, since many parameters share the TextView type and a swap would still compile.
   */
  private ItemLiveResourceRecommendSpecialBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView coverImage, @NonNull LinearLayout layoutTop,
      @NonNull LiveFloorRadioJumpView radioJumpView, @NonNull TextView tvInterval,
      @NonNull TextView tvOffer, @NonNull TextView tvPrice, @NonNull TextView tvPriceDesc,
      @NonNull TextView tvPriceIcon, @NonNull TextView tvSerialNumber, @NonNull TextView tvState,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvTop,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.layoutTop = layoutTop;
    this.radioJumpView = radioJumpView;
    this.tvInterval = tvInterval;
    this.tvOffer = tvOffer;
    this.tvPrice = tvPrice;
    this.tvPriceDesc = tvPriceDesc;
    this.tvPriceIcon = tvPriceIcon;
    this.tvSerialNumber = tvSerialNumber;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTop = tvTop;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveResourceRecommendSpecialBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveResourceRecommendSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root. Attaching follows
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.scene_item_live_resouce_recommend_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveResourceRecommendSpecialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block works as a single exit: each failed lookup breaks out to the throw below,
    // and only a complete set of fourteen views reaches the return inside it.
    missingId: {
      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.radio_jump_view;
      LiveFloorRadioJumpView radioJumpView = rootView.findViewById(id);
      if (radioJumpView == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = rootView.findViewById(id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      TextView tvOffer = rootView.findViewById(id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_desc;
      TextView tvPriceDesc = rootView.findViewById(id);
      if (tvPriceDesc == null) {
        break missingId;
      }

      id = R.id.tv_price_icon;
      TextView tvPriceIcon = rootView.findViewById(id);
      if (tvPriceIcon == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView tvSerialNumber = rootView.findViewById(id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTop;
      TextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a wrong root type never
      // reaches the missing-id message.
      return new ItemLiveResourceRecommendSpecialBinding((RelativeLayout) rootView, coverImage,
          layoutTop, radioJumpView, tvInterval, tvOffer, tvPrice, tvPriceDesc, tvPriceIcon,
          tvSerialNumber, tvState, tvTime, tvTitle, tvTop, viewDivider);
    }
    // For example, if everything up to tv_serial_number is found but tv_state is missing, id is
    // R.id.tv_state at this point. The message then ends with its resource name, and the five
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
