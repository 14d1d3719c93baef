/*
 * Wraps the goods_detail_tasting_post layout, a ConstraintLayout holding two images and two texts,
 * behind typed fields. Both inflate overloads end in bind. bind resolves iv_avatar, iv_bg,
 * tv_tasting_word and tv_username in that order and builds the holder only when all four are
 * found. The first missing one is reported through a NullPointerException.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsDetailTastingPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView tastingWordText;

  @NonNull
  public final TextView usernameText;

  /**
   * Fields are final, so the view references fixed at bind time stay the same for the life of the
   * holder.
   */
  private GoodsDetailTastingPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ImageView backgroundImage,
      @NonNull TextView tastingWordText, @NonNull TextView usernameText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.backgroundImage = backgroundImage;
    this.tastingWordText = tastingWordText;
    this.usernameText = usernameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailTastingPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailTastingPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only determines the root's layout params; adding it to the parent is
    // decided by attachToParent just below.
    View root = inflater.inflate(R.layout.goods_detail_tasting_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailTastingPostBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Each step overwrites id before the lookup. For instance, if iv_avatar and iv_bg exist but
    // tv_tasting_word does not, the break leaves id at R.id.tv_tasting_word and tv_username is
    // never looked up.
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatarImage = rootView.findViewById(id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tv_tasting_word;
      TextView tastingWordText = rootView.findViewById(id);
      if (tastingWordText == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView usernameText = rootView.findViewById(id);
      if (usernameText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type throws
      // ClassCastException after all four lookups succeed.
      return new GoodsDetailTastingPostBinding((ConstraintLayout) rootView, avatarImage,
          backgroundImage, tastingWordText, usernameText);
    }
    // getResourceName maps the id to package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
