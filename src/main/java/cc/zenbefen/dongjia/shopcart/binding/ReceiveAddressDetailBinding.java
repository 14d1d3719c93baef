package cc.zenbefen.dongjia.shopcart.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the included address detail layout of the address row. Only the top view is read by the parent binding.
 */
public final class ReceiveAddressDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ReceiveAddressDetailBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiveAddressDetailBinding bind(@NonNull View rootView) {
    return new ReceiveAddressDetailBinding(rootView);
  }
}
