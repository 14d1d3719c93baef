package cc.zenbefen.dongjia.shopcart.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds an included layout of the prepay page. Only the top view is read by the parent binding.
 */
public final class GoodsInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GoodsInfoBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsInfoBinding bind(@NonNull View rootView) {
    return new GoodsInfoBinding(rootView);
  }
}
