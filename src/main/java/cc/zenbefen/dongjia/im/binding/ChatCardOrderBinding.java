/*
 * Binds an order card item with ten required views. Along with the cover, price icon, content
 * container, card type, price, send, title and divider of the product card, it adds a count text
 * and a sku text. inflate expands the layout into the given parent and binds on that parent. bind
 * looks up each view in a fixed order and either builds the immutable holder or throws a
 * NullPointerException naming the first missing view.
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

public final class ChatCardOrderBinding implements ViewBinding {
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
  public final TextView count;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView sku;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  private ChatCardOrderBinding(@NonNull View rootView, @NonNull ImageView cover,
      @NonNull AppCompatImageView priceIcon, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView cardType, @NonNull TextView count, @NonNull TextView price,
      @NonNull TextView send, @NonNull TextView sku, @NonNull TextView title,
      @NonNull View divider) {
    this.rootView = rootView;
    this.cover = cover;
    this.priceIcon = priceIcon;
    this.layoutContent = layoutContent;
    this.cardType = cardType;
    this.count = count;
    this.price = price;
    this.send = send;
    this.sku = sku;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatCardOrderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached under parent, so parent is the root stored in the holder and returned
    // by getRoot.
    inflater.inflate(R.layout.im_item_chat_card_order, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatCardOrderBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    // A break jumps past the return to the code that builds the error, with id still holding the
    // lookup that failed. If the first five views are found but tvPrice is absent, the message
    // names tvPrice.
    missingId: {
      id = R.id.ivCover;
      ImageView cover = (ImageView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      // The cast requires AppCompatImageView. A view found under this id with another class throws
      // ClassCastException, not the missing-view error.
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

      id = R.id.tvCount;
      TextView count = (TextView) rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView send = (TextView) rootView.findViewById(id);
      if (send == null) {
        break missingId;
      }

      // This id uses the name tv_sku, unlike the camel-case ids around it, so the layout must
      // declare it with exactly that name.
      id = R.id.tv_sku;
      TextView sku = (TextView) rootView.findViewById(id);
      if (sku == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // No cast is applied here, so any view class under viewDivider is accepted.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Execution reaches this point only after all ten lookups have returned non-null.
      return new ChatCardOrderBinding((View) rootView, cover, priceIcon, layoutContent, cardType,
          count, price, send, sku, title, divider);
    }
    // getResourceName gives the id's package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
