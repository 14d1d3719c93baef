/*
 * Binds a product card item with eight required views: cover, price icon, content container, card
 * type, price, send and title texts, and a divider. inflate expands the layout into the given
 * parent and binds on that parent. bind fetches the views in a fixed order and stops at the first
 * missing one. The NullPointerException it throws names that view's resource id. The fields are
 * final and public, so callers set the card's content directly on them.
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

public final class ChatCardItemBinding implements ViewBinding {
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
  public final TextView send;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  private ChatCardItemBinding(@NonNull View rootView, @NonNull ImageView cover,
      @NonNull AppCompatImageView priceIcon, @NonNull ConstraintLayout layoutContent,
      @NonNull TextView cardType, @NonNull TextView price, @NonNull TextView send,
      @NonNull TextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.cover = cover;
    this.priceIcon = priceIcon;
    this.layoutContent = layoutContent;
    this.cardType = cardType;
    this.price = price;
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
  public static ChatCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent makes parent the root. bind then searches parent's whole subtree, so
    // views that parent already held under the same ids may be found first.
    inflater.inflate(R.layout.im_item_chat_card_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatCardItemBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up; it is reported when that view is missing.
    int id;
    // The order of lookups decides which id is reported. For example, if cover, price icon and
    // layoutContent are found but tvCardType is missing, the break leaves id at R.id.tvCardType
    // and the later ids are never checked.
    missingId: {
      id = R.id.ivCover;
      ImageView cover = (ImageView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ivPrice;
      // The cast needs an AppCompatImageView or a subclass; a plain ImageView under ivPrice throws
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
      // The divider is kept as a plain View with no cast, so any view class is accepted under
      // viewDivider.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // Execution reaches this point only when all eight lookups returned non-null.
      return new ChatCardItemBinding((View) rootView, cover, priceIcon, layoutContent, cardType,
          price, send, title, divider);
    }
    // The message uses the resource entry name of the id that failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
