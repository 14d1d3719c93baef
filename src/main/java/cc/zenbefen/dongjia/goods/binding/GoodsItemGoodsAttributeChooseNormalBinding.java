/*
 * Binds the goods_item_goods_attribute_choose_normal layout, a RelativeLayout root with a CheckBox
 * under cb_check and a TextView under tv_name. bind checks the CheckBox first and then the
 * TextView, so when both are absent the error names cb_check; both inflate overloads end in bind.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class GoodsItemGoodsAttributeChooseNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Exposed as a public final field; the binding itself sets no checked state or listener on it.
   */
  @NonNull
  public final CheckBox check;

  @NonNull
  public final TextView name;

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  private GoodsItemGoodsAttributeChooseNormalBinding(@NonNull RelativeLayout rootLayout,
      @NonNull CheckBox check, @NonNull TextView name) {
    this.rootLayout = rootLayout;
    this.check = check;
    this.name = name;
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static GoodsItemGoodsAttributeChooseNormalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsItemGoodsAttributeChooseNormalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; when attachToParent is true the view is added once through
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.goods_item_goods_attribute_choose_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsItemGoodsAttributeChooseNormalBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      // findViewById searches the root and its descendants, so tv_name is found at any depth below
      // the RelativeLayout.
      id = R.id.tv_name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new GoodsItemGoodsAttributeChooseNormalBinding((RelativeLayout) rootView, check,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
