/*
 * Binds the order_layout_orderlist_image layout, whose only named child is an image view. inflate
 * builds the layout and calls bind on its root. bind finds iv_image, throws a NullPointerException
 * naming it when it is absent, and otherwise casts the root to LinearLayout.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class OrderListImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    private OrderListImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView image) {
      this.rootView = rootView;
      this.image = image;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static OrderListImageBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderListImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with false keeps the view detached while parent provides layout params; the
      // addView below attaches it and needs a non-null parent when attachToParent is true.
      View root = inflater.inflate(R.layout.order_layout_orderlist_image, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static OrderListImageBinding bind(@NonNull View rootView) {
      int id;
      // With one lookup, the only way to break out of this block is a missing iv_image, so the
      // message below always names that ID.
      missingId: {
        id = R.id.iv_image;
        ImageView image = rootView.findViewById(id);
        if (image == null) {
          break missingId;
        }

        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new OrderListImageBinding((LinearLayout) rootView, image);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
