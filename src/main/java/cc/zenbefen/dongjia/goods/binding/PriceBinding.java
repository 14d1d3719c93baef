/*
 * Wraps the goods_item_detail_price layout, a FrameLayout root holding three TextViews for the
 * real price, the type and the unit price. inflate feeds the new root to bind. bind looks up the
 * three views in a fixed order and builds the binding only when every one is found.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PriceBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView realPrice;

  public final TextView type;

  public final TextView unitPrice;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private PriceBinding(FrameLayout rootView, TextView realPrice, TextView type,
      TextView unitPrice) {
    this.rootView = rootView;
    this.realPrice = realPrice;
    this.type = type;
    this.unitPrice = unitPrice;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static PriceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws. When it is false, the
   * view is returned detached for the caller to add.
   */
  public static PriceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_item_detail_price, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * The order of the lookups decides which id is reported. For example, if both tv_type and
   * tv_unit_price are absent, the message names tv_type.
   */
  public static PriceBinding bind(View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      id = R.id.tv_real_price;
      TextView realPrice = rootView.findViewById(id);
      if (realPrice == null) {
        break missingId;
      }
      id = R.id.tv_type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }
      id = R.id.tv_unit_price;
      TextView unitPrice = rootView.findViewById(id);
      if (unitPrice == null) {
        break missingId;
      }
      return new PriceBinding((FrameLayout) rootView, realPrice, type, unitPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
