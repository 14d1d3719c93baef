/*
 * Binds the view tree of the order_dialog_seller_modify_price layout, whose root must be a
 * ScrollView. It exposes sixteen child views: two edit texts, their surrounding constraint and
 * linear layouts, three plain views bound to the segment ids, and six text views, including those
 * bound to the error ids. inflate creates the tree and then defers to bind, which is the only
 * caller of the private constructor. bind looks up the sixteen ids in a fixed order and either
 * returns a fully populated instance or throws, naming the first id that was not found.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class DialogSellerModifyPriceBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView modifyPrice;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText freightInput;

  @NonNull
  public final EditText priceInput;

  @NonNull
  public final ConstraintLayout freightLayout;

  @NonNull
  public final LinearLayout freightInputLayout;

  @NonNull
  public final ConstraintLayout priceLayout;

  @NonNull
  public final LinearLayout priceInputLayout;

  @NonNull
  public final View firstSegment;

  @NonNull
  public final View secondSegment;

  @NonNull
  public final View thirdSegment;

  @NonNull
  public final TextView buyerRealPay;

  @NonNull
  public final TextView discount;

  @NonNull
  public final TextView freightError;

  @NonNull
  public final TextView priceError;

  @NonNull
  public final TextView totalPrice;

  /**
   * Takes views that bind has already checked; it does no lookups or checks of its own.
   */
  private DialogSellerModifyPriceBinding(@NonNull ScrollView rootView,
      @NonNull TextView modifyPrice, @NonNull ConstraintLayout container,
      @NonNull EditText freightInput, @NonNull EditText priceInput,
      @NonNull ConstraintLayout freightLayout, @NonNull LinearLayout freightInputLayout,
      @NonNull ConstraintLayout priceLayout, @NonNull LinearLayout priceInputLayout,
      @NonNull View firstSegment, @NonNull View secondSegment, @NonNull View thirdSegment,
      @NonNull TextView buyerRealPay, @NonNull TextView discount, @NonNull TextView freightError,
      @NonNull TextView priceError, @NonNull TextView totalPrice) {
    this.rootView = rootView;
    this.modifyPrice = modifyPrice;
    this.container = container;
    this.freightInput = freightInput;
    this.priceInput = priceInput;
    this.freightLayout = freightLayout;
    this.freightInputLayout = freightInputLayout;
    this.priceLayout = priceLayout;
    this.priceInputLayout = priceInputLayout;
    this.firstSegment = firstSegment;
    this.secondSegment = secondSegment;
    this.thirdSegment = thirdSegment;
    this.buyerRealPay = buyerRealPay;
    this.discount = discount;
    this.freightError = freightError;
    this.priceError = priceError;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSellerModifyPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching off, so the one-argument form never touches a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSellerModifyPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here. Attaching happens
    // separately below, and attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.order_dialog_seller_modify_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSellerModifyPriceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block
    // with its id so the error can name it.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are absent. btnModifyPrice is
      // checked first and tvTotalPrice last, so a layout missing both reports only btnModifyPrice.
      id = R.id.btnModifyPrice;
      TextView modifyPrice = rootView.findViewById(id);
      if (modifyPrice == null) {
        break missingId;
      }

      // findViewById also matches the root itself, so a root carrying the container id would
      // satisfy this lookup too.
      id = R.id.container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edtFreight;
      EditText freightInput = rootView.findViewById(id);
      if (freightInput == null) {
        break missingId;
      }

      id = R.id.edtPrice;
      EditText priceInput = rootView.findViewById(id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.layoutFreight;
      ConstraintLayout freightLayout = rootView.findViewById(id);
      if (freightLayout == null) {
        break missingId;
      }

      id = R.id.layoutFreightInput;
      LinearLayout freightInputLayout = rootView.findViewById(id);
      if (freightInputLayout == null) {
        break missingId;
      }

      id = R.id.layoutPrice;
      ConstraintLayout priceLayout = rootView.findViewById(id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.layoutPriceInput;
      LinearLayout priceInputLayout = rootView.findViewById(id);
      if (priceInputLayout == null) {
        break missingId;
      }

      id = R.id.segment1;
      View firstSegment = rootView.findViewById(id);
      if (firstSegment == null) {
        break missingId;
      }

      id = R.id.segment2;
      View secondSegment = rootView.findViewById(id);
      if (secondSegment == null) {
        break missingId;
      }

      id = R.id.segment3;
      View thirdSegment = rootView.findViewById(id);
      if (thirdSegment == null) {
        break missingId;
      }

      id = R.id.tvBuyerRealPay;
      TextView buyerRealPay = rootView.findViewById(id);
      if (buyerRealPay == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView discount = rootView.findViewById(id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.tvFreightError;
      TextView freightError = rootView.findViewById(id);
      if (freightError == null) {
        break missingId;
      }

      id = R.id.tvPriceError;
      TextView priceError = rootView.findViewById(id);
      if (priceError == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView totalPrice = rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      // The cast to ScrollView happens only after every lookup succeeds. A root of the wrong type
      // therefore surfaces as a ClassCastException, not as the missing-view error.
      return new DialogSellerModifyPriceBinding((ScrollView) rootView, modifyPrice, container,
          freightInput, priceInput, freightLayout, freightInputLayout, priceLayout,
          priceInputLayout, firstSegment, secondSegment, thirdSegment, buyerRealPay, discount,
          freightError, priceError, totalPrice);
    }
    // This point is reached only through a break, while id still holds the failing lookup's id.
    // getResourceName turns that id into its package-qualified name, for example the entry for
    // tvPriceError when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
