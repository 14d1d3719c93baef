/*
 * Binds the order_activity_search_buyer_order_list layout, whose root is itself the only bound
 * view. bind does no id lookups and exposes the root both as rootLayout and as frameLayout.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class SearchBuyerOrderListBinding implements ViewBinding {
  private final FrameLayout rootLayout;

  public final FrameLayout frameLayout;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  private SearchBuyerOrderListBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout frameLayout) {
    this.rootLayout = rootLayout;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static SearchBuyerOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBuyerOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_activity_search_buyer_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBuyerOrderListBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so this check is the only failure
    // message; a null root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout frameLayout = (FrameLayout) rootView;

    // rootLayout and frameLayout are the same object; a root that is not a FrameLayout fails at
    // the cast above.
    return new SearchBuyerOrderListBinding((FrameLayout) rootView, frameLayout);
  }
}
