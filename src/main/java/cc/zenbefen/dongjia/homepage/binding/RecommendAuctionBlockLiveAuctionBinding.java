/*
 * Binds a ConstraintLayout-rooted layout made of an avatar FrameLayout, an icon image and three
 * text views: title, subtitle and hint. inflate ends in bind, which looks up each child in a fixed
 * order and builds the binding only when all five exist, so every public field is non-null. The
 * binding keeps view references only and has no behaviour of its own.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class RecommendAuctionBlockLiveAuctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout container, not an image view, so callers place avatar content inside it rather
   * than setting an image on it directly.
   */
  @NonNull
  public final FrameLayout containerAvatar;

  @NonNull
  public final ImageView ivIcon;

  /**
   * tvHint is a separate required view alongside tvTitle and tvSubtitle, so all three must appear
   * in the layout.
   */
  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private RecommendAuctionBlockLiveAuctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerAvatar, @NonNull ImageView ivIcon, @NonNull TextView tvHint,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.containerAvatar = containerAvatar;
    this.ivIcon = ivIcon;
    this.tvHint = tvHint;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendAuctionBlockLiveAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendAuctionBlockLiveAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds matching layout params without attaching; the attach, if
    // asked for, happens below.
    View root = inflater.inflate(R.layout.homepage_auction_recommend_auction_block_live_auction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendAuctionBlockLiveAuctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Traced: with containerAvatar and ivIcon found but tvHint absent, id is left as R.id.tvHint
    // and the throw below reports that name.
    missingId: {
      id = R.id.containerAvatar;
      FrameLayout containerAvatar = rootView.findViewById(id);
      if (containerAvatar == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after the five
      // lookups succeed.
      return new RecommendAuctionBlockLiveAuctionBinding((ConstraintLayout) rootView,
          containerAvatar, ivIcon, tvHint, tvSubtitle, tvTitle);
    }
    // getResourceName converts the numeric id into a readable name, so the message shows which
    // view is missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
