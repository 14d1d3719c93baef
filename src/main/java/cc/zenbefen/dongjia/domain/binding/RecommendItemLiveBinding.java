/*
 * Binds the domain_recommend_item_live layout, which has nine required children under a
 * ConstraintLayout root; one child is a CropImageView from the uitoy widget package. inflate
 * inflates the layout and hands the root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up the children in a fixed order and records each id before its lookup. On
 * the first null it throws a NullPointerException with that id's resource name, so a returned
 * binding always has every field filled.
 */
package cc.zenbefen.dongjia.domain.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.domain.R;
import cc.zenbefen.dongjia.uitoy.widget.CropImageView;

public final class RecommendItemLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarBg1;

  @NonNull
  public final ImageView ivAvatarBg2;

  /**
   * Typed as CropImageView, so the view with this id in the layout must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CropImageView ivBlur;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  private RecommendItemLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarBg1, @NonNull ImageView ivAvatarBg2, @NonNull CropImageView ivBlur,
      @NonNull ImageView ivCover, @NonNull TextView tvHot, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarBg1 = ivAvatarBg1;
    this.ivAvatarBg2 = ivAvatarBg2;
    this.ivBlur = ivBlur;
    this.ivCover = ivCover;
    this.tvHot = tvHot;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the same object as getRoot(), exposed with its ConstraintLayout type.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendItemLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the root stays detached and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendItemLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent is consulted only for layout params; addView below
    // attaches the root when the flag asks, and parent must then not be null.
    View root = inflater.inflate(R.layout.domain_recommend_item_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendItemLiveBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out of this block, and every check before it has already
    // passed, so the reported id is always the earliest missing one in this order.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarBg1;
      ImageView ivAvatarBg1 = rootView.findViewById(id);
      if (ivAvatarBg1 == null) {
        break missingId;
      }

      id = R.id.ivAvatarBg2;
      ImageView ivAvatarBg2 = rootView.findViewById(id);
      if (ivAvatarBg2 == null) {
        break missingId;
      }

      // ivBlur gets the same presence check as the others, and its class adds a type requirement
      // on top of that check.
      id = R.id.ivBlur;
      CropImageView ivBlur = rootView.findViewById(id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvHot;
      TextView tvHot = rootView.findViewById(id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast requires a ConstraintLayout.
      return new RecommendItemLiveBinding((ConstraintLayout) rootView, ivAvatar, ivAvatarBg1,
          ivAvatarBg2, ivBlur, ivCover, tvHot, tvStatus, tvTitle, tvUsername);
    }
    // getResourceName converts the int id into a readable name, such as one ending in id/ivBlur,
    // so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
