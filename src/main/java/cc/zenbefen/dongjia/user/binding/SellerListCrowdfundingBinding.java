/*
 * Wraps the user_item_home_seller_list_crowdfunding layout, exposing its progress bar, cover image
 * and five text views as final fields. inflate creates the layout and delegates to bind. bind
 * finds each child by id in a fixed order and constructs the binding only when all seven are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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

import cc.zenbefen.dongjia.uitoy.widget.DJProgressBar;
import cc.zenbefen.dongjia.user.R;

public final class SellerListCrowdfundingBinding implements ViewBinding {
  /**
   * ConstraintLayout root, returned by getRoot and getRootLayout; bind casts the root view to this
   * type.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Looked up under R.id.dj_progress_bar and assigned to a DJProgressBar, so a view of another
   * class under that id fails the assignment.
   */
  @NonNull
  public final DJProgressBar progressBar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView iconPriceText;

  @NonNull
  public final TextView paidNumText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceTagText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so callers must go through bind or inflate, which check every view first.
   */
  private SellerListCrowdfundingBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull DJProgressBar progressBar, @NonNull ImageView coverImage,
      @NonNull TextView iconPriceText, @NonNull TextView paidNumText, @NonNull TextView priceText,
      @NonNull TextView priceTagText, @NonNull TextView titleText) {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.coverImage = coverImage;
    this.iconPriceText = iconPriceText;
    this.paidNumText = paidNumText;
    this.priceText = priceText;
    this.priceTagText = priceTagText;
    this.titleText = titleText;
  }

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
   * Inflates with no parent, so the root is neither attached nor given layout params by a
   * container.
   */
  @NonNull
  public static SellerListCrowdfundingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerListCrowdfundingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Attaching, when requested, happens by hand so the view passed
    // to bind is the layout root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.user_item_home_seller_list_crowdfunding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerListCrowdfundingBinding bind(@NonNull View rootView) {
    // Records the id of each lookup before it is made, so the failure path knows which id was
    // missing.
    int id;
    missingId: {
      id = R.id.dj_progress_bar;
      DJProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tvIconPrice;
      TextView iconPriceText = rootView.findViewById(id);
      if (iconPriceText == null) {
        break missingId;
      }

      id = R.id.tvPaidNum;
      TextView paidNumText = rootView.findViewById(id);
      if (paidNumText == null) {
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

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Only reached after all seven lookups, from dj_progress_bar through tvTitle, were non-null.
      return new SellerListCrowdfundingBinding((ConstraintLayout) rootView, progressBar, coverImage,
          iconPriceText, paidNumText, priceText, priceTagText, titleText);
    }
    // Example: if tvPaidNum is absent, the lookups stop there, and the message ends with the
    // resource name of R.id.tvPaidNum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
