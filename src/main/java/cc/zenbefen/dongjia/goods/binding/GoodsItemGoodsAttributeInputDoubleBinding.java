/*
 * Binds the goods_item_goods_attribute_input_double layout, a LinearLayout root with two EditTexts
 * for a maximum and a minimum value and three TextViews. bind looks the children up in a fixed
 * order, stopping at the first missing one, and builds the instance once every view is in hand.
 * The inputLayout field is not a separate child: bind assigns it the root itself, so inputLayout,
 * getRoot and getRootLayout all refer to the same LinearLayout.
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

public final class GoodsItemGoodsAttributeInputDoubleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText maxValue;

  @NonNull
  public final EditText minValue;

  /**
   * Same object as rootLayout, as assigned in bind.
   */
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

  private GoodsItemGoodsAttributeInputDoubleBinding(@NonNull LinearLayout rootLayout,
      @NonNull EditText maxValue, @NonNull EditText minValue, @NonNull LinearLayout inputLayout,
      @NonNull TextView name, @NonNull TextView option, @NonNull TextView unit) {
    this.rootLayout = rootLayout;
    this.maxValue = maxValue;
    this.minValue = minValue;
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
  public static GoodsItemGoodsAttributeInputDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemGoodsAttributeInputDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params suited to parent, while
    // addView below does the one attach when requested.
    View root = inflater.inflate(R.layout.goods_item_goods_attribute_input_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemGoodsAttributeInputDoubleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The maximum field is looked up before the minimum one, so with both absent the message
      // names et_max_value.
      id = R.id.et_max_value;
      EditText maxValue = rootView.findViewById(id);
      if (maxValue == null) {
        break missingId;
      }

      id = R.id.et_min_value;
      EditText minValue = rootView.findViewById(id);
      if (minValue == null) {
        break missingId;
      }

      // No lookup here, so this step cannot break; the cast throws ClassCastException when the
      // root is not a LinearLayout, before any of the TextViews are searched.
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

      id = R.id.tv_unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      return new GoodsItemGoodsAttributeInputDoubleBinding((LinearLayout) rootView, maxValue,
          minValue, inputLayout, name, option, unit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
