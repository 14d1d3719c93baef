/*
 * Wraps the goods tab item layout, whose root is a CardView, in one object with typed references
 * to four image views, eight text views and two plain views. inflate builds the layout and hands
 * its root to bind, and bind can also be called on an existing view. bind looks up fourteen ids in
 * a fixed order and either returns a binding with every field set or throws with the name of the
 * first id that is missing.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class GoodsTabContentItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView coupon;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView listIcon;

  /**
   * Taken from id iv_unit_price. It is a separate view from the text view unitPrice, which comes
   * from tv_unit_price.
   */
  @NonNull
  public final ImageView unitPriceIcon;

  @NonNull
  public final TextView city;

  /**
   * Taken from tv_coupon. It is separate from the image view coupon, which comes from iv_coupon.
   */
  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView listName;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceFlag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unitPrice;

  @NonNull
  public final TextView username;

  /**
   * bottomBg and priceLine are typed only as View, so any narrower type needs a cast at the call
   * site.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final View priceLine;

  /**
   * Called only from bind, once all fourteen lookups have succeeded.
   */
  private GoodsTabContentItemBinding(@NonNull CardView rootView, @NonNull ImageView coupon,
      @NonNull ImageView cover, @NonNull ImageView listIcon, @NonNull ImageView unitPriceIcon,
      @NonNull TextView city, @NonNull TextView couponText, @NonNull TextView listName,
      @NonNull TextView price, @NonNull TextView priceFlag, @NonNull TextView title,
      @NonNull TextView unitPrice, @NonNull TextView username, @NonNull View bottomBg,
      @NonNull View priceLine) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.cover = cover;
    this.listIcon = listIcon;
    this.unitPriceIcon = unitPriceIcon;
    this.city = city;
    this.couponText = couponText;
    this.listName = listName;
    this.price = price;
    this.priceFlag = priceFlag;
    this.title = title;
    this.unitPrice = unitPrice;
    this.username = username;
    this.bottomBg = bottomBg;
    this.priceLine = priceLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsTabContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsTabContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so this returns the layout root itself, and attaching is
    // done separately by addView.
    View root = inflater.inflate(R.layout.homepage_item_tab_content_goods, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsTabContentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id holding the id just searched,
    // and the success path returns inside it. For example, if tv_price is absent, the seven
    // lookups from iv_coupon to tv_list_name succeed, id is left as R.id.tv_price, and the
    // exception reports that name.
    missingId: {
      id = R.id.iv_coupon;
      ImageView coupon = rootView.findViewById(id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_list_icon;
      ImageView listIcon = rootView.findViewById(id);
      if (listIcon == null) {
        break missingId;
      }

      id = R.id.iv_unit_price;
      ImageView unitPriceIcon = rootView.findViewById(id);
      if (unitPriceIcon == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView couponText = rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.tv_list_name;
      TextView listName = rootView.findViewById(id);
      if (listName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_price_flag;
      TextView priceFlag = rootView.findViewById(id);
      if (priceFlag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_unit_price;
      TextView unitPrice = rootView.findViewById(id);
      if (unitPrice == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.v_bottom_bg;
      View bottomBg = rootView.findViewById(id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.v_price_line;
      View priceLine = rootView.findViewById(id);
      if (priceLine == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after every lookup has
      // succeeded.
      return new GoodsTabContentItemBinding((CardView) rootView, coupon, cover, listIcon,
          unitPriceIcon, city, couponText, listName, price, priceFlag, title, unitPrice, username,
          bottomBg, priceLine);
    }
    // Converts the failing id into its resource name so the NullPointerException message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
