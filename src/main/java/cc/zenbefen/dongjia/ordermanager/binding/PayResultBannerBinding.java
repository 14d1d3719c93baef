/*
 * Binds order_item_pay_result_banner to a BannerRecycleView, a SimpleIndicator and its
 * ConstraintLayout root. It has the same shape as the pay banner binding but uses a different
 * layout resource. The inflate overloads create the tree, and bind fills the fields, throwing for
 * the first absent child.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

/**
 * 支付结果 banner
 */
public final class PayResultBannerBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerRecycleView bannerRecycleView;

  @NonNull
  public final SimpleIndicator indicator;

  /**
   * Refers to the root view itself rather than to a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  private PayResultBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerRecycleView bannerRecycleView, @NonNull SimpleIndicator indicator,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.bannerRecycleView = bannerRecycleView;
    this.indicator = indicator;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so the returned view is the banner root that bind
    // expects.
    View root = inflater.inflate(R.layout.order_item_pay_result_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultBannerBinding bind(@NonNull View rootView) {
    int id;
    // One labeled block guards both lookups; a null from either leaves id at that lookup's value.
    missingId: {
      id = R.id.bannerRecycleView;
      BannerRecycleView bannerRecycleView = rootView.findViewById(id);
      if (bannerRecycleView == null) {
        break missingId;
      }

      id = R.id.indicator;
      SimpleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // Taken from the root, so it needs no null check, but the root must be a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new PayResultBannerBinding((ConstraintLayout) rootView, bannerRecycleView, indicator,
          container);
    }
    // getResourceName resolves the numeric id to its name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
