/*
 * Binds the info collection screen layout, setting_fragment_collect_info, holding its
 * ConstraintLayout root and eighteen child views. The children are navigation buttons and their
 * wrapper layouts, gender images with radio images and labels, a role RecyclerView and several
 * text labels. Creation goes through inflate or bind, and bind checks the eighteen IDs in a fixed
 * order, stopping at the first missing one. A successful bind fills every public field, so callers
 * can use any of them without null checks for as long as they hold the binding.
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

public final class FragmentCollectInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The button text views are bound as fields separate from the wrapper layouts layoutBtnBack and
   * layoutBtnSkip, so a caller can reach either the text or its container.
   */
  @NonNull
  public final TextView btnBack;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final TextView labelSelectRole;

  @NonNull
  public final LinearLayout layoutBtnBack;

  @NonNull
  public final LinearLayout layoutBtnSkip;

  @NonNull
  public final LinearLayout layoutGender;

  /**
   * radioFemaleOn and radioMaleOn are plain ImageViews, not radio buttons. Any exclusive choice
   * between them must be kept by the code that uses the binding.
   */
  @NonNull
  public final ImageView radioFemaleOn;

  @NonNull
  public final ImageView radioMaleOn;

  /**
   * The binding only finds this RecyclerView; it sets neither an adapter nor a layout manager on
   * it.
   */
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

  /**
   * Bound under the resource ID tx_2; the field name drops the underscore before the digit.
   */
  @NonNull
  public final TextView tx2;

  private FragmentCollectInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBack,
      @NonNull TextView btnNext, @NonNull TextView btnSkip, @NonNull ImageView ivFemale,
      @NonNull ImageView ivMale, @NonNull TextView labelSelectRole,
      @NonNull LinearLayout layoutBtnBack, @NonNull LinearLayout layoutBtnSkip,
      @NonNull LinearLayout layoutGender, @NonNull ImageView radioFemaleOn,
      @NonNull ImageView radioMaleOn, @NonNull RecyclerView recyclerviewRole,
      @NonNull TextView tvFemale, @NonNull TextView tvLabelBaseInfo, @NonNull TextView tvMale,
      @NonNull TextView tvNotice, @NonNull TextView tvTitle, @NonNull TextView tx2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.labelSelectRole = labelSelectRole;
    this.layoutBtnBack = layoutBtnBack;
    this.layoutBtnSkip = layoutBtnSkip;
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

  @NonNull
  public static FragmentCollectInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only contributes layout parameters. When
    // attachToParent is true, addView does the attaching, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.setting_fragment_collect_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out to the error below.
    int id;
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

      // Unlike its neighbours btn_back and btn_next, this button's ID is the camelCase btnSkip. A
      // layout that named it btn_skip would fail this lookup.
      id = R.id.btnSkip;
      TextView btnSkip = rootView.findViewById(id);
      if (btnSkip == null) {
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

      id = R.id.layout_btn_skip;
      LinearLayout layoutBtnSkip = rootView.findViewById(id);
      if (layoutBtnSkip == null) {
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

      // Views are passed in the same order as the lookups above, which matches the constructor's
      // parameter list. Reordering either side alone would put views into the wrong fields
      // wherever the types agree, with no error.
      return new FragmentCollectInfoBinding((ConstraintLayout) rootView, btnBack, btnNext, btnSkip,
          ivFemale, ivMale, labelSelectRole, layoutBtnBack, layoutBtnSkip, layoutGender,
          radioFemaleOn, radioMaleOn, recyclerviewRole, tvFemale, tvLabelBaseInfo, tvMale, tvNotice,
          tvTitle, tx2);
    }
    // id holds the ID that failed, and later IDs are never checked. For example, if the first
    // eleven lookups succeed and recyclerview_role is missing, the exception names
    // recyclerview_role.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
