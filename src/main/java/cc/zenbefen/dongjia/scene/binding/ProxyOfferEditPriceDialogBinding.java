/*
 * Binds the proxy offer edit price dialog layout: an ok text and an input field under a
 * ConstraintLayout root. Inflate creates the tree, and bind finds the text and then the field
 * before the private constructor stores them.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ProxyOfferEditPriceDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOk;

  /**
   * Found by the id edtInput. Reading or validating the entered price is left to callers.
   */
  @NonNull
  public final EditText inputEdit;

  private ProxyOfferEditPriceDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOk, @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProxyOfferEditPriceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProxyOfferEditPriceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. The addView below attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_layout_dialog_proxy_offer_edit_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProxyOfferEditPriceDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.edtInput;
      // The assignment casts the generic lookup, so a view under edtInput that is not an EditText
      // throws ClassCastException.
      EditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      return new ProxyOfferEditPriceDialogBinding((ConstraintLayout) rootView, btnOk, inputEdit);
    }
    // Reached only on a miss. A layout without both views reports btnOk, since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
