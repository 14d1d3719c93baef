/*
 * Binds a goods_item_new_customer_red_pack tree, exposing a receive button that is a TextView, a
 * background image, the red pack icon and a description text. The constructor is private, so
 * instances come only through inflate or bind, and bind builds one only after all four views are
 * found.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemNewCustomerRedPackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReceive;

  @NonNull
  public final ImageView background;

  @NonNull
  public final ImageView redPackIcon;

  @NonNull
  public final TextView descriptionText;

  private GoodsItemNewCustomerRedPackBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReceive, @NonNull ImageView background, @NonNull ImageView redPackIcon,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.btnReceive = btnReceive;
    this.background = background;
    this.redPackIcon = redPackIcon;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemNewCustomerRedPackBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is built without container layout params and stays detached
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemNewCustomerRedPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. bind needs
    // that, because it casts the root to ConstraintLayout. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.goods_item_new_customer_red_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemNewCustomerRedPackBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set to that child. For example,
    // a missing ivBackground stops the search before iv_red_pack and tv_gift_bag_description are
    // tried.
    missingId: {
      id = R.id.btnReceive;
      TextView btnReceive = rootView.findViewById(id);
      if (btnReceive == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_red_pack;
      ImageView redPackIcon = rootView.findViewById(id);
      if (redPackIcon == null) {
        break missingId;
      }

      id = R.id.tv_gift_bag_description;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      return new GoodsItemNewCustomerRedPackBinding((ConstraintLayout) rootView, btnReceive,
          background, redPackIcon, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
