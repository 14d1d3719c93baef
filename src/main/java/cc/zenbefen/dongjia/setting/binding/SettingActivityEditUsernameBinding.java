/*
 * Exposes the views of setting_activity_edit_username as typed fields: a right-hand TextView, an
 * EditText, a clear ImageView, a FrameLayout, a toolbar view and a tips TextView, under a
 * ConstraintLayout root. inflate inflates the layout and passes its root to bind. bind checks six
 * ids in order and returns a binding only if all are present; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class SettingActivityEditUsernameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final FrameLayout layoutEditUsername;

  /**
   * A plain View; bind does not check its class.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvTipsModify;

  /**
   * Private; reached only from bind after all six lookups have returned views.
   */
  private SettingActivityEditUsernameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRight, @NonNull EditText etUsername, @NonNull ImageView ivClear,
      @NonNull FrameLayout layoutEditUsername, @NonNull View toolbar,
      @NonNull TextView tvTipsModify) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.etUsername = etUsername;
    this.ivClear = ivClear;
    this.layoutEditUsername = layoutEditUsername;
    this.toolbar = toolbar;
    this.tvTipsModify = tvTipsModify;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static SettingActivityEditUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach set to false, so nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false here even when attachToParent is true, and the root is added by
    // hand below, so the inflated root is what gets bound.
    View root = inflater.inflate(R.layout.setting_activity_edit_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityEditUsernameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = rootView.findViewById(id);
      if (ivClear == null) {
        break missingId;
      }

      // The FrameLayout's id is layoutEditUsername, matching the field name.
      id = R.id.layoutEditUsername;
      FrameLayout layoutEditUsername = rootView.findViewById(id);
      if (layoutEditUsername == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_tips_modify;
      TextView tvTipsModify = rootView.findViewById(id);
      if (tvTipsModify == null) {
        break missingId;
      }

      // All six views exist at this point; the root cast fails with ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new SettingActivityEditUsernameBinding((ConstraintLayout) rootView, btnRight,
          etUsername, ivClear, layoutEditUsername, toolbar, tvTipsModify);
    }
    // Only a break reaches here, so id is the lookup that returned null and the message names that
    // one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
