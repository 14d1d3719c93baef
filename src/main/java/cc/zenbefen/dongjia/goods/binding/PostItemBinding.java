/*
 * Binds the post-item card layout to four typed child views. inflate loads
 * goods_item_detail_post_item, and bind looks up the avatar, cover, title and username views by
 * id. It fails with NullPointerException naming the first id not found, and callers read the
 * public fields only after a successful bind.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PostItemBinding implements ViewBinding {
  private final CardView rootView;

  public final ImageView avatar;

  public final ImageView cover;

  public final TextView title;

  public final TextView username;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private PostItemBinding(CardView rootView, ImageView avatar, ImageView cover, TextView title,
      TextView username) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cover = cover;
    this.title = title;
    this.username = username;
  }

  public CardView getRootView() {
    return rootView;
  }

  /**
   * Uses no parent, so the root gets no layout params from a parent and is not attached.
   */
  public static PostItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PostItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the inflated root rather than the
    // parent. That way bind always receives the item itself.
    View view = inflater.inflate(R.layout.goods_item_detail_post_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * rootView must be non-null and a CardView, or the cast in the constructor call fails with
   * ClassCastException.
   */
  public static PostItemBinding bind(View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tv_username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }
      return new PostItemBinding((CardView) rootView, avatar, cover, title, username);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
