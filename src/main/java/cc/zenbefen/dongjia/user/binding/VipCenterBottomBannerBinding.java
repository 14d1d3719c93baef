/*
 * Binds the user_item_vip_center_bottom_banner layout and exposes a SimpleIndicator, a
 * LoopRecycleView and a label text view under a ConstraintLayout root. Instances come from
 * inflate, which builds the tree and optionally attaches it to a parent, or from bind on an
 * existing view. Either way, the three ids must all resolve before the constructor runs.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.widget.LoopRecycleView;
import cc.zenbefen.dongjia.user.widget.SimpleIndicator;

public final class VipCenterBottomBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleIndicator indicatorView;

  @NonNull
  public final LoopRecycleView loopRecyclerView;

  @NonNull
  public final TextView tvBottomBannerLabel;

  private VipCenterBottomBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleIndicator indicatorView, @NonNull LoopRecycleView loopRecyclerView,
      @NonNull TextView tvBottomBannerLabel) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.loopRecyclerView = loopRecyclerView;
    this.tvBottomBannerLabel = tvBottomBannerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipCenterBottomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipCenterBottomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this call returns the banner root itself. Inflating with true
    // would return the parent, and bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.user_item_vip_center_bottom_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipCenterBottomBannerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.indicatorView;
      // findViewById is generic, so the type is checked only here on assignment. If the view with
      // this id is of another class, a ClassCastException is thrown rather than the missing-view
      // error.
      SimpleIndicator indicatorView = rootView.findViewById(id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.loopRecyclerView;
      LoopRecycleView loopRecyclerView = rootView.findViewById(id);
      if (loopRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvBottomBannerLabel;
      TextView tvBottomBannerLabel = rootView.findViewById(id);
      if (tvBottomBannerLabel == null) {
        break missingId;
      }

      return new VipCenterBottomBannerBinding((ConstraintLayout) rootView, indicatorView,
          loopRecyclerView, tvBottomBannerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
