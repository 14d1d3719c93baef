/*
 * Binds a refund card item with nine required views. These are the cover, price icon, content
 * container, card type, price, refund, send and title texts, and a divider. inflate expands the
 * layout into the given parent and then binds on that same parent. bind checks the ids one at a
 * time in a fixed order; the first missing one aborts with a NullPointerException that carries its
 * resource name.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ChatCardRefundBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final AppCompatImageView priceIcon;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextView cardType;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView refund;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  private ChatCardRefundBinding(@NonNull View rootView, @NonNull ImageView cover,
      @NonNull AppCompatImageView priceIcon, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView cardType, @NonNull TextView price, @NonNull TextView refund,
      @NonNull TextView send, @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.cover = cover;
    this.priceIcon = priceIcon;
    this.layoutContent = layoutContent;
    this.cardType = cardType;
    this.price = price;
    this.refund = refund;
    this.send = send;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCardRefundBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Parent receives the expanded views and becomes the root. A later lookup searches all of
    // parent, including anything it held before.
    inflater.inflate(R.layout.im_item_chat_card_refund, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatCardRefundBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    // Lookups follow the constructor's argument order. For example, with cover through price
    // present and tvRefund missing, the break leaves id equal to R.id.tvRefund, and send, title
    // and divider are not looked up.
    missingId: {
      id = R.id.ivCover;
      ImageView cover = (ImageView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      // ivPrice must hold an AppCompatImageView; any other class fails this cast with
      // ClassCastException.
      AppCompatImageView priceIcon = (AppCompatImageView) rootView.findViewById(id);
      if (priceIcon == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      ConstraintLayout layoutContent = (ConstraintLayout) rootView.findViewById(id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView cardType = (TextView) rootView.findViewById(id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvRefund;
      TextView refund = (TextView) rootView.findViewById(id);
      if (refund == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView send = (TextView) rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // The divider keeps the View type returned by findViewById, so no cast can fail here.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Execution reaches this point only when all nine views were found.
      return new ChatCardRefundBinding((View) rootView, cover, priceIcon, layoutContent, cardType,
          price, refund, send, title, divider);
    }
    // The resource name of the failed id, not its integer value, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
