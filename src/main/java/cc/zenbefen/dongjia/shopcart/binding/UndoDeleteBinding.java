/*
 * Gives typed access to the cart_item_undo_delete layout: an ImageView and a TextView under a
 * LinearLayout root. inflate creates the layout, and bind finds both children by id. bind returns
 * a holder only when both exist; otherwise it throws a NullPointerException that names the missing
 * id.
 */
package cc.zenbefen.dongjia.shopcart.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.shopcart.R;

/**
 * Viewbinding of [cart_item_undo_delete]
 *
 */
public final class UndoDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTopTipClose;

  @NonNull
  public final TextView tvDeleteTips;

  private UndoDeleteBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTopTipClose,
      @NonNull TextView tvDeleteTips) {
    this.rootView = rootView;
    this.ivTopTipClose = ivTopTipClose;
    this.tvDeleteTips = tvDeleteTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UndoDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UndoDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind. The parent is
    // still used for layout params.
    View root = inflater.inflate(R.layout.cart_item_undo_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UndoDeleteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_top_tip_close;
      ImageView ivTopTipClose = rootView.findViewById(id);
      if (ivTopTipClose == null) {
        break missingId;
      }

      // Only reached when iv_top_tip_close was found; if both views are absent, the error names
      // only iv_top_tip_close.
      id = R.id.tv_delete_tips;
      TextView tvDeleteTips = rootView.findViewById(id);
      if (tvDeleteTips == null) {
        break missingId;
      }

      // The root is cast, so a root that is not a LinearLayout throws ClassCastException here.
      return new UndoDeleteBinding((LinearLayout) rootView, ivTopTipClose, tvDeleteTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
