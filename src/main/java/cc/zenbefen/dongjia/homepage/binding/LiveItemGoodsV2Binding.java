/*
 * Gives typed access to the homepage_include_live_item_goodsv2 layout, which holds just a cover
 * image and a price text under a ConstraintLayout root. inflate produces the tree and passes the
 * root to bind, which resolves iv_cover and tv_price. The instance is built only when both are
 * present. The ids match those used by LiveItemGoodsBinding, but this binding inflates its own
 * layout.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class LiveItemGoodsV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView price;

  private LiveItemGoodsV2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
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
  public static LiveItemGoodsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemGoodsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned even when a parent is given for layout
    // params.
    View root = inflater.inflate(R.layout.homepage_include_live_item_goodsv2, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemGoodsV2Binding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      // If iv_cover was found but tv_price is missing, id already holds R.id.tv_price when the
      // break happens.
      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root class throws ClassCastException.
      return new LiveItemGoodsV2Binding((ConstraintLayout) rootView, cover, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
