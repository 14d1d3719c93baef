/*
 * Binds a goods_item_product_service tree whose root is a LinearLayout, exposing a help icon, a
 * service icon, a SwitchCompat toggle and a service label. bind checks the four children in order
 * and builds the binding only when all are present; the inflate overloads create the tree first
 * and then delegate to bind.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemProductServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView serviceText;

  private GoodsItemProductServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView helpIcon, @NonNull ImageView serviceIcon,
      @NonNull SwitchCompat switchView, @NonNull TextView serviceText) {
    this.rootView = rootView;
    this.helpIcon = helpIcon;
    this.serviceIcon = serviceIcon;
    this.switchView = switchView;
    this.serviceText = serviceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static GoodsItemProductServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemProductServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the returned view as the layout root instead of the parent, which bind
    // below needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.goods_item_product_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("ConstantConditions")
  @NonNull
  public static GoodsItemProductServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_help;
      ImageView helpIcon = rootView.findViewById(id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.icon_service;
      ImageView serviceIcon = rootView.findViewById(id);
      if (serviceIcon == null) {
        break missingId;
      }

      // The view stored as switchView is found under the id switchView2, so a change to either
      // name has to be matched in this lookup.
      id = R.id.switchView2;
      SwitchCompat switchView = rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.text_service;
      TextView serviceText = rootView.findViewById(id);
      if (serviceText == null) {
        break missingId;
      }

      return new GoodsItemProductServiceBinding((LinearLayout) rootView, helpIcon, serviceIcon,
          switchView, serviceText);
    }
    // Only reached by a break, with id on the first child that was null. getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
