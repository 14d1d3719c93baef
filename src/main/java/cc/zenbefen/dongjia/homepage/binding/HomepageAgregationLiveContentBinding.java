/*
 * Binds the card-rooted live content layout and exposes eleven required children: nine text views
 * and two images, including the name, four price text views, a remind text, a start time, and a
 * coupon text and image. inflate turns the layout resource into a view tree and passes its root to
 * bind. bind checks each child by id and then calls the private constructor. Lookups run
 * alphabetically by id, from iv_coupon to tv_start_time, and the first missing child ends binding
 * with a NullPointerException carrying its resource name.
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

/**
 * A view binding class for the views in homepage_agregation_live_content.xml.
 */
public final class HomepageAgregationLiveContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView offerCount;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceName;

  @NonNull
  public final TextView priceRmb;

  @NonNull
  public final TextView priceW;

  @NonNull
  public final TextView remindMe;

  @NonNull
  public final TextView startTime;

  /**
   * Bound from tv_coupon and kept apart from the coupon image found under iv_coupon; both are
   * required.
   */
  @NonNull
  public final TextView couponText;

  @NonNull
  public final ImageView coupon;

  /**
   * Parameters follow field order, not lookup order, so bind passes couponText and coupon last
   * even though it finds them first.
   */
  private HomepageAgregationLiveContentBinding(@NonNull CardView rootView,
      @NonNull ImageView cover, @NonNull TextView name, @NonNull TextView offerCount,
      @NonNull TextView price, @NonNull TextView priceName, @NonNull TextView priceRmb,
      @NonNull TextView priceW, @NonNull TextView remindMe, @NonNull TextView startTime,
      @NonNull TextView couponText, @NonNull ImageView coupon) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.offerCount = offerCount;
    this.price = price;
    this.priceName = priceName;
    this.priceRmb = priceRmb;
    this.priceW = priceW;
    this.remindMe = remindMe;
    this.startTime = startTime;
    this.couponText = couponText;
    this.coupon = coupon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageAgregationLiveContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageAgregationLiveContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams. Attaching happens below so that bind gets the card
    // itself.
    View root = inflater.inflate(R.layout.homepage_agregation_live_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageAgregationLiveContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Example: a layout lacking both tv_price_w and tv_remind_me fails on tv_price_w, the earlier
    // lookup, and the message names only that id.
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

      id = R.id.tv_coupon;
      TextView couponText = rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_offer_count;
      TextView offerCount = rootView.findViewById(id);
      if (offerCount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_price_name;
      TextView priceName = rootView.findViewById(id);
      if (priceName == null) {
        break missingId;
      }

      id = R.id.tv_price_rmb;
      TextView priceRmb = rootView.findViewById(id);
      if (priceRmb == null) {
        break missingId;
      }

      id = R.id.tv_price_w;
      TextView priceW = rootView.findViewById(id);
      if (priceW == null) {
        break missingId;
      }

      id = R.id.tv_remind_me;
      TextView remindMe = rootView.findViewById(id);
      if (remindMe == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      // Reached only after all eleven children are found. The root cast throws ClassCastException
      // if the view is not a CardView.
      return new HomepageAgregationLiveContentBinding((CardView) rootView, cover, name, offerCount,
          price, priceName, priceRmb, priceW, remindMe, startTime, couponText, coupon);
    }
    // Converts the integer id left by the failed lookup into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
