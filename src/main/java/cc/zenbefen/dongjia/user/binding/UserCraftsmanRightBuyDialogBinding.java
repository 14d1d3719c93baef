/*
 * Binds the user_craftsman_right_buy_dialog layout, which has add and decrease controls, a number
 * row and its texts, price texts and an OK button under a ConstraintLayout root. The inflate
 * overloads produce the view tree and pass it to bind. bind verifies all eight required views in a
 * fixed order and returns a binding whose final fields point at them, or throws naming the first
 * missing ID. The binding holds references only; any quantity or price handling lives with whoever
 * uses these fields.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class UserCraftsmanRightBuyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView even though its ID reads like a button, so only TextView members are
   * available without a cast. The same holds for btnDecrease.
   */
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final TextView btnDecrease;

  /**
   * Unlike btnAdd and btnDecrease, this one is typed as Button, and its lookup fails with
   * ClassCastException if the view under btnOk is not a Button.
   */
  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayoutCompat layoutNumber;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvNumberLabel;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceLabel;

  private UserCraftsmanRightBuyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAdd, @NonNull TextView btnDecrease, @NonNull Button btnOk,
      @NonNull LinearLayoutCompat layoutNumber, @NonNull TextView tvNumber,
      @NonNull TextView tvNumberLabel, @NonNull TextView tvPrice, @NonNull TextView tvPriceLabel) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDecrease = btnDecrease;
    this.btnOk = btnOk;
    this.layoutNumber = layoutNumber;
    this.tvNumber = tvNumber;
    this.tvNumberLabel = tvNumberLabel;
    this.tvPrice = tvPrice;
    this.tvPriceLabel = tvPriceLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCraftsmanRightBuyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the dialog content comes back detached with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCraftsmanRightBuyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives this layout's root. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.user_craftsman_right_buy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCraftsmanRightBuyDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks: btnAdd, btnDecrease, btnOk, layoutNumber, tvNumber, tvNumberLabel, tvPrice,
    // tvPriceLabel. id is updated before each one, so a break leaves the ID of the first absent
    // view. For example, if only tvPrice is missing, the message names tvPrice.
    missingId: {
      id = R.id.btnAdd;
      TextView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnDecrease;
      TextView btnDecrease = rootView.findViewById(id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.layoutNumber;
      // findViewById searches the whole subtree, so this lookup, like the text lookups, finds
      // views at any nesting depth.
      LinearLayoutCompat layoutNumber = rootView.findViewById(id);
      if (layoutNumber == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvNumberLabel;
      TextView tvNumberLabel = rootView.findViewById(id);
      if (tvNumberLabel == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceLabel;
      TextView tvPriceLabel = rootView.findViewById(id);
      if (tvPriceLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must be a ConstraintLayout or the
      // cast throws.
      return new UserCraftsmanRightBuyDialogBinding((ConstraintLayout) rootView, btnAdd, btnDecrease, btnOk, layoutNumber, tvNumber, tvNumberLabel, tvPrice,
          tvPriceLabel);
    }
    // Turns the failing ID into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
