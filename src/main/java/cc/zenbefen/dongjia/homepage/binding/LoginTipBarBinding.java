package cc.zenbefen.dongjia.homepage.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Login tip bar binding, bound to the bar included as login_tip_bar. Its only view is the root, a
 * LinearLayout; the login button inside is looked up through the root.
 */
public final class LoginTipBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LoginTipBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTipBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new LoginTipBarBinding((LinearLayout) rootView);
  }
}
