/*
 * Binds the goods_item_goods_attribute_input_single layout, a LinearLayout root with one EditText
 * and three TextViews found by id. bind looks them up in order and throws at the first missing
 * one; inputLayout is assigned the root itself, not a looked-up child, so it points at the same
 * LinearLayout as getRoot. Compared with the input-double binding, the two EditTexts are replaced
 * by a single one under et_value.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemGoodsAttributeInputSingleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText value;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView option;

  @NonNull
  public final TextView unit;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  private GoodsItemGoodsAttributeInputSingleBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText value, @NonNull LinearLayout inputLayout, @NonNull TextView name,
      @NonNull TextView option, @NonNull TextView unit) {
    this.rootLayout = rootLayout;
    this.value = value;
    this.inputLayout = inputLayout;
    this.name = name;
    this.option = option;
    this.unit = unit;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GoodsItemGoodsAttributeInputSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemGoodsAttributeInputSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.goods_item_goods_attribute_input_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemGoodsAttributeInputSingleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_value;
      EditText value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after et_value is
      // found and before tv_name is searched.
      LinearLayout inputLayout = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_option;
      TextView option = rootView.findViewById(id);
      if (option == null) {
        break missingId;
      }

      // tv_unit is the last lookup, so it is reported only when every earlier view is present.
      id = R.id.tv_unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      // The root is passed twice, once as rootLayout and once as inputLayout.
      return new GoodsItemGoodsAttributeInputSingleBinding((LinearLayout) rootView, value,
          inputLayout, name, option, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
