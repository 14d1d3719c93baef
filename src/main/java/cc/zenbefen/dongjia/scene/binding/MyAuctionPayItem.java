/*
 * Holds typed references to the twelve child views of the scene_adapter_my_auction_pay layout,
 * whose root is a LinearLayout: two image views, a LinearLayout under layout_user and nine text
 * views. Both inflate overloads lead to bind, which checks the children in a fixed order and
 * returns an instance only when every one is found, so callers can use any public field without a
 * null check. A missing child or a root of another class stops binding with an exception instead.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class MyAuctionPayItem implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view bind received, assigned directly.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView goodsCount;

  @NonNull
  public final TextView goodsPrice;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView orderCount;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView pay;

  @NonNull
  public final TextView payTimeLeft;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private MyAuctionPayItem(@NonNull LinearLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView cover, @NonNull LinearLayout userLayout, @NonNull TextView goodsCount,
      @NonNull TextView goodsPrice, @NonNull TextView name, @NonNull TextView orderCount,
      @NonNull TextView orderPrice, @NonNull TextView pay, @NonNull TextView payTimeLeft,
      @NonNull TextView title, @NonNull TextView type) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cover = cover;
    this.userLayout = userLayout;
    this.goodsCount = goodsCount;
    this.goodsPrice = goodsPrice;
    this.name = name;
    this.orderCount = orderCount;
    this.orderPrice = orderPrice;
    this.pay = pay;
    this.payTimeLeft = payTimeLeft;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAuctionPayItem inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent. The result is detached and must be added to
    // a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAuctionPayItem inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here, and the explicit addView below performs
    // attaching. attachToParent true with a null parent therefore throws.
    View root = inflater.inflate(R.layout.scene_adapter_my_auction_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAuctionPayItem bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.layout_user;
      // userLayout is typed LinearLayout, so the view under layout_user must be that class or a
      // subclass for this assignment to succeed.
      LinearLayout userLayout = rootView.findViewById(id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.tv_goods_count;
      TextView goodsCount = rootView.findViewById(id);
      if (goodsCount == null) {
        break missingId;
      }

      id = R.id.tv_goods_price;
      TextView goodsPrice = rootView.findViewById(id);
      if (goodsPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_order_count;
      TextView orderCount = rootView.findViewById(id);
      if (orderCount == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView orderPrice = rootView.findViewById(id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView pay = rootView.findViewById(id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.tvPayTimeLeft;
      TextView payTimeLeft = rootView.findViewById(id);
      if (payTimeLeft == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast to LinearLayout throws
      // ClassCastException for any other root class.
      return new MyAuctionPayItem((LinearLayout) rootView, avatar, cover, userLayout, goodsCount,
          goodsPrice, name, orderCount, orderPrice, pay, payTimeLeft, title, type);
    }
    // id still names the failing lookup. For example, with tv_goods_count and tv_pay both absent,
    // the message reports tv_goods_count, which is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
