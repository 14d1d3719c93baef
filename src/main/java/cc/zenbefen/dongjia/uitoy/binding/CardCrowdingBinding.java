/*
 * Holds typed references to the nine child views of the card_crowding layout, whose root is a
 * CardView. Both inflate methods load the layout without attaching it, add it to the parent only
 * if asked, and then pass the root to bind. bind looks up each child by id in a fixed order. The
 * first lookup that returns null ends the search with a NullPointerException naming that id, so an
 * instance exists only when every view was found and the root could be cast.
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
import cc.zenbefen.dongjia.uitoy.widget.DJProgressBar;
import cc.zenbefen.dongjia.uitoy.widget.LivingStateView;

public final class CardCrowdingBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, which narrows the ViewBinding return type to CardView so
   * callers need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final DJProgressBar progressBar;

  @NonNull
  public final ImageView couponImage;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LivingStateView liveStateView;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView priceRmbText;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final TextView titleText;

  private CardCrowdingBinding(@NonNull CardView rootView, @NonNull DJProgressBar progressBar,
      @NonNull ImageView couponImage, @NonNull ImageView coverImage,
      @NonNull LivingStateView liveStateView, @NonNull TextView couponText,
      @NonNull TextView priceText, @NonNull TextView priceRmbText, @NonNull TextView supportText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.couponImage = couponImage;
    this.coverImage = coverImage;
    this.liveStateView = liveStateView;
    this.couponText = couponText;
    this.priceText = priceText;
    this.priceRmbText = priceRmbText;
    this.supportText = supportText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCrowdingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCrowdingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root. Passing false keeps the
    // return value the inflated root rather than the parent, and bind needs that root.
    View root = inflater.inflate(R.layout.card_crowding, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCrowdingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step writes id before its lookup, so after a break, id still holds the id whose view
    // was null. For example, if tv_price is absent, the first five checks pass and the message
    // names tv_price. If several views are missing, only the earliest in this order is reported.
    missingId: {
      id = R.id.dj_progress_bar;
      DJProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.iv_coupon;
      ImageView couponImage = rootView.findViewById(id);
      if (couponImage == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.live_state_view;
      LivingStateView liveStateView = rootView.findViewById(id);
      if (liveStateView == null) {
        break missingId;
      }

      id = R.id.tv_coupon;
      TextView couponText = rootView.findViewById(id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_price_rmb;
      TextView priceRmbText = rootView.findViewById(id);
      if (priceRmbText == null) {
        break missingId;
      }

      id = R.id.tv_support;
      TextView supportText = rootView.findViewById(id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to CardView here, after all lookups. A root of another type therefore
      // fails with ClassCastException even when every child was found.
      return new CardCrowdingBinding((CardView) rootView, progressBar, couponImage, coverImage,
          liveStateView, couponText, priceText, priceRmbText, supportText, titleText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // shows which id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
