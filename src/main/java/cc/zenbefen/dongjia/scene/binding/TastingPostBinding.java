/*
 * Binds the scene_detail_tasting_post layout, whose RelativeLayout root holds an avatar image, a
 * username text and a tasting word text. Both inflate methods end in bind. bind looks up the three
 * children by ID and throws a NullPointerException naming the first missing one.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class TastingPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * These field names keep the underscored IDs in camel case (iv_avatar becomes ivAvatar), unlike
   * the renamed fields in the other bindings.
   */
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvTastingWord;

  @NonNull
  public final TextView tvUsername;

  private TastingPostBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull TextView tvTastingWord, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvTastingWord = tvTastingWord;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TastingPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TastingPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the RelativeLayout root is returned and handed to bind. The parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.scene_detail_tasting_post, parent, false);
    // Calls addView on parent directly, so a null parent throws when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TastingPostBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If a view is missing, the break leaves id holding that view's
    // ID for the error below.
    missingId: {
      id = R.id.iv_avatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_tasting_word;
      TextView tvTastingWord = (TextView) rootView.findViewById(id);
      if (tvTastingWord == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new TastingPostBinding((RelativeLayout) rootView, ivAvatar, tvTastingWord, tvUsername);
    }
    // Example: without tv_username, the exception text ends in a name of the form
    // package:id/tv_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
