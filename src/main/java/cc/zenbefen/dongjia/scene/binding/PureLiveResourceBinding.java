/*
 * Binds the scene_item_pure_live_resource layout: a ConstraintLayout root containing an ImageView,
 * a LinearLayout, nine text views and a plain View. Both inflate overloads finish in bind, which
 * walks the twelve IDs in field order. It then either builds a binding holding them all or throws
 * naming the first one that is absent. Nothing is cached between calls, so each bind call performs
 * fresh lookups on the tree it is given.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PureLiveResourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as LinearLayout, so the layout must declare layout_flash_sale_time on a LinearLayout or
   * a subclass of it; otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout layoutFlashSaleTime;

  @NonNull
  public final TextView tvFlashSalePrice;

  @NonNull
  public final TextView tvFlashSaleTimeMinute;

  @NonNull
  public final TextView tvFlashSaleTimeSecond;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvStock;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private PureLiveResourceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout layoutFlashSaleTime, @NonNull TextView tvFlashSalePrice,
      @NonNull TextView tvFlashSaleTimeMinute, @NonNull TextView tvFlashSaleTimeSecond,
      @NonNull TextView tvLeft, @NonNull TextView tvNumber, @NonNull TextView tvPrice,
      @NonNull TextView tvRight, @NonNull TextView tvStock, @NonNull TextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.layoutFlashSaleTime = layoutFlashSaleTime;
    this.tvFlashSalePrice = tvFlashSalePrice;
    this.tvFlashSaleTimeMinute = tvFlashSaleTimeMinute;
    this.tvFlashSaleTimeSecond = tvFlashSaleTimeSecond;
    this.tvLeft = tvLeft;
    this.tvNumber = tvNumber;
    this.tvPrice = tvPrice;
    this.tvRight = tvRight;
    this.tvStock = tvStock;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received; after inflate it is the freshly
    // inflated root, whether or not it was added to a parent.
    return rootView;
  }

  @NonNull
  public static PureLiveResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureLiveResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params taken from that
    // parent. Adding it afterward keeps the returned value the root, not the parent.
    View root = inflater.inflate(R.layout.scene_item_pure_live_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureLiveResourceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_flash_sale_time;
      LinearLayout layoutFlashSaleTime = rootView.findViewById(id);
      if (layoutFlashSaleTime == null) {
        break missingId;
      }

      // Each lookup searches the whole subtree of rootView. The flash sale price, minute and
      // second text views are therefore found whether or not they sit inside
      // layout_flash_sale_time.
      id = R.id.tv_flash_sale_price;
      TextView tvFlashSalePrice = rootView.findViewById(id);
      if (tvFlashSalePrice == null) {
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

      id = R.id.tvLeft;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView tvStock = rootView.findViewById(id);
      if (tvStock == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Thirteen arguments in constructor order; nine are TextView, so an order slip would compile
      // and silently bind text views to the wrong fields.
      return new PureLiveResourceBinding((ConstraintLayout) rootView, ivCover, layoutFlashSaleTime,
          tvFlashSalePrice, tvFlashSaleTimeMinute, tvFlashSaleTimeSecond, tvLeft, tvNumber, tvPrice,
          tvRight, tvStock, tvTitle, viewDivider);
    }
    // For example, a tree lacking only tvStock passes nine lookups and fails on the tenth. id then
    // equals R.id.tvStock, and the message ends in id/tvStock.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
