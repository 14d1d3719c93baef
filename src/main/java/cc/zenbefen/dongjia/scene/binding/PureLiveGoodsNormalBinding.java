/*
 * Binds the normal goods layout to final fields: a Button, two ImageViews, a LinearLayout and
 * seven TextViews. inflate builds the tree from the layout resource and hands it to bind. bind
 * searches for the eleven ids in a fixed order and throws on the first one that is absent. The
 * private constructor runs only after all of them are found, so each field is non-null and is
 * never reassigned.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PureLiveGoodsNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout layoutFlashSaleTime;

  @NonNull
  public final TextView tvFlashSaleTimeMinute;

  @NonNull
  public final TextView tvFlashSaleTimeSecond;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricePrefix;

  @NonNull
  public final TextView tvSecKillStock;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores references only; every null check lives in bind, its only caller.
   */
  private PureLiveGoodsNormalBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBuy,
      @NonNull ImageView ivClose, @NonNull ImageView ivCover,
      @NonNull LinearLayout layoutFlashSaleTime, @NonNull TextView tvFlashSaleTimeMinute,
      @NonNull TextView tvFlashSaleTimeSecond, @NonNull TextView tvPrice,
      @NonNull TextView tvPricePrefix, @NonNull TextView tvSecKillStock, @NonNull TextView tvStock,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.layoutFlashSaleTime = layoutFlashSaleTime;
    this.tvFlashSaleTimeMinute = tvFlashSaleTimeMinute;
    this.tvFlashSaleTimeSecond = tvFlashSaleTimeSecond;
    this.tvPrice = tvPrice;
    this.tvPricePrefix = tvPricePrefix;
    this.tvSecKillStock = tvSecKillStock;
    this.tvStock = tvStock;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PureLiveGoodsNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params are built from the root's layout_ attributes, and the view
    // is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureLiveGoodsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the result is always the inflated root. A given parent only
    // shapes the layout params, and attaching is handled just below.
    View root = inflater.inflate(R.layout.scene_layout_pure_live_goods_normal, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureLiveGoodsNormalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // The order of lookups decides which id is reported. For example, if tv_sec_kill_stock is
    // absent, the ninth lookup breaks out with id equal to R.id.tv_sec_kill_stock, and tv_stock
    // and tv_title are not searched.
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_flash_sale_time;
      // Cast to LinearLayout; a different view class under this id throws ClassCastException, not
      // the missing-view error.
      LinearLayout layoutFlashSaleTime = rootView.findViewById(id);
      if (layoutFlashSaleTime == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_time_minute;
      TextView tvFlashSaleTimeMinute = rootView.findViewById(id);
      if (tvFlashSaleTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_time_second;
      TextView tvFlashSaleTimeSecond = rootView.findViewById(id);
      if (tvFlashSaleTimeSecond == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_prefix;
      TextView tvPricePrefix = rootView.findViewById(id);
      if (tvPricePrefix == null) {
        break missingId;
      }

      id = R.id.tv_sec_kill_stock;
      TextView tvSecKillStock = rootView.findViewById(id);
      if (tvSecKillStock == null) {
        break missingId;
      }

      id = R.id.tv_stock;
      TextView tvStock = rootView.findViewById(id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all eleven lookups have
      // passed.
      return new PureLiveGoodsNormalBinding((ConstraintLayout) rootView, btnBuy, ivClose, ivCover,
          layoutFlashSaleTime, tvFlashSaleTimeMinute, tvFlashSaleTimeSecond, tvPrice, tvPricePrefix,
          tvSecKillStock, tvStock, tvTitle);
    }
    // getResourceName produces the package:type/entry form of the id that broke the block.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, which keeps its @NonNull return contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
