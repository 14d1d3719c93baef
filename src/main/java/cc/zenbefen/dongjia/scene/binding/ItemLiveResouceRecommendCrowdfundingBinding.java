/*
 * Keeps direct references to the views of the crowdfunding recommendation item layout. These are a
 * cover image, progress and top sub-layouts, a radio jump widget, eleven text views for price,
 * progress, support, time, title and similar values, and two plain views for progress and a
 * divider. Either inflate method builds the layout and passes its root to bind, which looks up all
 * seventeen children in a fixed order. The holder is created only when every one of them is found;
 * otherwise bind throws naming the first missing id. The root is a RelativeLayout, and getRoot
 * returns it with that type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.view.widget.LiveFloorRadioJumpView;

public final class ItemLiveResouceRecommendCrowdfundingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView coverImage;

  /**
   * The ConstraintLayout found by layout_progress. progressView and the progress text are separate
   * lookups from the root, not read through this layout.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LiveFloorRadioJumpView radioJumpView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceDesc;

  @NonNull
  public final TextView priceIcon;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView serialNumber;

  @NonNull
  public final TextView sumPrice;

  @NonNull
  public final TextView support;

  @NonNull
  public final TextView supportNumber;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView topText;

  /**
   * Typed as a plain View, so only View methods such as visibility, size and background are
   * available without a cast.
   */
  @NonNull
  public final View progressView;

  /**
   * Found by the camelCase id viewDivider, as topText is found by tvTop, while the other lookups
   * use snake_case ids.
   */
  @NonNull
  public final View dividerView;

  /**
   * Only bind calls this, after all seventeen lookups have succeeded, so none of the public fields
   * is null.
   */
  private ItemLiveResouceRecommendCrowdfundingBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView coverImage, @NonNull ConstraintLayout progressLayout,
      @NonNull LinearLayout topLayout, @NonNull LiveFloorRadioJumpView radioJumpView,
      @NonNull TextView price, @NonNull TextView priceDesc, @NonNull TextView priceIcon,
      @NonNull TextView progress, @NonNull TextView serialNumber, @NonNull TextView sumPrice,
      @NonNull TextView support, @NonNull TextView supportNumber, @NonNull TextView time,
      @NonNull TextView title, @NonNull TextView topText, @NonNull View progressView,
      @NonNull View dividerView) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.progressLayout = progressLayout;
    this.topLayout = topLayout;
    this.radioJumpView = radioJumpView;
    this.price = price;
    this.priceDesc = priceDesc;
    this.priceIcon = priceIcon;
    this.progress = progress;
    this.serialNumber = serialNumber;
    this.sumPrice = sumPrice;
    this.support = support;
    this.supportNumber = supportNumber;
    this.time = time;
    this.title = title;
    this.topText = topText;
    this.progressView = progressView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLiveResouceRecommendCrowdfundingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveResouceRecommendCrowdfundingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this item's root. The parent, if given,
    // only supplies layout params until the optional addView below.
    View root = inflater.inflate(R.layout.scene_item_live_resouce_recommend_crowdfunding, parent, false);
    // Attaching needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveResouceRecommendCrowdfundingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookups run in the order in which the constructor takes its arguments, so the reported
    // id is the earliest missing one in that order.
    missingId: {
      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      ConstraintLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.radio_jump_view;
      LiveFloorRadioJumpView radioJumpView = rootView.findViewById(id);
      if (radioJumpView == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_price_desc;
      TextView priceDesc = rootView.findViewById(id);
      if (priceDesc == null) {
        break missingId;
      }

      id = R.id.tv_price_icon;
      TextView priceIcon = rootView.findViewById(id);
      if (priceIcon == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_serial_number;
      TextView serialNumber = rootView.findViewById(id);
      if (serialNumber == null) {
        break missingId;
      }

      id = R.id.tv_sum_price;
      TextView sumPrice = rootView.findViewById(id);
      if (sumPrice == null) {
        break missingId;
      }

      id = R.id.tv_support;
      TextView support = rootView.findViewById(id);
      if (support == null) {
        break missingId;
      }

      id = R.id.tv_support_number;
      TextView supportNumber = rootView.findViewById(id);
      if (supportNumber == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvTop;
      TextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.v_progress;
      View progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even when all seventeen
      // children were found.
      return new ItemLiveResouceRecommendCrowdfundingBinding((RelativeLayout) rootView, coverImage,
          progressLayout, topLayout, radioJumpView, price, priceDesc, priceIcon, progress,
          serialNumber, sumPrice, support, supportNumber, time, title, topText, progressView,
          dividerView);
    }
    // id holds the first null lookup. For example, with tv_time and viewDivider both absent,
    // tv_time is named because it is checked first, and no holder is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
