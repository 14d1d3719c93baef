/*
 * Binds the user_item_home_seller_list_goods layout to eleven typed view fields. It looks up the
 * same ids in the same order as SellerGoodsBinding, but inside a different layout, so the two
 * bindings expose matching field names. inflate creates the layout and forwards the root to bind.
 * bind either finds every child and calls the private constructor, or throws while naming the
 * first id it could not find.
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

public final class SellerListGoodsBinding implements ViewBinding {
  /**
   * Layout root, reachable through getRoot or getRootLayout. bind casts the root view to
   * ConstraintLayout, so the layout must keep that root type.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final ImageView coverImage;

  /**
   * A ConstraintLayout found under R.id.layout_progress, and distinct from the root. progressText
   * and progressView are looked up later, with separate ids of their own.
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
   * Declared as View, so the lookup of R.id.v_progress accepts any view class.
   */
  @NonNull
  public final View progressView;

  /**
   * Reached only from bind, after every argument passed its null check.
   */
  private SellerListGoodsBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView collectIcon,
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
   * Returns the ConstraintLayout root as a View to satisfy ViewBinding.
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
   * Shorthand for the three-argument form with a null parent and no attaching.
   */
  @NonNull
  public static SellerListGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerListGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, which bind requires. The parent,
    // if any, is still used for layout params. attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.user_item_home_seller_list_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerListGoodsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so on a break it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block and skips the construction; the code after the
    // block always throws.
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

      // All eleven children were found, so every field of the new binding is non-null.
      return new SellerListGoodsBinding((ConstraintLayout) rootView, collectIcon, coverImage,
          progressLayout, collectText, iconPriceText, originalPriceText, priceText, priceTagText,
          progressText, titleText, progressView);
    }
    // Example: with iv_collect missing, the very first check breaks, so no other id is looked up
    // and the message names R.id.iv_collect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
