/*
 * Binds the goods_item_goods_manager_status_on layout in the same way as the status-off binding: a
 * ConstraintLayout root and fifteen child views looked up in a fixed order in bind, with the first
 * missing id reported by name. The sets differ: here there are off, reset and top TextViews in
 * place of delete, on and the second vertical divider, so this layout holds nine TextViews, two
 * plain Views, three ImageViews and a Space. Some fields are named differently from their ids,
 * such as priceIcon from ivPrice.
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

public final class GoodsItemGoodsManagerStatusOnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView priceIcon;

  /**
   * Filled from ivSelect; the binding only holds the ImageView and sets no state on it.
   */
  @NonNull
  public final ImageView select;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView modify;

  @NonNull
  public final TextView off;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView stock;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView top;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView week;

  @NonNull
  public final View verticalDivider;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Private and called only from bind, after every argument has been checked against null, so no
   * checks are repeated here.
   */
  private GoodsItemGoodsManagerStatusOnBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View dividerView, @NonNull ImageView cover, @NonNull ImageView priceIcon,
      @NonNull ImageView select, @NonNull Space space, @NonNull TextView modify,
      @NonNull TextView off, @NonNull TextView price, @NonNull TextView reset,
      @NonNull TextView stock, @NonNull TextView title, @NonNull TextView top,
      @NonNull TextView type, @NonNull TextView week, @NonNull View verticalDivider) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.cover = cover;
    this.priceIcon = priceIcon;
    this.select = select;
    this.space = space;
    this.modify = modify;
    this.off = off;
    this.price = price;
    this.reset = reset;
    this.stock = stock;
    this.title = title;
    this.top = top;
    this.type = type;
    this.week = week;
    this.verticalDivider = verticalDivider;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GoodsItemGoodsManagerStatusOnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemGoodsManagerStatusOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for the inflater; parent only supplies layout params, and addView
    // below attaches once when asked.
    View root = inflater.inflate(R.layout.goods_item_goods_manager_status_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemGoodsManagerStatusOnBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The order of these fifteen lookups decides which id appears in the message: with tvOff and
      // tvReset both absent, the break happens at tvOff.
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

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvModify;
      TextView modify = rootView.findViewById(id);
      if (modify == null) {
        break missingId;
      }

      id = R.id.tvOff;
      TextView off = rootView.findViewById(id);
      if (off == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView reset = rootView.findViewById(id);
      if (reset == null) {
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

      id = R.id.tvTop;
      TextView top = rootView.findViewById(id);
      if (top == null) {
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

      // Last lookup; it runs only when the fourteen before it have all succeeded, so
      // verticalDivider is reported only on a layout that has every other id.
      id = R.id.verticalDivider;
      View verticalDivider = rootView.findViewById(id);
      if (verticalDivider == null) {
        break missingId;
      }

      // Casting to ConstraintLayout happens only after all lookups pass, so a root of another type
      // shows up as ClassCastException rather than the missing-view exception.
      return new GoodsItemGoodsManagerStatusOnBinding((ConstraintLayout) rootView, dividerView,
          cover, priceIcon, select, space, modify, off, price, reset, stock, title, top, type, week,
          verticalDivider);
    }
    // Reached only by a break; id then holds the lookup that returned null, and getResourceName
    // turns it into the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
