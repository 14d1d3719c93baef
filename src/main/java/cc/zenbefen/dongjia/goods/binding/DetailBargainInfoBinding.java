/*
 * Binds the goods_detail_bargain_info layout into a ConstraintLayout root plus twelve child views:
 * two ConstraintLayouts, eight TextViews including separate hour, minute and second fields, and
 * two plain Views. inflate creates the tree, and bind resolves each child by id in declaration
 * order, building the object only when all twelve are present. The references are final, so a
 * holder stays tied to the one view tree it was bound to; a different tree needs a new call to
 * bind.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class DetailBargainInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout introduceLayout;

  @NonNull
  public final ConstraintLayout timeBgLayout;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView stockView;

  @NonNull
  public final TextView timeDescView;

  @NonNull
  public final TextView hourView;

  @NonNull
  public final TextView minView;

  @NonNull
  public final TextView secView;

  @NonNull
  public final TextView titleView;

  /**
   * This field and titleBottomLine are typed as plain View, so any view class carrying their ids
   * binds without a cast failure.
   */
  @NonNull
  public final View backgroundView;

  @NonNull
  public final View titleBottomLine;

  /**
   * Eight TextView parameters sit side by side, so a swapped pair such as hourView and minView
   * compiles but mislabels the fields. Keep this order in step with the final call in bind.
   */
  private DetailBargainInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout introduceLayout, @NonNull ConstraintLayout timeBgLayout,
      @NonNull TextView priceView, @NonNull TextView statusView, @NonNull TextView stockView,
      @NonNull TextView timeDescView, @NonNull TextView hourView, @NonNull TextView minView,
      @NonNull TextView secView, @NonNull TextView titleView, @NonNull View backgroundView,
      @NonNull View titleBottomLine) {
    this.rootView = rootView;
    this.introduceLayout = introduceLayout;
    this.timeBgLayout = timeBgLayout;
    this.priceView = priceView;
    this.statusView = statusView;
    this.stockView = stockView;
    this.timeDescView = timeDescView;
    this.hourView = hourView;
    this.minView = minView;
    this.secView = secView;
    this.titleView = titleView;
    this.backgroundView = backgroundView;
    this.titleBottomLine = titleBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBargainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBargainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params. Attaching waits for the next step,
    // so the returned view is the layout root and not the parent.
    View root = inflater.inflate(R.layout.goods_detail_bargain_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBargainInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Twelve lookups run in order from layout_bargain_introduce to vBargainTitleBottomLine. If
    // tvBargainTimeMin and tvBargainTimeSec are both missing, id still holds tvBargainTimeMin when
    // the block exits, so only that id is named.
    missingId: {
      id = R.id.layout_bargain_introduce;
      ConstraintLayout introduceLayout = rootView.findViewById(id);
      if (introduceLayout == null) {
        break missingId;
      }

      id = R.id.layoutBargainTimeBg;
      ConstraintLayout timeBgLayout = rootView.findViewById(id);
      if (timeBgLayout == null) {
        break missingId;
      }

      id = R.id.tvBargainPrice;
      TextView priceView = rootView.findViewById(id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.tvBargainStatus;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tvBargainStock;
      TextView stockView = rootView.findViewById(id);
      if (stockView == null) {
        break missingId;
      }

      id = R.id.tvBargainTimeDesc;
      TextView timeDescView = rootView.findViewById(id);
      if (timeDescView == null) {
        break missingId;
      }

      id = R.id.tvBargainTimeHour;
      TextView hourView = rootView.findViewById(id);
      if (hourView == null) {
        break missingId;
      }

      id = R.id.tvBargainTimeMin;
      TextView minView = rootView.findViewById(id);
      if (minView == null) {
        break missingId;
      }

      id = R.id.tvBargainTimeSec;
      TextView secView = rootView.findViewById(id);
      if (secView == null) {
        break missingId;
      }

      id = R.id.tvBargainTitle;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.vBargainBg;
      View backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.vBargainTitleBottomLine;
      View titleBottomLine = rootView.findViewById(id);
      if (titleBottomLine == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException for a root that is not a ConstraintLayout, but
      // only after every child lookup has passed.
      return new DetailBargainInfoBinding((ConstraintLayout) rootView, introduceLayout, timeBgLayout,
          priceView, statusView, stockView, timeDescView, hourView, minView, secView, titleView,
          backgroundView, titleBottomLine);
    }
    // This is reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
