/*
 * Inflates or wraps the scene_poster_auction_end_push layout and keeps its ConstraintLayout root
 * with seventeen child views: two CardViews, six ImageViews, eight TextViews and one plain View.
 * The two inflate overloads differ only in the parent they pass, and both hand the root to bind,
 * which can also take a view inflated elsewhere. bind resolves the ids in a fixed sequence and
 * returns a binding only when all seventeen are found; otherwise it throws, naming the first one
 * absent.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PosterAuctionEndPushBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cvCover and cvDetail must be CardView instances. bind assigns the lookup results to CardView
   * locals, so another type throws ClassCastException.
   */
  @NonNull
  public final CardView cvCover;

  @NonNull
  public final CardView cvDetail;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCertLabel;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView tvCertNum;

  @NonNull
  public final TextView tvCraftsman;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEndPrice;

  @NonNull
  public final TextView tvEndPriceLabel;

  @NonNull
  public final TextView tvPosterTitle;

  @NonNull
  public final TextView tvQrDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any view type with id view_stroke satisfies bind.
   */
  @NonNull
  public final View viewStroke;

  private PosterAuctionEndPushBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvCover,
      @NonNull CardView cvDetail, @NonNull ImageView ivBg, @NonNull ImageView ivCertLabel,
      @NonNull ImageView ivCover, @NonNull ImageView ivDivider, @NonNull ImageView ivLogo,
      @NonNull ImageView ivQrCode, @NonNull TextView tvCertNum, @NonNull TextView tvCraftsman,
      @NonNull TextView tvDescription, @NonNull TextView tvEndPrice,
      @NonNull TextView tvEndPriceLabel, @NonNull TextView tvPosterTitle,
      @NonNull TextView tvQrDescription, @NonNull TextView tvTitle, @NonNull View viewStroke) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.cvDetail = cvDetail;
    this.ivBg = ivBg;
    this.ivCertLabel = ivCertLabel;
    this.ivCover = ivCover;
    this.ivDivider = ivDivider;
    this.ivLogo = ivLogo;
    this.ivQrCode = ivQrCode;
    this.tvCertNum = tvCertNum;
    this.tvCraftsman = tvCraftsman;
    this.tvDescription = tvDescription;
    this.tvEndPrice = tvEndPrice;
    this.tvEndPriceLabel = tvEndPriceLabel;
    this.tvPosterTitle = tvPosterTitle;
    this.tvQrDescription = tvQrDescription;
    this.tvTitle = tvTitle;
    this.viewStroke = viewStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterAuctionEndPushBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards null and false, leaving the root unattached and without container layout params, so
    // the caller adds getRoot() where it wants.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterAuctionEndPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching waits for the check below, so it
    // happens at most once per call.
    View root = inflater.inflate(R.layout.scene_poster_auction_end_push, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterAuctionEndPushBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Every lookup sets id before searching, so a break leaves id pointing at the failing view.
    // With seventeen checks in field order, if both iv_qr_code and tv_title are absent, iv_qr_code
    // is the one reported because the checks after it never run.
    missingId: {
      id = R.id.cv_cover;
      CardView cvCover = rootView.findViewById(id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.cv_detail;
      CardView cvDetail = rootView.findViewById(id);
      if (cvDetail == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_cert_label;
      ImageView ivCertLabel = rootView.findViewById(id);
      if (ivCertLabel == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_divider;
      ImageView ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = rootView.findViewById(id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_cert_num;
      TextView tvCertNum = rootView.findViewById(id);
      if (tvCertNum == null) {
        break missingId;
      }

      id = R.id.tv_craftsman;
      TextView tvCraftsman = rootView.findViewById(id);
      if (tvCraftsman == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_end_price;
      TextView tvEndPrice = rootView.findViewById(id);
      if (tvEndPrice == null) {
        break missingId;
      }

      id = R.id.tv_end_price_label;
      TextView tvEndPriceLabel = rootView.findViewById(id);
      if (tvEndPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_poster_title;
      TextView tvPosterTitle = rootView.findViewById(id);
      if (tvPosterTitle == null) {
        break missingId;
      }

      id = R.id.tv_qr_description;
      TextView tvQrDescription = rootView.findViewById(id);
      if (tvQrDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_stroke;
      // Unlike the typed lookups above, this one cannot fail on type; only an absent id breaks
      // out.
      View viewStroke = rootView.findViewById(id);
      if (viewStroke == null) {
        break missingId;
      }

      // Reached only when all seventeen views exist. The cast requires the root to be a
      // ConstraintLayout, else it throws ClassCastException.
      return new PosterAuctionEndPushBinding((ConstraintLayout) rootView, cvCover, cvDetail, ivBg,
          ivCertLabel, ivCover, ivDivider, ivLogo, ivQrCode, tvCertNum, tvCraftsman, tvDescription,
          tvEndPrice, tvEndPriceLabel, tvPosterTitle, tvQrDescription, tvTitle, viewStroke);
    }
    // getResourceName converts the saved int id into a package:id/name string, so the message
    // names the view, for example ending in id/view_stroke when only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
