/*
 * Binds the goods_publish_session_relate_list_item layout, a FrameLayout root with two ImageViews,
 * ivCheck and ivCover, and a title TextView. Both inflate overloads inflate the layout detached,
 * attach it to the parent when requested and call bind. bind finds the three children once and
 * wraps them with the root in final fields.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SessionRelateListItemBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  public final ImageView ivCheck;

  public final ImageView ivCover;

  public final TextView tvTitle;

  private SessionRelateListItemBinding(FrameLayout rootLayout, ImageView ivCheck, ImageView ivCover,
      TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SessionRelateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionRelateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.goods_publish_session_relate_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionRelateListItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    // The first null lookup in the order ivCheck, ivCover, tvTitle ends the block and decides
    // which id the exception names.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout; other root types throw ClassCastException.
      return new SessionRelateListItemBinding((FrameLayout) rootView, ivCheck, ivCover, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
