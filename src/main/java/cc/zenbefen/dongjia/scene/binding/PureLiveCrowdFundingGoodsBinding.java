/*
 * Binds the eleven child views of the scene_item_pure_live_crowd_funding_goods layout under its
 * ConstraintLayout root: an ImageView, a ProgressBar, eight text views and a plain View. inflate
 * creates the tree from the layout and hands it to bind, the single place that resolves views and
 * builds instances. The public fields are final and set once in the private constructor, so a
 * binding keeps referring to the same views for the life of the tree it was built from.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PureLiveCrowdFundingGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPaidCount;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricePrefix;

  @NonNull
  public final TextView tvPriceSuffix;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewDivider;

  private PureLiveCrowdFundingGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCover, @NonNull ProgressBar progressBar, @NonNull TextView tvBuy,
      @NonNull TextView tvNumber, @NonNull TextView tvPaidCount, @NonNull TextView tvPrice,
      @NonNull TextView tvPricePrefix, @NonNull TextView tvPriceSuffix,
      @NonNull TextView tvProgress, @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.progressBar = progressBar;
    this.tvBuy = tvBuy;
    this.tvNumber = tvNumber;
    this.tvPaidCount = tvPaidCount;
    this.tvPrice = tvPrice;
    this.tvPricePrefix = tvPricePrefix;
    this.tvPriceSuffix = tvPriceSuffix;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PureLiveCrowdFundingGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching; the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureLiveCrowdFundingGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root, not the parent, because attachToRoot is false.
    // This is why bind always receives the ConstraintLayout it casts to.
    View root = inflater.inflate(R.layout.scene_item_pure_live_crowd_funding_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureLiveCrowdFundingGoodsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its ID.
    int id;
    // With a tree that lacks only tv_price_suffix, seven lookups succeed, the eighth fails and the
    // exception names tv_price_suffix; tv_progress, tv_title and viewDivider are never looked up.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // findViewById returns a generic View type that is cast to ProgressBar on assignment. A view
      // carrying this ID but of another type therefore fails with ClassCastException rather than
      // the missing-view error.
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = rootView.findViewById(id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_paid_count;
      TextView tvPaidCount = rootView.findViewById(id);
      if (tvPaidCount == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_prefix;
      TextView tvPricePrefix = rootView.findViewById(id);
      if (tvPricePrefix == null) {
        break missingId;
      }

      id = R.id.tv_price_suffix;
      TextView tvPriceSuffix = rootView.findViewById(id);
      if (tvPriceSuffix == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Eight of them share the type
      // TextView, so swapping two would still compile and bind the wrong views to the fields.
      return new PureLiveCrowdFundingGoodsBinding((ConstraintLayout) rootView, ivCover, progressBar,
          tvBuy, tvNumber, tvPaidCount, tvPrice, tvPricePrefix, tvPriceSuffix, tvProgress, tvTitle,
          viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
