/*
 * Wraps the order_activity_shipping layout, whose root is a LinearLayout, in typed fields for a
 * Button, an ImageView, an EditText, a LinearLayout, a TextView and a nested PostalBinding for an
 * included section. The inflate overloads parse the layout and pass the root to bind, which also
 * accepts a root inflated elsewhere. bind looks up each child in a fixed order and throws at the
 * first missing id, so a returned binding has every field set.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class ShippingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBottom;

  /**
   * Declared as ImageView, so the view with id btn_scan_barcode must be an ImageView or a subclass
   * for the assignment in bind to pass.
   */
  @NonNull
  public final ImageView btnScanBarcode;

  @NonNull
  public final EditText editInput;

  @NonNull
  public final LinearLayout layoutChooseExpressCompany;

  /**
   * Nested binding over the included view with id layout_postal, not that view itself.
   */
  @NonNull
  public final PostalBinding layoutPostal;

  @NonNull
  public final TextView tvExpressCompany;

  private ShippingBinding(@NonNull LinearLayout rootView, @NonNull Button btnBottom,
      @NonNull ImageView btnScanBarcode, @NonNull EditText editInput,
      @NonNull LinearLayout layoutChooseExpressCompany, @NonNull PostalBinding layoutPostal,
      @NonNull TextView tvExpressCompany) {
    this.rootView = rootView;
    this.btnBottom = btnBottom;
    this.btnScanBarcode = btnScanBarcode;
    this.editInput = editInput;
    this.layoutChooseExpressCompany = layoutChooseExpressCompany;
    this.layoutPostal = layoutPostal;
    this.tvExpressCompany = tvExpressCompany;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShippingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params for the root;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_activity_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShippingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_bottom;
      // The order of these lookups decides which id is reported when several views are missing,
      // since bind stops at the first null.
      Button btnBottom = rootView.findViewById(id);
      if (btnBottom == null) {
        break missingId;
      }

      id = R.id.btn_scan_barcode;
      ImageView btnScanBarcode = rootView.findViewById(id);
      if (btnScanBarcode == null) {
        break missingId;
      }

      id = R.id.edit_input;
      EditText editInput = rootView.findViewById(id);
      if (editInput == null) {
        break missingId;
      }

      id = R.id.layout_choose_express_company;
      LinearLayout layoutChooseExpressCompany = rootView.findViewById(id);
      if (layoutChooseExpressCompany == null) {
        break missingId;
      }

      id = R.id.layout_postal;
      View layoutPostal = rootView.findViewById(id);
      if (layoutPostal == null) {
        break missingId;
      }
      // Hands the found view to PostalBinding.bind, so whatever that call checks runs before the
      // tv_express_company lookup.
      PostalBinding binding_layoutPostal = PostalBinding.bind(layoutPostal);

      id = R.id.tv_express_company;
      TextView tvExpressCompany = rootView.findViewById(id);
      if (tvExpressCompany == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // every lookup succeeds.
      return new ShippingBinding((LinearLayout) rootView, btnBottom, btnScanBarcode, editInput,
          layoutChooseExpressCompany, binding_layoutPostal, tvExpressCompany);
    }
    // Only a break reaches here: if edit_input is found but layout_choose_express_company is not,
    // id is R.id.layout_choose_express_company and getResourceName turns it into the name shown in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
