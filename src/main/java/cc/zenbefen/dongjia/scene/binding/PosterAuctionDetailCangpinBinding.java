/*
 * Inflates or wraps the scene_poster_auction_detail_cangpin layout and keeps its ConstraintLayout
 * root plus thirteen child views: a content ConstraintLayout, four ImageViews, a LinearLayout and
 * seven TextViews. The one-argument inflate forwards with no parent. The three-argument one
 * inflates, optionally attaches, then calls bind, which is also the entry point for a view
 * inflated elsewhere. bind returns an instance only when every id is found, so no field of a
 * returned binding is null.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PosterAuctionDetailCangpinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Distinct from rootView: getRoot returns the view bind was given, while this is whatever view
   * carries id bg_content.
   */
  @NonNull
  public final ConstraintLayout bgContent;

  @NonNull
  public final ImageView ivActivityIcon;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed LinearLayout rather than ImageView. The view with id iv_live_logo must be a
   * LinearLayout, or bind throws ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final LinearLayout ivLiveLogo;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDesc;

  @NonNull
  public final TextView tvPriceIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvValuation;

  private PosterAuctionDetailCangpinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgContent, @NonNull ImageView ivActivityIcon,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCover, @NonNull LinearLayout ivLiveLogo,
      @NonNull ImageView ivLogo, @NonNull TextView tvEndTime, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceDesc, @NonNull TextView tvPriceIcon, @NonNull TextView tvTitle,
      @NonNull TextView tvUsername, @NonNull TextView tvValuation) {
    this.rootView = rootView;
    this.bgContent = bgContent;
    this.ivActivityIcon = ivActivityIcon;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivLiveLogo = ivLiveLogo;
    this.ivLogo = ivLogo;
    this.tvEndTime = tvEndTime;
    this.tvPrice = tvPrice;
    this.tvPriceDesc = tvPriceDesc;
    this.tvPriceIcon = tvPriceIcon;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvValuation = tvValuation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterAuctionDetailCangpinBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and nothing is attached,
    // so the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterAuctionDetailCangpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_poster_auction_detail_cangpin, parent, false);
    if (attachToParent) {
      // Manual attach: attachToParent true requires a non-null parent, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterAuctionDetailCangpinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump to the error code below, while a full set
    // falls through to the return. Checks run top to bottom, so with tv_price and tv_title both
    // absent, tv_price is the one reported.
    missingId: {
      id = R.id.bg_content;
      ConstraintLayout bgContent = rootView.findViewById(id);
      if (bgContent == null) {
        break missingId;
      }

      id = R.id.iv_activity_icon;
      ImageView ivActivityIcon = rootView.findViewById(id);
      if (ivActivityIcon == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_live_logo;
      LinearLayout ivLiveLogo = rootView.findViewById(id);
      if (ivLiveLogo == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_endTime;
      TextView tvEndTime = rootView.findViewById(id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_desc;
      TextView tvPriceDesc = rootView.findViewById(id);
      if (tvPriceDesc == null) {
        break missingId;
      }

      id = R.id.tv_price_icon;
      TextView tvPriceIcon = rootView.findViewById(id);
      if (tvPriceIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_valuation;
      TextView tvValuation = rootView.findViewById(id);
      if (tvValuation == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The cast needs the layout root to be a
      // ConstraintLayout.
      return new PosterAuctionDetailCangpinBinding((ConstraintLayout) rootView, bgContent,
          ivActivityIcon, ivAvatar, ivCover, ivLiveLogo, ivLogo, tvEndTime, tvPrice, tvPriceDesc,
          tvPriceIcon, tvTitle, tvUsername, tvValuation);
    }
    // getResourceName turns the int id into a package:id/name string, e.g. ending in
    // id/tv_valuation when only that last lookup failed, which names the view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
