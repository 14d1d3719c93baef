/*
 * Wraps the order_pay_banner_indicator layout. It exposes only its root FrameLayout, since no
 * child views are looked up. inflate builds the layout and passes the root to bind, which does
 * nothing more than a null check and a cast.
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

public final class PayBannerIndicatorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private PayBannerIndicatorBinding(@NonNull FrameLayout rootView) {
      this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PayBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static PayBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // false lets parent provide layout params only; the view is attached by addView below, which
      // needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.order_pay_banner_indicator, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PayBannerIndicatorBinding bind(@NonNull View rootView) {
      // With no child lookups there is no missing-ID path; a null root is the only failure
      // reported, with the message rootView.
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new PayBannerIndicatorBinding((FrameLayout) rootView);
    }
}
