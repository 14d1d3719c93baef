/*
 * Binds the goods_item_goods_manager_status_off layout, a ConstraintLayout root holding fifteen
 * child views: three plain Views, three ImageViews, a Space and eight TextViews. bind looks all
 * fifteen up in a fixed order and throws at the first missing one, naming it by resource name;
 * only when every lookup succeeds does it call the constructor. Several fields are named
 * differently from their ids, for instance cover comes from ivCover and secondVerticalDivider from
 * verticalDivider0. The inflate overloads only create the tree and pass it to bind.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemGoodsManagerStatusOffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView cover;

  /**
   * Filled from the ivPrice id, while price is the TextView from tvPrice; the two are separate
   * views.
   */
  @NonNull
  public final ImageView priceIcon;

  @NonNull
  public final ImageView select;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView modify;

  @NonNull
  public final TextView on;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView stock;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView week;

  /**
   * verticalDivider and secondVerticalDivider come from the ids verticalDivider and
   * verticalDivider0; the status-on binding holds only the first.
   */
  @NonNull
  public final View verticalDivider;

  @NonNull
  public final View secondVerticalDivider;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Parameters follow the same order as the lookups in bind, and each is stored without checks,
   * since bind is the only caller and has already rejected nulls.
   */
  private GoodsItemGoodsManagerStatusOffBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View dividerView, @NonNull ImageView cover, @NonNull ImageView priceIcon,
      @NonNull ImageView select, @NonNull Space space, @NonNull TextView delete,
      @NonNull TextView modify, @NonNull TextView on, @NonNull TextView price,
      @NonNull TextView stock, @NonNull TextView title, @NonNull TextView type,
      @NonNull TextView week, @NonNull View verticalDivider, @NonNull View secondVerticalDivider) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.cover = cover;
    this.priceIcon = priceIcon;
    this.select = select;
    this.space = space;
    this.delete = delete;
    this.modify = modify;
    this.on = on;
    this.price = price;
    this.stock = stock;
    this.title = title;
    this.type = type;
    this.week = week;
    this.verticalDivider = verticalDivider;
    this.secondVerticalDivider = secondVerticalDivider;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GoodsItemGoodsManagerStatusOffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemGoodsManagerStatusOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, so an attachToParent of true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.goods_item_goods_manager_status_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemGoodsManagerStatusOffBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // With fifteen lookups, a layout missing several ids reports only the first in this order;
      // for example, without both tvOn and tvTitle the message names tvOn and the tvTitle lookup
      // never runs.
      id = R.id.dividerView;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      ImageView priceIcon = rootView.findViewById(id);
      if (priceIcon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }

      // The Space is looked up like the other children even though it draws nothing, so its
      // absence fails the bind as well.
      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tvModify;
      TextView modify = rootView.findViewById(id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.tvOn;
      TextView on = rootView.findViewById(id);
      if (on == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvStock;
      TextView stock = rootView.findViewById(id);
      if (stock == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = rootView.findViewById(id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Last lookup in the chain; it runs only if the fourteen before it all succeeded.
      id = R.id.verticalDivider0;
      View secondVerticalDivider = rootView.findViewById(id);
      if (secondVerticalDivider == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after every child was found, so a wrongly
      // typed root surfaces as ClassCastException only when all ids are present.
      return new GoodsItemGoodsManagerStatusOffBinding((ConstraintLayout) rootView, dividerView,
          cover, priceIcon, select, space, delete, modify, on, price, stock, title, type, week,
          verticalDivider, secondVerticalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
