/*
 * Gives typed, non-null access to the fifteen child views of the craftsman card layout: a barrier,
 * an avatar image, a background image, four goods cover images, a works container and seven text
 * views. inflate builds the view tree, optionally adds it to a parent, and hands the root to bind.
 * bind resolves each id in a fixed order and returns a binding only when every lookup succeeds.
 * The first failed lookup stops the sequence and raises a NullPointerException carrying that id's
 * resource name.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class ItemCraftsmanCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBackground;

  /**
   * The cover images are four separate fields numbered 0 to 3 by name. Each must exist in the
   * layout, otherwise bind fails.
   */
  @NonNull
  public final ImageView ivGoodsCover0;

  @NonNull
  public final ImageView ivGoodsCover1;

  @NonNull
  public final ImageView ivGoodsCover2;

  @NonNull
  public final ImageView ivGoodsCover3;

  /**
   * The works container is a ConstraintLayout nested inside the root, and bind requires that exact
   * type for it.
   */
  @NonNull
  public final ConstraintLayout llWorks;

  @NonNull
  public final TextView tvAttrs;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvCraftsTitle;

  @NonNull
  public final TextView tvCraftsmanLabel;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvHomepage;

  @NonNull
  public final TextView tvUsername;

  /**
   * The constructor is private, so instances come only from bind, which passes each view only
   * after checking it is non-null.
   */
  private ItemCraftsmanCardBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBackground,
      @NonNull ImageView ivGoodsCover0, @NonNull ImageView ivGoodsCover1,
      @NonNull ImageView ivGoodsCover2, @NonNull ImageView ivGoodsCover3,
      @NonNull ConstraintLayout llWorks, @NonNull TextView tvAttrs, @NonNull TextView tvBrief,
      @NonNull TextView tvCraftsTitle, @NonNull TextView tvCraftsmanLabel,
      @NonNull TextView tvFollow, @NonNull TextView tvHomepage, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.ivAvatar = ivAvatar;
    this.ivBackground = ivBackground;
    this.ivGoodsCover0 = ivGoodsCover0;
    this.ivGoodsCover1 = ivGoodsCover1;
    this.ivGoodsCover2 = ivGoodsCover2;
    this.ivGoodsCover3 = ivGoodsCover3;
    this.llWorks = llWorks;
    this.tvAttrs = tvAttrs;
    this.tvBrief = tvBrief;
    this.tvCraftsTitle = tvCraftsTitle;
    this.tvCraftsmanLabel = tvCraftsmanLabel;
    this.tvFollow = tvFollow;
    this.tvHomepage = tvHomepage;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCraftsmanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCraftsmanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the card's own top view, so bind searches the card and
    // not the parent; when requested, attaching is done separately by addView.
    View root = inflater.inflate(R.layout.goods_item_craftsman_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCraftsmanCardBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error code
    // with id still set. For example, if iv_avatar is missing, barrier passes, id becomes
    // R.id.iv_avatar, and the break skips the remaining thirteen lookups.
    missingId: {
      id = R.id.barrier;
      // findViewById checks rootView itself and then its descendants, returning the first view
      // with a matching id, so a view anywhere in the tree satisfies the check.
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_goods_cover0;
      ImageView ivGoodsCover0 = rootView.findViewById(id);
      if (ivGoodsCover0 == null) {
        break missingId;
      }

      id = R.id.iv_goods_cover1;
      ImageView ivGoodsCover1 = rootView.findViewById(id);
      if (ivGoodsCover1 == null) {
        break missingId;
      }

      id = R.id.iv_goods_cover2;
      ImageView ivGoodsCover2 = rootView.findViewById(id);
      if (ivGoodsCover2 == null) {
        break missingId;
      }

      id = R.id.iv_goods_cover3;
      ImageView ivGoodsCover3 = rootView.findViewById(id);
      if (ivGoodsCover3 == null) {
        break missingId;
      }

      id = R.id.ll_works;
      ConstraintLayout llWorks = rootView.findViewById(id);
      if (llWorks == null) {
        break missingId;
      }

      id = R.id.tv_attrs;
      TextView tvAttrs = rootView.findViewById(id);
      if (tvAttrs == null) {
        break missingId;
      }

      id = R.id.tv_brief;
      TextView tvBrief = rootView.findViewById(id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.id.tv_crafts_title;
      TextView tvCraftsTitle = rootView.findViewById(id);
      if (tvCraftsTitle == null) {
        break missingId;
      }

      id = R.id.tv_craftsman_label;
      TextView tvCraftsmanLabel = rootView.findViewById(id);
      if (tvCraftsmanLabel == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = rootView.findViewById(id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_homepage;
      TextView tvHomepage = rootView.findViewById(id);
      if (tvHomepage == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. It runs only after all
      // fifteen lookups pass, so a wrong root type throws ClassCastException here, not the
      // missing-view error.
      return new ItemCraftsmanCardBinding((ConstraintLayout) rootView, barrier, ivAvatar,
          ivBackground, ivGoodsCover0, ivGoodsCover1, ivGoodsCover2, ivGoodsCover3, llWorks,
          tvAttrs, tvBrief, tvCraftsTitle, tvCraftsmanLabel, tvFollow, tvHomepage, tvUsername);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for a readable
    // message. It throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
