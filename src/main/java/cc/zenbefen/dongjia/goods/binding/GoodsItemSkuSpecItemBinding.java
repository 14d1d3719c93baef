/*
 * Binds a goods_item_sku_spec_item tree that holds a single TextView, tv_spec, under a
 * ConstraintLayout root; inflate creates the tree and bind checks that one child before building
 * the binding.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemSkuSpecItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView specText;

  private GoodsItemSkuSpecItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView specText) {
    this.rootView = rootView;
    this.specText = specText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemSkuSpecItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemSkuSpecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, which bind casts.
    // Attaching, if requested, follows by hand.
    View root = inflater.inflate(R.layout.goods_item_sku_spec_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemSkuSpecItemBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block; a missing tv_spec throws right away with its
    // full resource name.
    int id = R.id.tv_spec;
    TextView specText = rootView.findViewById(id);
    if (specText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException here if the layout root is not a ConstraintLayout.
    return new GoodsItemSkuSpecItemBinding((ConstraintLayout) rootView, specText);
  }
}
