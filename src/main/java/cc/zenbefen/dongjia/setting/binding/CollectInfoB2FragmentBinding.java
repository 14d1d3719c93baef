/*
 * Binds the setting_fragment_collect_info_b_2 layout to typed fields for sixteen child views:
 * paired female and male icons, radio markers and labels, a role RecyclerView, and navigation and
 * label text. inflate builds the hierarchy and passes it to bind. bind checks all sixteen IDs in a
 * fixed order before building the binding, and stops at the first one it cannot find. The fields
 * are final and set only through the private constructor.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class CollectInfoB2FragmentBinding implements ViewBinding {
  /**
   * The root handed to bind, kept as a ConstraintLayout and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final TextView labelSelectRole;

  @NonNull
  public final LinearLayout layoutBtnBack;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final ImageView radioFemaleOn;

  @NonNull
  public final ImageView radioMaleOn;

  @NonNull
  public final RecyclerView recyclerviewRole;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvLabelBaseInfo;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tx2;

  /**
   * Private, so bind is the only way to obtain an instance. The sixteen parameters must line up
   * with the argument order in bind. Many of them share a type: eight are TextViews, four are
   * ImageViews and two are LinearLayouts. So swapping, for example, tvFemale and tvMale would
   * compile but put each view in the other's field.
   */
  private CollectInfoB2FragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBack, @NonNull TextView btnNext, @NonNull ImageView ivFemale,
      @NonNull ImageView ivMale, @NonNull TextView labelSelectRole,
      @NonNull LinearLayout layoutBtnBack, @NonNull LinearLayout layoutGender,
      @NonNull ImageView radioFemaleOn, @NonNull ImageView radioMaleOn,
      @NonNull RecyclerView recyclerviewRole, @NonNull TextView tvFemale,
      @NonNull TextView tvLabelBaseInfo, @NonNull TextView tvMale, @NonNull TextView tvNotice,
      @NonNull TextView tvTitle, @NonNull TextView tx2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.labelSelectRole = labelSelectRole;
    this.layoutBtnBack = layoutBtnBack;
    this.layoutGender = layoutGender;
    this.radioFemaleOn = radioFemaleOn;
    this.radioMaleOn = radioMaleOn;
    this.recyclerviewRole = recyclerviewRole;
    this.tvFemale = tvFemale;
    this.tvLabelBaseInfo = tvLabelBaseInfo;
    this.tvMale = tvMale;
    this.tvNotice = tvNotice;
    this.tvTitle = tvTitle;
    this.tx2 = tx2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; a caller that adds the root to a container must
   * supply layout params then.
   */
  @NonNull
  public static CollectInfoB2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach the view, so parent only shapes the layout params.
   * With attachToParent true, the root is added by addView, which requires a non-null parent.
   */
  @NonNull
  public static CollectInfoB2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_fragment_collect_info_b_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs all sixteen IDs in rootView's subtree, rootView included. The lookups run in the order
   * of the fields. The ConstraintLayout cast comes only after the last lookup succeeds, so a root
   * of another type fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static CollectInfoB2FragmentBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Any break here skips the constructor call at the end of the block. Execution continues at
    // the error path with id left at the failing lookup.
    missingId: {
      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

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

      id = R.id.label_select_role;
      TextView labelSelectRole = rootView.findViewById(id);
      if (labelSelectRole == null) {
        break missingId;
      }

      id = R.id.layout_btn_back;
      LinearLayout layoutBtnBack = rootView.findViewById(id);
      if (layoutBtnBack == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      LinearLayout layoutGender = rootView.findViewById(id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.radio_female_on;
      ImageView radioFemaleOn = rootView.findViewById(id);
      if (radioFemaleOn == null) {
        break missingId;
      }

      id = R.id.radio_male_on;
      ImageView radioMaleOn = rootView.findViewById(id);
      if (radioMaleOn == null) {
        break missingId;
      }

      id = R.id.recyclerview_role;
      RecyclerView recyclerviewRole = rootView.findViewById(id);
      if (recyclerviewRole == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = rootView.findViewById(id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_label_base_info;
      TextView tvLabelBaseInfo = rootView.findViewById(id);
      if (tvLabelBaseInfo == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = rootView.findViewById(id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tx_2;
      TextView tx2 = rootView.findViewById(id);
      if (tx2 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, so no public field can be null.
      return new CollectInfoB2FragmentBinding((ConstraintLayout) rootView, btnBack, btnNext,
          ivFemale, ivMale, labelSelectRole, layoutBtnBack, layoutGender, radioFemaleOn,
          radioMaleOn, recyclerviewRole, tvFemale, tvLabelBaseInfo, tvMale, tvNotice, tvTitle, tx2);
    }
    // Names only the first absent ID in lookup order. For example, with both radio_male_on and
    // tv_male missing, the check for radio_male_on breaks first and the later lookups never run,
    // so tv_male is not mentioned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
