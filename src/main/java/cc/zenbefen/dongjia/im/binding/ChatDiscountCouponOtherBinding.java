/*
 * Binds the incoming discount-coupon chat item: an avatar image and a ConstraintLayout holding the
 * coupon content. inflate expands the layout into the given parent and binds on that parent. bind
 * resolves the avatar and then the content, and throws on the first one missing.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatDiscountCouponOtherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout content;

  private ChatDiscountCouponOtherBinding(@NonNull View rootView, @NonNull ImageView avatar,
      @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDiscountCouponOtherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached under parent, so parent is both the search root for bind and the root
    // returned by getRoot.
    inflater.inflate(R.layout.im_item_chat_discount_coupon_other, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatDiscountCouponOtherBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      // The field is named content but comes from the layoutContent id. A view under that id that
      // is not a ConstraintLayout fails the cast.
      ConstraintLayout content = (ConstraintLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      return new ChatDiscountCouponOtherBinding((View) rootView, avatar, content);
    }
    // When only the content lookup fails, id still holds R.id.layoutContent, so that is the name
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
