package cc.zenbefen.dongjia.scene.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds an included layout whose children the code does not look up; only the root is kept.
 */
public final class HorizontalAuctionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HorizontalAuctionLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalAuctionLayoutBinding bind(@NonNull View rootView) {
    return new HorizontalAuctionLayoutBinding(rootView);
  }
}
