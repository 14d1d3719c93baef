/*
 * Binds the views of the user_item_home_seller_goods layout to typed final fields, so callers do
 * not have to look each one up by id. Both inflate overloads create the layout and pass its root
 * to bind. bind finds each required child in a fixed order and hands them, with the root cast to
 * ConstraintLayout, to the private constructor. A binding exists only when all eleven children
 * were found; otherwise bind throws before any object is built.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SellerGoodsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot and getRootLayout. bind casts the root
   * view to ConstraintLayout, so a layout with any other root type fails there with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final ImageView coverImage;

  /**
   * Looked up under R.id.layout_progress. findViewById returns a generic type, so a view of
   * another class under that id fails with a ClassCastException when it is assigned.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final TextView iconPriceText;

  @NonNull
  public final TextView originalPriceText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceTagText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so whatever class sits under R.id.v_progress is accepted without a cast
   * failure.
   */
  @NonNull
  public final View progressView;

  /**
   * Private, so bind is the only way to create a binding, and every argument has already been
   * checked for null by then.
   */
  private SellerGoodsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView collectIcon,
      @NonNull ImageView coverImage, @NonNull ConstraintLayout progressLayout,
      @NonNull TextView collectText, @NonNull TextView iconPriceText,
      @NonNull TextView originalPriceText, @NonNull TextView priceText,
      @NonNull TextView priceTagText, @NonNull TextView progressText, @NonNull TextView titleText,
      @NonNull View progressView) {
    this.rootLayout = rootLayout;
    this.collectIcon = collectIcon;
    this.coverImage = coverImage;
    this.progressLayout = progressLayout;
    this.collectText = collectText;
    this.iconPriceText = iconPriceText;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.priceTagText = priceTagText;
    this.progressText = progressText;
    this.titleText = titleText;
    this.progressView = progressView;
  }

  /**
   * Meets the ViewBinding contract by returning the same object as getRootLayout, typed as View.
   */
  @NonNull
  @Override
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached
   * to anything.
   */
  @NonNull
  public static SellerGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asked to attach. The parent still
    // supplies layout params, and the returned view stays the layout root instead of the parent,
    // which is what bind needs. When attachToParent is true, parent must be non-null because
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.user_item_home_seller_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerGoodsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break out of the block it holds the id of the first view
    // that was missing.
    int id;
    missingId: {
      id = R.id.iv_collect;
      ImageView collectIcon = rootView.findViewById(id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      ConstraintLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView collectText = rootView.findViewById(id);
      if (collectText == null) {
        break missingId;
      }

      id = R.id.tvIconPrice;
      TextView iconPriceText = rootView.findViewById(id);
      if (iconPriceText == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView originalPriceText = rootView.findViewById(id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvPriceTag;
      TextView priceTagText = rootView.findViewById(id);
      if (priceTagText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_progress;
      View progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new SellerGoodsBinding((ConstraintLayout) rootView, collectIcon, coverImage,
          progressLayout, collectText, iconPriceText, originalPriceText, priceText, priceTagText,
          progressText, titleText, progressView);
    }
    // Example: if tvPrice is absent, id still holds R.id.tvPrice, the message ends with that id's
    // full resource name, and tvPriceTag and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
