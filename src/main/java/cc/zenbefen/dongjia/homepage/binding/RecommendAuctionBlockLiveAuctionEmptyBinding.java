/*
 * Binds a ConstraintLayout-rooted layout with two cover images, an icon, a nested ConstraintLayout
 * named layoutAvatar, title and subtitle texts and a Guideline. inflate builds the view tree and
 * passes its root to bind, the only place the seven children are found and checked. A binding
 * exists only when all are present, so callers use the fields directly; the class itself fills in
 * no content.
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

public final class RecommendAuctionBlockLiveAuctionEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the visible views, so deleting this Guideline from the layout makes bind throw.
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
   * Nested ConstraintLayout; because findViewById searches the whole subtree, views inside it,
   * such as ivIcon if placed there, are still found from the root.
   */
  @NonNull
  public final ConstraintLayout layoutAvatar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private RecommendAuctionBlockLiveAuctionEmptyBinding(@NonNull ConstraintLayout rootView,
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
  public static RecommendAuctionBlockLiveAuctionEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAuctionBlockLiveAuctionEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent only decides whether addView runs afterwards, and
    // then parent must not be null.
    View root = inflater.inflate(R.layout.homepage_auction_recommend_auction_block_live_auction_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendAuctionBlockLiveAuctionEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The first missing id in field order wins: with guidLine and ivCover1 present but ivCover2
    // and ivIcon absent, the message names ivCover2.
    missingId: {
      id = R.id.guidLine;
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
      // The result is cast to ConstraintLayout here, so if the layout uses another view class
      // under this id, a ClassCastException is thrown instead of the missing-view error.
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

      // All seven children were found; the root must still be a ConstraintLayout for this cast to
      // succeed.
      return new RecommendAuctionBlockLiveAuctionEmptyBinding((ConstraintLayout) rootView, guidLine,
          ivCover1, ivCover2, ivIcon, layoutAvatar, tvSubtitle, tvTitle);
    }
    // Builds the error text from the full resource name of the id that stopped the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
