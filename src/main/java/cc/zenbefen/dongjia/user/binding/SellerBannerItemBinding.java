/*
 * Binds the seller banner panel: a banner list, its card container and a page indicator, plus the
 * root layout exposed a second time as containerLayout. Three views are looked up by ID and the
 * fourth is the root itself, so bind can fail only on those three lookups or on the root cast.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public final class SellerBannerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerRecycleView bannerRecycleView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final SimpleIndicator indicator;

  /**
   * This is the same object that getRoot returns. bind takes it from the root rather than by ID,
   * so no separate ID has to be present for it.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  private SellerBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerRecycleView bannerRecycleView, @NonNull CardView cardView,
      @NonNull SimpleIndicator indicator, @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.bannerRecycleView = bannerRecycleView;
    this.cardView = cardView;
    this.indicator = indicator;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_center_seller_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerRecycleView;
      BannerRecycleView bannerRecycleView = rootView.findViewById(id);
      if (bannerRecycleView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.indicator;
      SimpleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // There is no lookup here; the root is reused. id still holds the indicator ID, which does
      // no harm because no break follows.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // The cast on the previous line has already thrown if the root is not a ConstraintLayout, so
      // this one cannot fail, and containerLayout and rootView are always the same object.
      return new SellerBannerItemBinding((ConstraintLayout) rootView, bannerRecycleView, cardView,
          indicator, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
