/*
 * Binds a ConstraintLayout-rooted layout with the same child set as the empty variant: two covers,
 * an icon, a nested layoutAvatar ConstraintLayout, title and subtitle texts and a Guideline.
 * inflate always passes its fresh root to bind, which finds the seven children in order and throws
 * on the first one missing. Every field of a returned binding is therefore non-null, and the class
 * does nothing with the views beyond holding them.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class RecommendAuctionBlockZhuanchangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline counts as required, so bind fails if the layout no longer defines it.
   */
  @NonNull
  public final Guideline guidLine;

  @NonNull
  public final ImageView ivCover1;

  @NonNull
  public final ImageView ivCover2;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as ConstraintLayout, so the layout's view under this id must be one, or the lookup's
   * cast throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutAvatar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private RecommendAuctionBlockZhuanchangBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidLine, @NonNull ImageView ivCover1, @NonNull ImageView ivCover2,
      @NonNull ImageView ivIcon, @NonNull ConstraintLayout layoutAvatar,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guidLine = guidLine;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivIcon = ivIcon;
    this.layoutAvatar = layoutAvatar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendAuctionBlockZhuanchangBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAuctionBlockZhuanchangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent informs layout params only; attaching happens through addView when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.homepage_auction_recommend_auction_block_zhuanchang, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendAuctionBlockZhuanchangBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Traced: if ivCover1 is absent, the search stops at the second lookup with id as
    // R.id.ivCover1, and the remaining five ids are never looked up.
    missingId: {
      id = R.id.guidLine;
      // findViewById searches the root and everything under it, so the views may sit at any depth,
      // including inside layoutAvatar.
      Guideline guidLine = rootView.findViewById(id);
      if (guidLine == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ImageView ivCover1 = rootView.findViewById(id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      ImageView ivCover2 = rootView.findViewById(id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutAvatar;
      ConstraintLayout layoutAvatar = rootView.findViewById(id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast after all
      // seven lookups pass.
      return new RecommendAuctionBlockZhuanchangBinding((ConstraintLayout) rootView, guidLine,
          ivCover1, ivCover2, ivIcon, layoutAvatar, tvSubtitle, tvTitle);
    }
    // The message joins the fixed prefix to the full name of the id that stopped the search, so it
    // shows the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
