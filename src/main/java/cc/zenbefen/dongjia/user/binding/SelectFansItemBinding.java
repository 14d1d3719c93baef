/*
 * Gives typed access to seven descendant views of the user_item_selcet_fans layout: a nested
 * ConstraintLayout, three image views and three text views under a ConstraintLayout root. The
 * inflate overloads create the view tree and delegate to bind, which does the lookups in field
 * order. It returns only when all seven resolve, and callers then read the public final fields
 * directly.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class SelectFansItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCtf;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCtf;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final TextView tvCtf;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvUsername;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private SelectFansItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCtf, @NonNull ImageView ivAvatar, @NonNull ImageView ivCtf,
      @NonNull ImageView ivSelector, @NonNull TextView tvCtf, @NonNull TextView tvNum,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.clCtf = clCtf;
    this.ivAvatar = ivAvatar;
    this.ivCtf = ivCtf;
    this.ivSelector = ivSelector;
    this.tvCtf = tvCtf;
    this.tvNum = tvNum;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectFansItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectFansItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_selcet_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectFansItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the id of the first missing one is reported.
    int id;
    // Example: if cl_ctf, iv_avatar and iv_ctf are found but iv_selector is not, id was last set
    // to R.id.iv_selector. The break then skips the remaining three lookups, and the exception
    // names iv_selector.
    missingId: {
      id = R.id.cl_ctf;
      // clCtf is a ConstraintLayout of its own, but the lookups for iv_ctf and tv_ctf still start
      // from rootView. They therefore find those views whether or not the views sit inside clCtf.
      ConstraintLayout clCtf = rootView.findViewById(id);
      if (clCtf == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_ctf;
      ImageView ivCtf = rootView.findViewById(id);
      if (ivCtf == null) {
        break missingId;
      }

      id = R.id.iv_selector;
      ImageView ivSelector = rootView.findViewById(id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.tv_ctf;
      TextView tvCtf = rootView.findViewById(id);
      if (tvCtf == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root cast is the last step, so a layout whose root is not a ConstraintLayout fails
      // only after all seven ids were found.
      return new SelectFansItemBinding((ConstraintLayout) rootView, clCtf, ivAvatar, ivCtf,
          ivSelector, tvCtf, tvNum, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
