/*
 * Wraps the goods_detail_newer_popup_dialog layout, a ConstraintLayout with two image views,
 * iv_close and iv_newer, as typed fields. The inflate overloads build the view and pass it to
 * bind. bind checks both ids in order and either returns a complete holder or throws naming the
 * first absent one.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsDetailNewerPopupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView newerIcon;

  /**
   * Takes already resolved views; bind is the only caller, so the non-null contract on each
   * parameter is checked before this runs.
   */
  private GoodsDetailNewerPopupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull ImageView newerIcon) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.newerIcon = newerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailNewerPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailNewerPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, which bind then needs.
    View root = inflater.inflate(R.layout.goods_detail_newer_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailNewerPopupDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // Both children are ImageView; a view with a matching id but a different class fails the
    // assignment with a ClassCastException, not this missing-view path.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_newer;
      ImageView newerIcon = rootView.findViewById(id);
      if (newerIcon == null) {
        break missingId;
      }

      return new GoodsDetailNewerPopupDialogBinding((ConstraintLayout) rootView, closeIcon,
          newerIcon);
    }
    // Only runs after a break, so id is never left unset here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
