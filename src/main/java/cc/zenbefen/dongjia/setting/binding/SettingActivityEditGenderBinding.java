/*
 * Binds setting_activity_edit_gender to typed fields: two ImageViews, two LinearLayouts, two plain
 * views and a toolbar, under a ConstraintLayout root. inflate inflates the layout and hands its
 * root to bind. bind looks up seven ids in a fixed order, from iv_female to vLineFemale. It builds
 * the binding only when every lookup succeeds; otherwise it throws NullPointerException naming the
 * first id that was not found.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class SettingActivityEditGenderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llMale;

  /**
   * This and the two line views below are typed as plain View, because only their presence is
   * checked.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineFemale;

  /**
   * Private; only bind calls it, with views that are already known to be non-null.
   */
  private SettingActivityEditGenderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivFemale, @NonNull ImageView ivMale, @NonNull LinearLayout llFemale,
      @NonNull LinearLayout llMale, @NonNull View toolbar, @NonNull View vLine,
      @NonNull View vLineFemale) {
    this.rootView = rootView;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.llFemale = llFemale;
    this.llMale = llMale;
    this.toolbar = toolbar;
    this.vLine = vLine;
    this.vLineFemale = vLineFemale;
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
  public static SettingActivityEditGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingActivityEditGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned root is the layout itself. The parent, when given,
    // supplies LayoutParams and is added to by hand.
    View root = inflater.inflate(R.layout.setting_activity_edit_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingActivityEditGenderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent the message names the earliest
      // one; for example, with both iv_female and ll_male missing it names iv_female.
      id = R.id.iv_female;
      ImageView ivFemale = rootView.findViewById(id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = rootView.findViewById(id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = rootView.findViewById(id);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = rootView.findViewById(id);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The ids vLine and vLineFemale are used exactly as they appear in the layout.
      id = R.id.vLine;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vLineFemale;
      View vLineFemale = rootView.findViewById(id);
      if (vLineFemale == null) {
        break missingId;
      }

      // Reached only when all seven views exist. The root cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new SettingActivityEditGenderBinding((ConstraintLayout) rootView, ivFemale, ivMale,
          llFemale, llMale, toolbar, vLine, vLineFemale);
    }
    // id still holds the failed lookup, and getResourceName gives its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
