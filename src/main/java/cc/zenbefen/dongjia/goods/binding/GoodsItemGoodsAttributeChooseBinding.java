/*
 * Binds the goods_item_goods_attribute_choose layout: a LinearLayout root with three TextViews and
 * two plain Views found by id. bind looks the five children up in a fixed order and stops at the
 * first that is missing, reporting it by resource name; otherwise it builds an instance whose
 * final fields hold the found views. The inflate overloads create the tree and pass it to bind.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemGoodsAttributeChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView option;

  @NonNull
  public final TextView value;

  /**
   * line and margin are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View margin;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  private GoodsItemGoodsAttributeChooseBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView name, @NonNull TextView option, @NonNull TextView value,
      @NonNull View line, @NonNull View margin) {
    this.rootLayout = rootLayout;
    this.name = name;
    this.option = option;
    this.value = value;
    this.line = line;
    this.margin = margin;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GoodsItemGoodsAttributeChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemGoodsAttributeChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent without adding the view twice when addView runs below.
    View root = inflater.inflate(R.layout.goods_item_goods_attribute_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemGoodsAttributeChooseBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Order matters for the message: with tv_name present but tv_option and tv_value both absent,
    // the break happens at tv_option and only that name is reported.
    missingId: {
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

      id = R.id.tv_value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      id = R.id.view_line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.view_margin;
      View margin = rootView.findViewById(id);
      if (margin == null) {
        break missingId;
      }

      return new GoodsItemGoodsAttributeChooseBinding((LinearLayout) rootView, name, option, value,
          line, margin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
