/*
 * Binds the sec-kill panel of goods_item_detail_sec_kill. It has a ConstraintLayout root, a
 * background image and a unit-price icon, and three nested layouts for the countdown, the
 * countdown time and the unit price. It also has TextViews for day, hour, minute, second and
 * millSecond with their dividers, plus price, secKillPrice, stock and unitPrice. inflate hands the
 * root to bind, which resolves seventeen views by id in a fixed order and builds the binding only
 * when all are found. The root itself is exposed twice, as rootView and as container.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SecKillBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This field is not looked up by id. bind casts the root view itself, so container and
   * getRootView return the same object.
   */
  public final ConstraintLayout container;

  public final ImageView bgSecKillPrice;

  /**
   * iv_unit_price binds to unitPriceIcon while tv_unit_price binds to unitPrice. Both ids contain
   * unit_price, and only the iv_ or tv_ prefix tells which field gets which view.
   */
  public final ImageView unitPriceIcon;

  /**
   * The three layout fields use camel-case ids (layoutCountDown, layoutCountDownTime,
   * layoutUnitPrice), unlike the snake-case ids of the other views. Renaming any of them in the
   * layout must be matched in bind.
   */
  public final ConstraintLayout countDownLayout;

  public final LinearLayoutCompat countDownTimeLayout;

  public final ConstraintLayout unitPriceLayout;

  public final TextView day;

  public final TextView hour;

  public final TextView millDivider;

  public final TextView millSecond;

  public final TextView minute;

  public final TextView minuteDivider;

  public final TextView price;

  public final TextView secKillPrice;

  public final TextView second;

  public final TextView secondDivider;

  public final TextView stock;

  public final TextView unitPrice;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private SecKillBinding(ConstraintLayout rootView, ConstraintLayout container,
      ImageView bgSecKillPrice, ImageView unitPriceIcon, ConstraintLayout countDownLayout,
      LinearLayoutCompat countDownTimeLayout, ConstraintLayout unitPriceLayout, TextView day,
      TextView hour, TextView millDivider, TextView millSecond, TextView minute,
      TextView minuteDivider, TextView price, TextView secKillPrice, TextView second,
      TextView secondDivider, TextView stock, TextView unitPrice) {
    this.rootView = rootView;
    this.container = container;
    this.bgSecKillPrice = bgSecKillPrice;
    this.unitPriceIcon = unitPriceIcon;
    this.countDownLayout = countDownLayout;
    this.countDownTimeLayout = countDownTimeLayout;
    this.unitPriceLayout = unitPriceLayout;
    this.day = day;
    this.hour = hour;
    this.millDivider = millDivider;
    this.millSecond = millSecond;
    this.minute = minute;
    this.minuteDivider = minuteDivider;
    this.price = price;
    this.secKillPrice = secKillPrice;
    this.second = second;
    this.secondDivider = secondDivider;
    this.stock = stock;
    this.unitPrice = unitPrice;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater creates no layout params for the root. Use the three-argument
   * form when the parent is known.
   */
  public static SecKillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SecKillBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_item_detail_sec_kill, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * The container cast runs before any lookup, so a root of the wrong type fails with
   * ClassCastException before a missing id could be reported. A null root passes the cast and then
   * fails at the first findViewById call.
   */
  public static SecKillBinding bind(View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Example: a layout that has every view except tv_stock gets through fifteen lookups and
    // breaks at the sixteenth, so the message names tv_stock. tv_unit_price is never checked.
    missingId: {
      id = R.id.iv_bg_sec_kill_price;
      ImageView bgSecKillPrice = rootView.findViewById(id);
      if (bgSecKillPrice == null) {
        break missingId;
      }
      id = R.id.iv_unit_price;
      ImageView unitPriceIcon = rootView.findViewById(id);
      if (unitPriceIcon == null) {
        break missingId;
      }
      id = R.id.layoutCountDown;
      ConstraintLayout countDownLayout = rootView.findViewById(id);
      if (countDownLayout == null) {
        break missingId;
      }
      id = R.id.layoutCountDownTime;
      LinearLayoutCompat countDownTimeLayout = rootView.findViewById(id);
      if (countDownTimeLayout == null) {
        break missingId;
      }
      id = R.id.layoutUnitPrice;
      ConstraintLayout unitPriceLayout = rootView.findViewById(id);
      if (unitPriceLayout == null) {
        break missingId;
      }
      id = R.id.tv_day;
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }
      id = R.id.tv_hour;
      TextView hour = rootView.findViewById(id);
      if (hour == null) {
        break missingId;
      }
      id = R.id.tv_mill_divider;
      TextView millDivider = rootView.findViewById(id);
      if (millDivider == null) {
        break missingId;
      }
      id = R.id.tv_mill_second;
      TextView millSecond = rootView.findViewById(id);
      if (millSecond == null) {
        break missingId;
      }
      id = R.id.tv_minute;
      TextView minute = rootView.findViewById(id);
      if (minute == null) {
        break missingId;
      }
      id = R.id.tv_minute_divider;
      TextView minuteDivider = rootView.findViewById(id);
      if (minuteDivider == null) {
        break missingId;
      }
      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }
      id = R.id.tv_sec_kill_price;
      TextView secKillPrice = rootView.findViewById(id);
      if (secKillPrice == null) {
        break missingId;
      }
      id = R.id.tv_second;
      TextView second = rootView.findViewById(id);
      if (second == null) {
        break missingId;
      }
      id = R.id.tv_second_divider;
      TextView secondDivider = rootView.findViewById(id);
      if (secondDivider == null) {
        break missingId;
      }
      id = R.id.tv_stock;
      TextView stock = rootView.findViewById(id);
      if (stock == null) {
        break missingId;
      }
      id = R.id.tv_unit_price;
      TextView unitPrice = rootView.findViewById(id);
      if (unitPrice == null) {
        break missingId;
      }
      // All seventeen looked-up views are non-null here. rootView is cast again and stored
      // alongside container, which refers to the same object.
      return new SecKillBinding((ConstraintLayout) rootView, container, bgSecKillPrice,
          unitPriceIcon, countDownLayout, countDownTimeLayout, unitPriceLayout, day, hour,
          millDivider, millSecond, minute, minuteDivider, price, secKillPrice, second,
          secondDivider, stock, unitPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
