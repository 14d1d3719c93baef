/*
 * Binds the horizontal live-comment layout. inflate creates the tree, and bind looks up an
 * EditText, four ImageViews, a TextView and a plain View by id, failing on the first one that is
 * absent. The field named layout is not a child: it is the root itself, so layout and getRoot()
 * return the same ConstraintLayout. Bindings come only from bind, through the private constructor,
 * so every field is set and final.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class PureLiveCommentHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivGiftBadge;

  @NonNull
  public final ImageView ivSaleBags;

  @NonNull
  public final ImageView ivShopCart;

  @NonNull
  public final TextView tvSaleBagsCount;

  @NonNull
  public final View viewCommentBackground;

  private PureLiveCommentHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etComment, @NonNull ConstraintLayout layout, @NonNull ImageView ivGift,
      @NonNull ImageView ivGiftBadge, @NonNull ImageView ivSaleBags, @NonNull ImageView ivShopCart,
      @NonNull TextView tvSaleBagsCount, @NonNull View viewCommentBackground) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.layout = layout;
    this.ivGift = ivGift;
    this.ivGiftBadge = ivGiftBadge;
    this.ivSaleBags = ivSaleBags;
    this.ivShopCart = ivShopCart;
    this.tvSaleBagsCount = tvSaleBagsCount;
    this.viewCommentBackground = viewCommentBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PureLiveCommentHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout_ attributes are not turned into layout params
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureLiveCommentHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout params. Attaching happens afterwards, so the
    // value returned is the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.scene_layout_pure_live_comment_horizontal, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PureLiveCommentHorizontalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is reported below.
    int id;
    // A null result from any of the seven lookups breaks here with id still holding that lookup's
    // id. For example, a layout lacking iv_shop_cart leaves id at R.id.iv_shop_cart, and the last
    // two lookups are skipped.
    missingId: {
      id = R.id.et_comment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      // No lookup is needed for layout, since it is the root. The cast comes after the et_comment
      // check, so a non-ConstraintLayout root that also lacks et_comment reports the missing view
      // instead of a ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.ivGift;
      ImageView ivGift = rootView.findViewById(id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivGiftBadge;
      ImageView ivGiftBadge = rootView.findViewById(id);
      if (ivGiftBadge == null) {
        break missingId;
      }

      id = R.id.iv_sale_bags;
      ImageView ivSaleBags = rootView.findViewById(id);
      if (ivSaleBags == null) {
        break missingId;
      }

      id = R.id.iv_shop_cart;
      ImageView ivShopCart = rootView.findViewById(id);
      if (ivShopCart == null) {
        break missingId;
      }

      id = R.id.tv_sale_bags_count;
      TextView tvSaleBagsCount = rootView.findViewById(id);
      if (tvSaleBagsCount == null) {
        break missingId;
      }

      id = R.id.view_comment_background;
      // Typed as a plain View, so any view class carrying this id is accepted.
      View viewCommentBackground = rootView.findViewById(id);
      if (viewCommentBackground == null) {
        break missingId;
      }

      return new PureLiveCommentHorizontalBinding((ConstraintLayout) rootView, etComment, layout,
          ivGift, ivGiftBadge, ivSaleBags, ivShopCart, tvSaleBagsCount, viewCommentBackground);
    }
    // Turns the integer id into its package:type/entry name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
