/*
 * Holds typed references to the views of a list row whose root is a FrameLayout: an avatar image,
 * a LinearLayout container and three text views. inflate builds the row from its layout and
 * delegates to bind. bind searches the root for the five ids in turn and either returns a binding
 * with all of them set or throws a NullPointerException carrying the resource name of the first
 * one absent.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class BlacklistItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView civItemAvatar;

  @NonNull
  public final LinearLayout llItemCrafts;

  @NonNull
  public final TextView tvItemCtf;

  @NonNull
  public final TextView tvItemRemove;

  @NonNull
  public final TextView tvItemUsername;

  private BlacklistItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView civItemAvatar,
      @NonNull LinearLayout llItemCrafts, @NonNull TextView tvItemCtf,
      @NonNull TextView tvItemRemove, @NonNull TextView tvItemUsername) {
    this.rootView = rootView;
    this.civItemAvatar = civItemAvatar;
    this.llItemCrafts = llItemCrafts;
    this.tvItemCtf = tvItemCtf;
    this.tvItemRemove = tvItemRemove;
    this.tvItemUsername = tvItemUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's layout_ attributes; pass a parent through
    // the other overload to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlacklistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_item_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlacklistItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id left at that view's id. Example:
    // if tv_item_ctf and tv_item_username are both absent, avatar and crafts are found first and
    // the exception names tv_item_ctf.
    missingId: {
      id = R.id.civ_item_avatar;
      ImageView civItemAvatar = rootView.findViewById(id);
      if (civItemAvatar == null) {
        break missingId;
      }

      id = R.id.ll_item_crafts;
      LinearLayout llItemCrafts = rootView.findViewById(id);
      if (llItemCrafts == null) {
        break missingId;
      }

      id = R.id.tv_item_ctf;
      TextView tvItemCtf = rootView.findViewById(id);
      if (tvItemCtf == null) {
        break missingId;
      }

      id = R.id.tv_item_remove;
      TextView tvItemRemove = rootView.findViewById(id);
      if (tvItemRemove == null) {
        break missingId;
      }

      id = R.id.tv_item_username;
      TextView tvItemUsername = rootView.findViewById(id);
      if (tvItemUsername == null) {
        break missingId;
      }

      return new BlacklistItemBinding((FrameLayout) rootView, civItemAvatar, llItemCrafts, tvItemCtf,
          tvItemRemove, tvItemUsername);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
