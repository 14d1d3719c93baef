/*
 * Binds the card_goods layout, whose root is a CardView, to fourteen typed child references. The
 * inflate overloads load the layout detached, optionally add it to the given parent, and always
 * finish in bind. bind resolves the children one by one in a fixed order through findViewById on
 * the root. Any null result stops the sequence and throws a NullPointerException carrying the
 * resource name of that id. Callers therefore either get a binding whose fields are all non-null
 * or an exception.
 */
package cc.zenbefen.dongjia.uitoy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.R;

public final class CardGoodsBinding implements ViewBinding {
  /**
   * getRoot returns this narrowed to CardView, so callers can use card-specific methods on it
   * directly.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView couponImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView listIcon;

  @NonNull
  public final ImageView unitPriceImage;

  @NonNull
  public final TextView cityText;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView listNameText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceFlagText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitPriceText;

  @NonNull
  public final TextView usernameText;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View bottomBgView;

  @NonNull
  public final View priceLineView;

  private CardGoodsBinding(@NonNull CardView rootView, @NonNull ImageView couponImage,
      @NonNull ImageView coverImage, @NonNull ImageView listIcon,
      @NonNull ImageView unitPriceImage, @NonNull TextView cityText, @NonNull TextView couponText,
      @NonNull TextView listNameText, @NonNull TextView priceText, @NonNull TextView priceFlagText,
      @NonNull TextView titleText, @NonNull TextView unitPriceText, @NonNull TextView usernameText,
      @NonNull View bottomBgView, @NonNull View priceLineView) {
    this.rootView = rootView;
    this.couponImage = couponImage;
    this.coverImage = coverImage;
    this.listIcon = listIcon;
    this.unitPriceImage = unitPriceImage;
    this.cityText = cityText;
    this.couponText = couponText;
    this.listNameText = listNameText;
    this.priceText = priceText;
    this.priceFlagText = priceFlagText;
    this.titleText = titleText;
    this.unitPriceText = unitPriceText;
    this.usernameText = usernameText;
    this.bottomBgView = bottomBgView;
    this.priceLineView = priceLineView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root itself, while the parent still
    // supplies layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.card_goods, parent, false);
    // A true attachToParent with a null parent reaches addView on null and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The id written just before each lookup is what the code after this block reports. For
    // example, if only v_price_line is missing, thirteen checks pass, id ends as v_price_line, and
    // the break jumps to the throw. The reported view is always the first missing one in this
    // order, not every missing one.
    missingId: {
      id = R.id.iv_coupon;
      ImageView couponImage = rootView.findViewById(id);
      if (couponImage == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.iv_list_icon;
      ImageView listIcon = rootView.findViewById(id);
      if (listIcon == null) {
        break missingId;
      }

      id = R.id.iv_unit_price;
      ImageView unitPriceImage = rootView.findViewById(id);
      if (unitPriceImage == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView cityText = rootView.findViewById(id);
      if (cityText == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView couponText = rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.tv_list_name;
      TextView listNameText = rootView.findViewById(id);
      if (listNameText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_price_flag;
      TextView priceFlagText = rootView.findViewById(id);
      if (priceFlagText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      TextView unitPriceText = rootView.findViewById(id);
      if (unitPriceText == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.v_bottom_bg;
      View bottomBgView = rootView.findViewById(id);
      if (bottomBgView == null) {
        break missingId;
      }

      id = R.id.v_price_line;
      View priceLineView = rootView.findViewById(id);
      if (priceLineView == null) {
        break missingId;
      }

      // The cast to CardView comes only after all fourteen lookups succeed. A layout whose root is
      // some other type fails here with ClassCastException instead of the missing-view message.
      return new CardGoodsBinding((CardView) rootView, couponImage, coverImage, listIcon,
          unitPriceImage, cityText, couponText, listNameText, priceText, priceFlagText, titleText,
          unitPriceText, usernameText, bottomBgView, priceLineView);
    }
    // The numeric id is converted to its package:type/entry name so the failure is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
