/*
 * Binds the goods_item_detail_craftsman_card_new layout to eleven typed view fields under a
 * LinearLayout root: three ImageViews, a HorizontalScrollView and seven TextViews. The inflate
 * overloads create the view tree and delegate to bind. bind runs one findViewById per field in a
 * fixed order and passes all results to the private constructor. The fields are final and filled
 * only there, so a caller holding a binding can use any field without a null check.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class CraftsmanCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCity;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCoverBg;

  @NonNull
  public final HorizontalScrollView layoutTag;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSee;

  /**
   * tvTag1 to tvTag3 are three separate fields bound to tv_tag1, tv_tag2 and tv_tag3. The binding
   * keeps no list of them, so each must be set on its own.
   */
  @NonNull
  public final TextView tvTag1;

  @NonNull
  public final TextView tvTag2;

  @NonNull
  public final TextView tvTag3;

  @NonNull
  public final TextView tvUsername;

  private CraftsmanCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCity,
      @NonNull ImageView ivCover, @NonNull ImageView ivCoverBg,
      @NonNull HorizontalScrollView layoutTag, @NonNull TextView tvCity, @NonNull TextView tvLabel,
      @NonNull TextView tvSee, @NonNull TextView tvTag1, @NonNull TextView tvTag2,
      @NonNull TextView tvTag3, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivCity = ivCity;
    this.ivCover = ivCover;
    this.ivCoverBg = ivCoverBg;
    this.layoutTag = layoutTag;
    this.tvCity = tvCity;
    this.tvLabel = tvLabel;
    this.tvSee = tvSee;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CraftsmanCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CraftsmanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by addView afterwards only when asked. As a
    // result, the returned binding's root is the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.goods_item_detail_craftsman_card_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CraftsmanCardBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // Each step sets id before the lookup, so a break leaves id pointing at the view that failed.
    // For example, a layout missing only tv_see breaks after six successful lookups.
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

      id = R.id.layout_tag;
      HorizontalScrollView layoutTag = rootView.findViewById(id);
      if (layoutTag == null) {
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

      // Reached only when all eleven lookups returned non-null; the cast then requires the root to
      // be a LinearLayout.
      return new CraftsmanCardBinding((LinearLayout) rootView, ivCity, ivCover, ivCoverBg, layoutTag,
          tvCity, tvLabel, tvSee, tvTag1, tvTag2, tvTag3, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
