/*
 * Binds the scene_item_auction_live_list layout: a ConstraintLayout root holding a
 * SimpleIndicator, a BannerRecycleView and seven TextViews. inflate builds the root view and
 * routes it to bind, and bind can also wrap a root inflated elsewhere. bind checks the nine ids in
 * a fixed order and builds the holder only after every lookup succeeds, so all public fields are
 * non-null for as long as the holder exists.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public final class AuctionLiveListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holder only stores the indicator; nothing here links it to recyclerView.
   */
  @NonNull
  public final SimpleIndicator indicator;

  @NonNull
  public final BannerRecycleView recyclerView;

  @NonNull
  public final TextView tvBook;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvProxyPrice;

  @NonNull
  public final TextView tvPv;

  @NonNull
  public final TextView tvStartPrice;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private AuctionLiveListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleIndicator indicator, @NonNull BannerRecycleView recyclerView,
      @NonNull TextView tvBook, @NonNull TextView tvInterval, @NonNull TextView tvProxyPrice,
      @NonNull TextView tvPv, @NonNull TextView tvStartPrice, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
    this.tvBook = tvBook;
    this.tvInterval = tvInterval;
    this.tvProxyPrice = tvProxyPrice;
    this.tvPv = tvPv;
    this.tvStartPrice = tvStartPrice;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AuctionLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's root with layout params taken from
    // parent; bind needs that root, not parent.
    View root = inflater.inflate(R.layout.scene_item_auction_live_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLiveListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.indicator;
      // findViewById searches rootView and its descendants and returns the first match, so a
      // duplicate id inside the layout binds whichever view that search reaches first.
      SimpleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BannerRecycleView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_book;
      TextView tvBook = rootView.findViewById(id);
      if (tvBook == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = rootView.findViewById(id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_proxyPrice;
      TextView tvProxyPrice = rootView.findViewById(id);
      if (tvProxyPrice == null) {
        break missingId;
      }

      id = R.id.tv_pv;
      TextView tvPv = rootView.findViewById(id);
      if (tvPv == null) {
        break missingId;
      }

      id = R.id.tv_startPrice;
      TextView tvStartPrice = rootView.findViewById(id);
      if (tvStartPrice == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // nine ids were found.
      return new AuctionLiveListBinding((ConstraintLayout) rootView, indicator, recyclerView,
          tvBook, tvInterval, tvProxyPrice, tvPv, tvStartPrice, tvStatus, tvTitle);
    }
    // If indicator and recyclerView are found but tv_book is not, id still holds R.id.tv_book, so
    // the message names tv_book even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
