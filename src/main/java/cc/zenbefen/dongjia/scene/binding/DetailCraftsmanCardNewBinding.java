/*
 * Binds the scene_item_detail_craftsman_card_new layout, whose root must be a LinearLayout. The
 * root holds three images, two ConstraintLayout sections, a HorizontalScrollView for tags and
 * eight TextViews, including three numbered tag labels. inflate creates the root and passes it to
 * bind, and bind can also wrap a root created elsewhere. bind checks fourteen ids in a fixed order
 * and constructs the holder only after each lookup returns a view, so no public field is ever
 * null.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class DetailCraftsmanCardNewBinding implements ViewBinding {
  /**
   * Unlike the ConstraintLayout roots of the nearby bindings, this root is a LinearLayout, and
   * getRootView returns it with that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverBg;

  @NonNull
  public final ConstraintLayout layoutEvaluate;

  @NonNull
  public final HorizontalScrollView layoutTag;

  @NonNull
  public final ConstraintLayout layoutUserInfo;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSee;

  @NonNull
  public final TextView tvShopEvaluateText;

  /**
   * tvTag1 through tvTag3 are three fixed fields; all three ids must exist in the layout, and any
   * extra tag view would go unbound.
   */
  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  @NonNull
  public final TextView tvUsername;

  private DetailCraftsmanCardNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCity,
      @NonNull ImageView ivCover, @NonNull ImageView ivCoverBg,
      @NonNull ConstraintLayout layoutEvaluate, @NonNull HorizontalScrollView layoutTag,
      @NonNull ConstraintLayout layoutUserInfo, @NonNull TextView tvCity, @NonNull TextView tvLabel,
      @NonNull TextView tvSee, @NonNull TextView tvShopEvaluateText, @NonNull TextView tvTag1,
      @NonNull TextView tvTag2, @NonNull TextView tvTag3, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivCity = ivCity;
    this.ivCover = ivCover;
    this.ivCoverBg = ivCoverBg;
    this.layoutEvaluate = layoutEvaluate;
    this.layoutTag = layoutTag;
    this.layoutUserInfo = layoutUserInfo;
    this.tvCity = tvCity;
    this.tvLabel = tvLabel;
    this.tvSee = tvSee;
    this.tvShopEvaluateText = tvShopEvaluateText;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DetailCraftsmanCardNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailCraftsmanCardNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout's root with layout params taken from
    // parent; bind needs that root, not parent.
    View root = inflater.inflate(R.layout.scene_item_detail_craftsman_card_new, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCraftsmanCardNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_city;
      ImageView ivCity = rootView.findViewById(id);
      if (ivCity == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_bg;
      ImageView ivCoverBg = rootView.findViewById(id);
      if (ivCoverBg == null) {
        break missingId;
      }

      id = R.id.layoutEvaluate;
      ConstraintLayout layoutEvaluate = rootView.findViewById(id);
      if (layoutEvaluate == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      // Typed as HorizontalScrollView, so a different view type under layout_tag throws
      // ClassCastException here.
      HorizontalScrollView layoutTag = rootView.findViewById(id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.layoutUserInfo;
      ConstraintLayout layoutUserInfo = rootView.findViewById(id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_see;
      TextView tvSee = rootView.findViewById(id);
      if (tvSee == null) {
        break missingId;
      }

      id = R.id.tvShopEvaluateText;
      TextView tvShopEvaluateText = rootView.findViewById(id);
      if (tvShopEvaluateText == null) {
        break missingId;
      }

      id = R.id.tv_tag1;
      TextView tvTag1 = rootView.findViewById(id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag2;
      TextView tvTag2 = rootView.findViewById(id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_tag3;
      TextView tvTag3 = rootView.findViewById(id);
      if (tvTag3 == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all
      // fourteen ids were found.
      return new DetailCraftsmanCardNewBinding((LinearLayout) rootView, ivCity, ivCover, ivCoverBg,
          layoutEvaluate, layoutTag, layoutUserInfo, tvCity, tvLabel, tvSee, tvShopEvaluateText,
          tvTag1, tvTag2, tvTag3, tvUsername);
    }
    // With the first twelve ids present and tv_tag3 absent, id still holds R.id.tv_tag3 and
    // tv_username is never checked, so the message names tv_tag3 alone.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat, so it reads the fixed prefix followed by the full resource
    // name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
