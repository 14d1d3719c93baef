/*
 * Binds the cube_item_newer_item_goods layout, holding a cover image and a price label. inflate
 * loads the layout detached and passes the root to bind. bind checks iv_cover and then tv_price,
 * and throws a NullPointerException naming the first one missing, so a returned binding always has
 * both views.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;

public final class NewerItemGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView price;

  private NewerItemGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.cover = cover;
    this.price = price;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewerItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewerItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the root instead of the parent. attachToParent true adds it manually and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.cube_item_newer_item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewerItemGoodsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = (ImageView) rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_price;
      // A view under tv_price that is not a TextView fails at this cast; the null check below only
      // catches absence.
      TextView price = (TextView) rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      return new NewerItemGoodsBinding((ConstraintLayout) rootView, cover, price);
    }
    // If both views are absent, id is R.id.iv_cover, because the first break skips the tv_price
    // lookup entirely.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
