/*
 * Binds the goods_item_goods_attribute_choose_input layout, a RelativeLayout root holding one
 * TextView found under tv_input. The inflate overloads create the tree and hand it to bind, which
 * looks the TextView up once and throws a NullPointerException naming the id if it is absent.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemGoodsAttributeChooseInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final TextView input;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  private GoodsItemGoodsAttributeChooseInputBinding(@NonNull RelativeLayout rootLayout,
      @NonNull TextView input) {
    this.rootLayout = rootLayout;
    this.input = input;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GoodsItemGoodsAttributeChooseInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the addView call in the other overload is never
    // reached on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemGoodsAttributeChooseInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_item_goods_attribute_choose_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemGoodsAttributeChooseInputBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_input;
      TextView input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after the lookup succeeds, so a missing child is
      // reported before a wrongly typed root would be.
      return new GoodsItemGoodsAttributeChooseInputBinding((RelativeLayout) rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
