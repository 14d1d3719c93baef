/*
 * Gives typed access to the fourteen child views of the scene_item_live_resouce_recommend_sec_kill
 * layout, whose root is a RelativeLayout. Callers either inflate the layout, which then runs bind,
 * or call bind on an already inflated tree. bind looks up each id in a fixed sequence and stops at
 * the first miss, throwing with that id's resource name. As a result, every field of a returned
 * instance refers to a view found under the root.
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

public final class ItemLiveResourceRecommendSecKillBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the root passed to bind, narrowed to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final LiveFloorRadioJumpView radioJumpView;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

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

  private ItemLiveResourceRecommendSecKillBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView coverImage, @NonNull LinearLayout layoutTop,
      @NonNull LiveFloorRadioJumpView radioJumpView, @NonNull TextView tvBuy,
      @NonNull TextView tvCount, @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceIcon, @NonNull TextView tvSerialNumber, @NonNull TextView tvState,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvTop,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.layoutTop = layoutTop;
    this.radioJumpView = radioJumpView;
    this.tvBuy = tvBuy;
    this.tvCount = tvCount;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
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
  public static ItemLiveResourceRecommendSecKillBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveResourceRecommendSecKillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the inflater returns the layout root itself rather
    // than the parent. The root is then attached by hand if requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.scene_item_live_resouce_recommend_sec_kill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveResourceRecommendSecKillBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, after any break, it names the view that was
      // missing.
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

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = rootView.findViewById(id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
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

      // The cast to RelativeLayout happens only after all fourteen lookups succeed. A root of the
      // wrong type therefore surfaces as a ClassCastException, not as the missing-id error below.
      return new ItemLiveResourceRecommendSecKillBinding((RelativeLayout) rootView, coverImage,
          layoutTop, radioJumpView, tvBuy, tvCount, tvOriginalPrice, tvPrice, tvPriceIcon,
          tvSerialNumber, tvState, tvTime, tvTitle, tvTop, viewDivider);
    }
    // Suppose iv_cover through tv_state are present but tv_time is not. The break leaves id set to
    // R.id.tv_time, so the exception message ends with that id's full resource name, and tv_title,
    // tvTop and viewDivider are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
