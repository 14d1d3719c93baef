/*
 * Binds order_item_pay_banner to a BannerRecycleView, a SimpleIndicator and the ConstraintLayout
 * root. inflate creates the tree, and bind looks up the two children, failing on the first one
 * absent. The root is not looked up by id but reused directly as the container field.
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
 * 支付页面banner
 */
public final class PayBannerBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerRecycleView bannerRecycleView;

  @NonNull
  public final SimpleIndicator indicator;

  /**
   * Same object as the root returned by getRoot, exposed under a second name.
   */
  @NonNull
  public final ConstraintLayout container;

  private PayBannerBinding(@NonNull ConstraintLayout rootView,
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
  public static PayBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToRoot false yields layout params that fit the parent, without
    // adding the banner yet.
    View root = inflater.inflate(R.layout.order_item_pay_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerRecycleView;
      BannerRecycleView bannerRecycleView = rootView.findViewById(id);
      if (bannerRecycleView == null) {
        break missingId;
      }

      // Runs only if the banner list was found; otherwise id still equals R.id.bannerRecycleView
      // for the error message.
      id = R.id.indicator;
      SimpleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The root itself serves as the container, so no lookup can fail for it. The cast requires
      // the inflated root to be a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new PayBannerBinding((ConstraintLayout) rootView, bannerRecycleView, indicator,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
