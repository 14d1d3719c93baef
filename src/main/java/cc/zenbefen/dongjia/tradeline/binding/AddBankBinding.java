/*
 * Binds the trade_line_activity_add_bank layout to nineteen typed view fields: two EditText
 * inputs, six LinearLayout containers and eleven TextViews. The inflate overloads produce a root
 * view and pass it to bind, which is also the entry point for a root inflated elsewhere. bind
 * checks the views in field order and stops at the first absent one, throwing NullPointerException
 * with its resource name. The private constructor runs only when all nineteen are found, so a
 * binding never holds a null field.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class AddBankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  /**
   * Declared as EditText, so the view under et_card_num must be an EditText or a subclass. A plain
   * TextView there fails the lookup with ClassCastException rather than with the missing-view
   * error.
   */
  @NonNull
  public final EditText etCardNum;

  @NonNull
  public final EditText etReceiver;

  @NonNull
  public final LinearLayout layoutBank;

  @NonNull
  public final LinearLayout layoutHint;

  @NonNull
  public final LinearLayout layoutInputBankCard;

  @NonNull
  public final LinearLayout layoutInputReceiver;

  @NonNull
  public final LinearLayout layoutSubBankArea;

  @NonNull
  public final LinearLayout layoutSubBankName;

  @NonNull
  public final TextView tvBank;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvReceiver;

  @NonNull
  public final TextView tvSubBank;

  @NonNull
  public final TextView tvSubBankArea;

  @NonNull
  public final TextView tvSubBankAreaName;

  @NonNull
  public final TextView tvSubBankName;

  @NonNull
  public final TextView tvTitleBind;

  /**
   * The constructor takes all nineteen views already checked by bind. Its parameter order must
   * match the argument order in bind's return statement: most parameters share a type, so a swap
   * would still compile and leave fields holding the wrong views.
   */
  private AddBankBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull EditText etCardNum, @NonNull EditText etReceiver, @NonNull LinearLayout layoutBank,
      @NonNull LinearLayout layoutHint, @NonNull LinearLayout layoutInputBankCard,
      @NonNull LinearLayout layoutInputReceiver, @NonNull LinearLayout layoutSubBankArea,
      @NonNull LinearLayout layoutSubBankName, @NonNull TextView tvBank,
      @NonNull TextView tvBankName, @NonNull TextView tvCard, @NonNull TextView tvNotice,
      @NonNull TextView tvReceiver, @NonNull TextView tvSubBank, @NonNull TextView tvSubBankArea,
      @NonNull TextView tvSubBankAreaName, @NonNull TextView tvSubBankName,
      @NonNull TextView tvTitleBind) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etCardNum = etCardNum;
    this.etReceiver = etReceiver;
    this.layoutBank = layoutBank;
    this.layoutHint = layoutHint;
    this.layoutInputBankCard = layoutInputBankCard;
    this.layoutInputReceiver = layoutInputReceiver;
    this.layoutSubBankArea = layoutSubBankArea;
    this.layoutSubBankName = layoutSubBankName;
    this.tvBank = tvBank;
    this.tvBankName = tvBankName;
    this.tvCard = tvCard;
    this.tvNotice = tvNotice;
    this.tvReceiver = tvReceiver;
    this.tvSubBank = tvSubBank;
    this.tvSubBankArea = tvSubBankArea;
    this.tvSubBankAreaName = tvSubBankAreaName;
    this.tvSubBankName = tvSubBankName;
    this.tvTitleBind = tvTitleBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always passed as false, so the layout parameters come from parent without
   * attaching. The root is attached through addView only when asked; passing true with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static AddBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_line_activity_add_bank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddBankBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. id is
    // reassigned before each search, so after a break it holds the ID of the view that was being
    // sought.
    missingId: {
      id = R.id.btn_ok;
      // findViewById checks the root itself and then its descendants, so an ID placed on the root
      // view would also satisfy a lookup.
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_card_num;
      EditText etCardNum = rootView.findViewById(id);
      if (etCardNum == null) {
        break missingId;
      }

      id = R.id.et_receiver;
      EditText etReceiver = rootView.findViewById(id);
      if (etReceiver == null) {
        break missingId;
      }

      id = R.id.layout_bank;
      LinearLayout layoutBank = rootView.findViewById(id);
      if (layoutBank == null) {
        break missingId;
      }

      id = R.id.layout_hint;
      LinearLayout layoutHint = rootView.findViewById(id);
      if (layoutHint == null) {
        break missingId;
      }

      id = R.id.layout_input_bank_card;
      LinearLayout layoutInputBankCard = rootView.findViewById(id);
      if (layoutInputBankCard == null) {
        break missingId;
      }

      id = R.id.layout_input_receiver;
      LinearLayout layoutInputReceiver = rootView.findViewById(id);
      if (layoutInputReceiver == null) {
        break missingId;
      }

      id = R.id.layout_sub_bank_area;
      LinearLayout layoutSubBankArea = rootView.findViewById(id);
      if (layoutSubBankArea == null) {
        break missingId;
      }

      id = R.id.layout_sub_bank_name;
      LinearLayout layoutSubBankName = rootView.findViewById(id);
      if (layoutSubBankName == null) {
        break missingId;
      }

      id = R.id.tv_bank;
      TextView tvBank = rootView.findViewById(id);
      if (tvBank == null) {
        break missingId;
      }

      id = R.id.tv_bank_name;
      TextView tvBankName = rootView.findViewById(id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = rootView.findViewById(id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_receiver;
      TextView tvReceiver = rootView.findViewById(id);
      if (tvReceiver == null) {
        break missingId;
      }

      id = R.id.tv_sub_bank;
      TextView tvSubBank = rootView.findViewById(id);
      if (tvSubBank == null) {
        break missingId;
      }

      id = R.id.tv_sub_bank_area;
      TextView tvSubBankArea = rootView.findViewById(id);
      if (tvSubBankArea == null) {
        break missingId;
      }

      id = R.id.tv_sub_bank_area_name;
      TextView tvSubBankAreaName = rootView.findViewById(id);
      if (tvSubBankAreaName == null) {
        break missingId;
      }

      id = R.id.tv_sub_bank_name;
      TextView tvSubBankName = rootView.findViewById(id);
      if (tvSubBankName == null) {
        break missingId;
      }

      id = R.id.tv_title_bind;
      TextView tvTitleBind = rootView.findViewById(id);
      if (tvTitleBind == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new AddBankBinding((LinearLayout) rootView, btnOk, etCardNum, etReceiver, layoutBank,
          layoutHint, layoutInputBankCard, layoutInputReceiver, layoutSubBankArea,
          layoutSubBankName, tvBank, tvBankName, tvCard, tvNotice, tvReceiver, tvSubBank,
          tvSubBankArea, tvSubBankAreaName, tvSubBankName, tvTitleBind);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception text
    // is readable. For example, it ends in id/tv_notice when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
