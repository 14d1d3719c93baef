/*
 * Binds the user_collect_yayao_item layout, with a cover image and title, username and notice
 * texts under a LinearLayout root. inflate builds the tree and passes it to bind. bind looks up
 * each required child by ID in a fixed order, then either wraps them in a binding with final
 * fields or throws naming the first one it could not find.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class UserCollectYayaoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemCover;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemUsername;

  @NonNull
  public final TextView tvNotice;

  private UserCollectYayaoItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemCover, @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemUsername, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.ivItemCover = ivItemCover;
    this.tvItemTitle = tvItemTitle;
    this.tvItemUsername = tvItemUsername;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCollectYayaoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is returned detached, and any layout_ size attributes on it are
    // not applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCollectYayaoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind always receives the layout root; a true
    // attachToParent with a null parent is not allowed.
    View root = inflater.inflate(R.layout.user_collect_yayao_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCollectYayaoItemBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before every lookup. When a check breaks out, id still names the view
    // that returned null, and the later lookups are skipped.
    missingId: {
      id = R.id.iv_item_cover;
      ImageView ivItemCover = rootView.findViewById(id);
      if (ivItemCover == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_username;
      TextView tvItemUsername = rootView.findViewById(id);
      if (tvItemUsername == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new UserCollectYayaoItemBinding((LinearLayout) rootView, ivItemCover, tvItemTitle,
          tvItemUsername, tvNotice);
    }
    // Runs only after a break. The ID is turned into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
