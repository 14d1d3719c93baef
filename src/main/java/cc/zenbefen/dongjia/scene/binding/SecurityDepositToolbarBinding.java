/*
 * Binds the scene_include_toolbar_security_deposit layout, a ConstraintLayout toolbar in which
 * only the btnRight button is looked up, exposed as rightButton. inflate builds the tree and bind
 * checks for that button before building the binding.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class SecurityDepositToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button rightButton;

  /**
   * This is the same object as root. bind casts rootView for it rather than finding a child by id.
   */
  @NonNull
  public final ConstraintLayout container;

  private SecurityDepositToolbarBinding(@NonNull ConstraintLayout root,
      @NonNull Button rightButton, @NonNull ConstraintLayout container) {
    this.root = root;
    this.rightButton = rightButton;
    this.container = container;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static SecurityDepositToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityDepositToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. addView below attaches the view, so a null
    // parent combined with attachToParent true fails there.
    View root = inflater.inflate(R.layout.scene_include_toolbar_security_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityDepositToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only btnRight is required. If it is absent, id still holds its value, so the error names
    // btnRight.
    missingId: {
      id = R.id.btnRight;
      Button rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      // The cast follows the button lookup. A root without btnRight reports the missing id even
      // when the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new SecurityDepositToolbarBinding((ConstraintLayout) rootView, rightButton, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
