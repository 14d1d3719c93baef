/*
 * Binds the fast-withdraw layout, giving typed fields for 19 views under a ConstraintLayout root.
 * These are the price and verification-code inputs, the bank choice and add-bank views, and the
 * confirm, hint and label text views. inflate builds the tree from
 * trade_line_fragment_fast_withdraw and passes it to bind. bind looks the views up one by one in a
 * fixed order and stops at the first missing id with a NullPointerException naming it. The
 * constructor is private, so inflate and bind are the only ways to get an instance.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class FragmentFastWithdrawBinding implements ViewBinding {
  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up and cast as a TextView despite the btn prefix. A Button in the layout still works,
   * since Button extends TextView, but any other view class fails the cast.
   */
  @NonNull
  public final TextView btnAddBank;

  @NonNull
  public final EditText etPrice;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final ImageView ivBankIcon;

  /**
   * The container fields use different classes: FrameLayout, LinearLayout, LinearLayoutCompat and
   * ConstraintLayout. Each must match the view class declared in the layout, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutAddBank;

  @NonNull
  public final LinearLayout layoutChooseBank;

  @NonNull
  public final LinearLayoutCompat layoutConfirmWithdraw;

  /**
   * These two ConstraintLayouts are child views found by id, separate from the root
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutVerifyCode;

  @NonNull
  public final ConstraintLayout layoutWithDrawBalance;

  @NonNull
  public final TextView tvAddBankHint;

  /**
   * tvAddBankHint and tvAddBankHintView come from two distinct ids and are two distinct views.
   */
  @NonNull
  public final TextView tvAddBankHintView;

  @NonNull
  public final TextView tvBankAccount;

  @NonNull
  public final TextView tvConfirmWithdraw;

  @NonNull
  public final TextView tvEdtPriceHint;

  @NonNull
  public final TextView tvGetVerificationCode;

  @NonNull
  public final TextView tvPriceIcon;

  @NonNull
  public final TextView tvTroubleNumber;

  @NonNull
  public final TextView tvUserHint;

  @NonNull
  public final TextView tvVerificationCode;

  /**
   * Arguments are positional and most are TextView. Swapping two of them still compiles but binds
   * the wrong view to a field, so the order must match the call at the end of bind.
   */
  private FragmentFastWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddBank, @NonNull EditText etPrice,
      @NonNull EditText etVerificationCode, @NonNull ImageView ivBankIcon,
      @NonNull FrameLayout layoutAddBank, @NonNull LinearLayout layoutChooseBank,
      @NonNull LinearLayoutCompat layoutConfirmWithdraw,
      @NonNull ConstraintLayout layoutVerifyCode, @NonNull ConstraintLayout layoutWithDrawBalance,
      @NonNull TextView tvAddBankHint, @NonNull TextView tvAddBankHintView, @NonNull TextView tvBankAccount,
      @NonNull TextView tvConfirmWithdraw, @NonNull TextView tvEdtPriceHint,
      @NonNull TextView tvGetVerificationCode, @NonNull TextView tvPriceIcon,
      @NonNull TextView tvTroubleNumber, @NonNull TextView tvUserHint,
      @NonNull TextView tvVerificationCode) {
    this.rootView = rootView;
    this.btnAddBank = btnAddBank;
    this.etPrice = etPrice;
    this.etVerificationCode = etVerificationCode;
    this.ivBankIcon = ivBankIcon;
    this.layoutAddBank = layoutAddBank;
    this.layoutChooseBank = layoutChooseBank;
    this.layoutConfirmWithdraw = layoutConfirmWithdraw;
    this.layoutVerifyCode = layoutVerifyCode;
    this.layoutWithDrawBalance = layoutWithDrawBalance;
    this.tvAddBankHint = tvAddBankHint;
    this.tvAddBankHintView = tvAddBankHintView;
    this.tvBankAccount = tvBankAccount;
    this.tvConfirmWithdraw = tvConfirmWithdraw;
    this.tvEdtPriceHint = tvEdtPriceHint;
    this.tvGetVerificationCode = tvGetVerificationCode;
    this.tvPriceIcon = tvPriceIcon;
    this.tvTroubleNumber = tvTroubleNumber;
    this.tvUserHint = tvUserHint;
    this.tvVerificationCode = tvVerificationCode;
  }

  @NonNull
  public ConstraintLayout getRootView() {
    // The same object getRoot returns, typed as ConstraintLayout instead of View.
    return rootView;
  }

  @NonNull
  public static FragmentFastWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFastWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and added below instead, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.trade_line_fragment_fast_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFastWithdrawBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it names the first missing view: if etPrice is
    // absent, the message names etPrice even if later views are absent too.
    int id;
    // Labeled block: any lookup that returns null breaks out to the error path below and skips all
    // later lookups.
    missingId: {
      id = R.id.btnAddBank;
      TextView btnAddBank = (TextView) rootView.findViewById(id);
      if (btnAddBank == null) {
        break missingId;
      }

      id = R.id.etPrice;
      // A missing view gives null and the error path, but a view of another class under this id
      // throws ClassCastException at the cast instead.
      EditText etPrice = (EditText) rootView.findViewById(id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.etVerificationCode;
      EditText etVerificationCode = (EditText) rootView.findViewById(id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.ivBankIcon;
      ImageView ivBankIcon = (ImageView) rootView.findViewById(id);
      if (ivBankIcon == null) {
        break missingId;
      }

      id = R.id.layoutAddBank;
      FrameLayout layoutAddBank = (FrameLayout) rootView.findViewById(id);
      if (layoutAddBank == null) {
        break missingId;
      }

      id = R.id.layoutChooseBank;
      LinearLayout layoutChooseBank = (LinearLayout) rootView.findViewById(id);
      if (layoutChooseBank == null) {
        break missingId;
      }

      id = R.id.layoutConfirmWithdraw;
      // LinearLayoutCompat does not extend LinearLayout, so the layout must declare exactly this
      // AndroidX class for the cast to pass.
      LinearLayoutCompat layoutConfirmWithdraw = (LinearLayoutCompat) rootView.findViewById(id);
      if (layoutConfirmWithdraw == null) {
        break missingId;
      }

      id = R.id.layoutVerifyCode;
      ConstraintLayout layoutVerifyCode = (ConstraintLayout) rootView.findViewById(id);
      if (layoutVerifyCode == null) {
        break missingId;
      }

      id = R.id.layoutWithDrawBalance;
      ConstraintLayout layoutWithDrawBalance = (ConstraintLayout) rootView.findViewById(id);
      if (layoutWithDrawBalance == null) {
        break missingId;
      }

      id = R.id.tvAddBankHint;
      TextView tvAddBankHint = (TextView) rootView.findViewById(id);
      if (tvAddBankHint == null) {
        break missingId;
      }

      id = R.id.tvAddBankHintView;
      TextView tvAddBankHintView = (TextView) rootView.findViewById(id);
      if (tvAddBankHintView == null) {
        break missingId;
      }

      id = R.id.tvBankAccount;
      TextView tvBankAccount = (TextView) rootView.findViewById(id);
      if (tvBankAccount == null) {
        break missingId;
      }

      id = R.id.tvConfirmWithdraw;
      TextView tvConfirmWithdraw = (TextView) rootView.findViewById(id);
      if (tvConfirmWithdraw == null) {
        break missingId;
      }

      id = R.id.tvEdtPriceHint;
      TextView tvEdtPriceHint = (TextView) rootView.findViewById(id);
      if (tvEdtPriceHint == null) {
        break missingId;
      }

      id = R.id.tvGetVerificationCode;
      TextView tvGetVerificationCode = (TextView) rootView.findViewById(id);
      if (tvGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.tvPriceIcon;
      TextView tvPriceIcon = (TextView) rootView.findViewById(id);
      if (tvPriceIcon == null) {
        break missingId;
      }

      id = R.id.tvTroubleNumber;
      TextView tvTroubleNumber = (TextView) rootView.findViewById(id);
      if (tvTroubleNumber == null) {
        break missingId;
      }

      id = R.id.tvUserHint;
      TextView tvUserHint = (TextView) rootView.findViewById(id);
      if (tvUserHint == null) {
        break missingId;
      }

      id = R.id.tvVerificationCode;
      TextView tvVerificationCode = (TextView) rootView.findViewById(id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // Uses the same argument order as the constructor. Adding a view means adding a field, a
      // lookup block, and a slot both here and in the constructor.
      return new FragmentFastWithdrawBinding((ConstraintLayout) rootView, btnAddBank, etPrice,
          etVerificationCode, ivBankIcon, layoutAddBank, layoutChooseBank, layoutConfirmWithdraw,
          layoutVerifyCode, layoutWithDrawBalance, tvAddBankHint, tvAddBankHintView, tvBankAccount,
          tvConfirmWithdraw, tvEdtPriceHint, tvGetVerificationCode, tvPriceIcon, tvTroubleNumber,
          tvUserHint, tvVerificationCode);
    }
    // Reached only through a break, with id holding the missing view; getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
