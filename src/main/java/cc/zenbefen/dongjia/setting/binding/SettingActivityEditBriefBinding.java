/*
 * Gives typed access to the views of setting_activity_edit_brief: a right-hand TextView, an
 * EditText, a toolbar view and one more TextView, under a ConstraintLayout root. inflate inflates
 * the layout and delegates to bind. bind checks four ids in order and either builds the binding or
 * throws NullPointerException naming the first missing id.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class SettingActivityEditBriefBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final EditText etBrief;

  @NonNull
  public final View toolbar;

  @NonNull
  public final TextView tvNumber;

  /**
   * Private, with bind as its only caller, so the fields are assigned only after every lookup has
   * succeeded.
   */
  private SettingActivityEditBriefBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRight, @NonNull EditText etBrief, @NonNull View toolbar,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.etBrief = etBrief;
    this.toolbar = toolbar;
    this.tvNumber = tvNumber;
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
  public static SettingActivityEditBriefBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is bound standalone and gets no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityEditBriefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so bind always receives the inflated
    // root.
    View root = inflater.inflate(R.layout.setting_activity_edit_brief, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityEditBriefBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.et_brief;
      EditText etBrief = rootView.findViewById(id);
      if (etBrief == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = rootView.findViewById(id);
      if (tvNumber == null) {
        break missingId;
      }

      // All four views were found; the root is cast to ConstraintLayout without a check.
      return new SettingActivityEditBriefBinding((ConstraintLayout) rootView, btnRight, etBrief,
          toolbar, tvNumber);
    }
    // After a break, id is the lookup that returned null; its resource name goes into the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
