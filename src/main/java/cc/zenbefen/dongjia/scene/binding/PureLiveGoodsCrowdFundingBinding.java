/*
 * Binds the goods crowd-funding layout. inflate builds the tree, and bind collects a Button, two
 * ImageViews, a DJProgressBar and three TextViews by id into final fields. Lookups run in a fixed
 * order and stop at the first absent id, which is reported in a NullPointerException. Only when
 * all seven are found does the private constructor run, with the root cast to ConstraintLayout.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.uitoy.widget.DJProgressBar;

public final class PureLiveGoodsCrowdFundingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnBuy;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final DJProgressBar progressBar;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricePrefix;

  @NonNull
  public final TextView tvTitle;

  private PureLiveGoodsCrowdFundingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBuy, @NonNull ImageView ivClose, @NonNull ImageView ivCover,
      @NonNull DJProgressBar progressBar, @NonNull TextView tvPrice,
      @NonNull TextView tvPricePrefix, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.progressBar = progressBar;
    this.tvPrice = tvPrice;
    this.tvPricePrefix = tvPricePrefix;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PureLiveGoodsCrowdFundingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureLiveGoodsCrowdFundingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root itself; attaching, if
    // requested, is done on the next lines.
    View root = inflater.inflate(R.layout.scene_layout_pure_live_goods_crowd_funding, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureLiveGoodsCrowdFundingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // For example, in a tree lacking progress_bar the fourth lookup breaks out with id equal to
    // R.id.progress_bar, and tv_price, tv_price_prefix and tv_title are never searched.
    missingId: {
      id = R.id.btn_buy;
      Button btnBuy = rootView.findViewById(id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The found view is cast to DJProgressBar, so a different view class under progress_bar
      // fails with ClassCastException rather than the missing-view error.
      DJProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes last, after every child lookup has succeeded.
      return new PureLiveGoodsCrowdFundingBinding((ConstraintLayout) rootView, btnBuy, ivClose,
          ivCover, progressBar, tvPrice, tvPricePrefix, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
