/*
 * Holds typed references to the icon and label of the order_tab_item_order_buyer layout so callers
 * reach them without repeated lookups. Both inflate overloads end in bind, which can also wrap a
 * root inflated elsewhere. bind resolves each child by ID and throws as soon as one is absent.
 * Both children use framework IDs from android.R rather than the module's own R.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class BuyerOrderTabItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    private BuyerOrderTabItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
            @NonNull TextView text) {
      this.rootView = rootView;
      this.icon = icon;
      this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static BuyerOrderTabItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static BuyerOrderTabItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false lets parent supply layout params without adding the view; the addView below
      // attaches it only on request, so parent must be non-null whenever attachToParent is true.
      View root = inflater.inflate(R.layout.order_tab_item_order_buyer, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static BuyerOrderTabItemBinding bind(@NonNull View rootView) {
      int id;
      // A break jumps past the return to the throw with id still holding the failed lookup; e.g.
      // if icon1 is found but text1 is not, the message names text1.
      missingId: {
        id = android.R.id.icon1;
        ImageView icon = rootView.findViewById(id);
        if (icon == null) {
          break missingId;
        }

        id = android.R.id.text1;
        TextView text = rootView.findViewById(id);
        if (text == null) {
          break missingId;
        }

        return new BuyerOrderTabItemBinding((ConstraintLayout) rootView, icon, text);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
