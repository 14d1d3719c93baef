/*
 * Binds the multi-payment fragment layout to typed view references. inflate builds the view tree
 * from paycenter_fragment_multi_payment, and bind looks up twenty-four child views by id. bind
 * stores them in final public fields next to the FrameLayout root. Both inflate overloads end in
 * bind, so the same lookups and checks run whether the view is freshly inflated or already
 * existed. Because bind throws instead of returning a partial result, a binding that exists has
 * every field set.
 */
package cc.zenbefen.dongjia.paycenter.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.paycenter.R;

public final class FragmentMultiPaymentBinding implements ViewBinding {
  /**
   * Root of the bound layout. getRoot and getRootLayout both return it; getRootLayout gives the
   * FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnLeft;

  @NonNull
  public final Button btnPayConfirm;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etPayAmount;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivAliPay;

  /**
   * Typed as a TextView although its name suggests an image. bind assigns the view with id iv_edit
   * to a TextView, so the layout must place a TextView or a subclass under that id.
   */
  @NonNull
  public final TextView ivEdit;

  @NonNull
  public final ImageView ivWeChatPay;

  @NonNull
  public final LinearLayout layoutAliPay;

  @NonNull
  public final LinearLayout layoutRemainTime;

  @NonNull
  public final LinearLayout layoutWeChatPay;

  /**
   * Typed as a plain View, so any widget carrying the line id satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ProgressBar pbOrderPaymentProgress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAlreadyPayAmount;

  @NonNull
  public final TextView tvOrderTotalAmount;

  @NonNull
  public final TextView tvPayTimeout;

  @NonNull
  public final TextView tvRemainAmount;

  @NonNull
  public final TextView tvRemainTimeDay;

  @NonNull
  public final TextView tvRemainTimeDayUnit;

  @NonNull
  public final TextView tvRemainTimeHour;

  @NonNull
  public final TextView tvRemainTimeHourUnit;

  @NonNull
  public final TextView tvRemainTimeMinute;

  @NonNull
  public final TextView tvRemainTimeSeconds;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentMultiPaymentBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnLeft,
      @NonNull Button btnPayConfirm, @NonNull ConstraintLayout clTitle,
      @NonNull EditText etPayAmount, @NonNull FrameLayout frameLayout, @NonNull ImageView ivAliPay,
      @NonNull TextView ivEdit, @NonNull ImageView ivWeChatPay, @NonNull LinearLayout layoutAliPay,
      @NonNull LinearLayout layoutRemainTime, @NonNull LinearLayout layoutWeChatPay,
      @NonNull View line, @NonNull ProgressBar pbOrderPaymentProgress, @NonNull TextView title,
      @NonNull TextView tvAlreadyPayAmount, @NonNull TextView tvOrderTotalAmount,
      @NonNull TextView tvPayTimeout, @NonNull TextView tvRemainAmount,
      @NonNull TextView tvRemainTimeDay, @NonNull TextView tvRemainTimeDayUnit,
      @NonNull TextView tvRemainTimeHour, @NonNull TextView tvRemainTimeHourUnit,
      @NonNull TextView tvRemainTimeMinute, @NonNull TextView tvRemainTimeSeconds) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnPayConfirm = btnPayConfirm;
    this.clTitle = clTitle;
    this.etPayAmount = etPayAmount;
    this.frameLayout = frameLayout;
    this.ivAliPay = ivAliPay;
    this.ivEdit = ivEdit;
    this.ivWeChatPay = ivWeChatPay;
    this.layoutAliPay = layoutAliPay;
    this.layoutRemainTime = layoutRemainTime;
    this.layoutWeChatPay = layoutWeChatPay;
    this.line = line;
    this.pbOrderPaymentProgress = pbOrderPaymentProgress;
    this.title = title;
    this.tvAlreadyPayAmount = tvAlreadyPayAmount;
    this.tvOrderTotalAmount = tvOrderTotalAmount;
    this.tvPayTimeout = tvPayTimeout;
    this.tvRemainAmount = tvRemainAmount;
    this.tvRemainTimeDay = tvRemainTimeDay;
    this.tvRemainTimeDayUnit = tvRemainTimeDayUnit;
    this.tvRemainTimeHour = tvRemainTimeHour;
    this.tvRemainTimeHourUnit = tvRemainTimeHourUnit;
    this.tvRemainTimeMinute = tvRemainTimeMinute;
    this.tvRemainTimeSeconds = tvRemainTimeSeconds;
  }

  /**
   * Meets the ViewBinding contract by delegating to getRootLayout, so code that uses the interface
   * gets the same root object.
   */
  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view by hand afterwards. This keeps
    // root as the layout's own root rather than the parent, which is what bind needs, while parent
    // can still supply layout params.
    View root = inflater.inflate(R.layout.paycenter_fragment_multi_payment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. The one-argument overload passes a null parent
      // together with false, so it never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiPaymentBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up. After a break it names the first view that was not
    // found, which the error message below reports.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below. Only the return at the end
    // of the block leaves the method normally.
    missingId: {
      // Lookups run in a fixed order. If several views are absent, only the first one in this
      // order is reported.
      id = R.id.btn_left;
      // findViewById searches the whole subtree under rootView, so these views may sit at any
      // depth. Its generic result is cast to the local type, which throws ClassCastException if
      // the view with this id has a different type.
      ImageView btnLeft = rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnPayConfirm;
      Button btnPayConfirm = rootView.findViewById(id);
      if (btnPayConfirm == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.etPayAmount;
      EditText etPayAmount = rootView.findViewById(id);
      if (etPayAmount == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = rootView.findViewById(id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ivAliPay;
      ImageView ivAliPay = rootView.findViewById(id);
      if (ivAliPay == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      TextView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivWeChatPay;
      ImageView ivWeChatPay = rootView.findViewById(id);
      if (ivWeChatPay == null) {
        break missingId;
      }

      id = R.id.layoutAliPay;
      LinearLayout layoutAliPay = rootView.findViewById(id);
      if (layoutAliPay == null) {
        break missingId;
      }

      id = R.id.layoutRemainTime;
      LinearLayout layoutRemainTime = rootView.findViewById(id);
      if (layoutRemainTime == null) {
        break missingId;
      }

      id = R.id.layoutWeChatPay;
      LinearLayout layoutWeChatPay = rootView.findViewById(id);
      if (layoutWeChatPay == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pbOrderPaymentProgress;
      ProgressBar pbOrderPaymentProgress = rootView.findViewById(id);
      if (pbOrderPaymentProgress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAlreadyPayAmount;
      TextView tvAlreadyPayAmount = rootView.findViewById(id);
      if (tvAlreadyPayAmount == null) {
        break missingId;
      }

      id = R.id.tvOrderTotalAmount;
      TextView tvOrderTotalAmount = rootView.findViewById(id);
      if (tvOrderTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvPayTimeout;
      TextView tvPayTimeout = rootView.findViewById(id);
      if (tvPayTimeout == null) {
        break missingId;
      }

      id = R.id.tvRemainAmount;
      TextView tvRemainAmount = rootView.findViewById(id);
      if (tvRemainAmount == null) {
        break missingId;
      }

      id = R.id.tvRemainTimeDay;
      TextView tvRemainTimeDay = rootView.findViewById(id);
      if (tvRemainTimeDay == null) {
        break missingId;
      }

      id = R.id.tvRemainTimeDayUnit;
      TextView tvRemainTimeDayUnit = rootView.findViewById(id);
      if (tvRemainTimeDayUnit == null) {
        break missingId;
      }

      id = R.id.tvRemainTimeHour;
      TextView tvRemainTimeHour = rootView.findViewById(id);
      if (tvRemainTimeHour == null) {
        break missingId;
      }

      id = R.id.tvRemainTimeHourUnit;
      TextView tvRemainTimeHourUnit = rootView.findViewById(id);
      if (tvRemainTimeHourUnit == null) {
        break missingId;
      }

      id = R.id.tvRemainTimeMinute;
      TextView tvRemainTimeMinute = rootView.findViewById(id);
      if (tvRemainTimeMinute == null) {
        break missingId;
      }

      id = R.id.tvRemainTimeSeconds;
      TextView tvRemainTimeSeconds = rootView.findViewById(id);
      if (tvRemainTimeSeconds == null) {
        break missingId;
      }

      // The passed view must itself be a FrameLayout, not just contain one. Any other root type
      // fails this cast with ClassCastException, even when all twenty-four children were found.
      return new FragmentMultiPaymentBinding((FrameLayout) rootView, btnLeft, btnPayConfirm,
          clTitle, etPayAmount, frameLayout, ivAliPay, ivEdit, ivWeChatPay, layoutAliPay,
          layoutRemainTime, layoutWeChatPay, line, pbOrderPaymentProgress, title, tvAlreadyPayAmount,
          tvOrderTotalAmount, tvPayTimeout, tvRemainAmount, tvRemainTimeDay, tvRemainTimeDayUnit,
          tvRemainTimeHour, tvRemainTimeHourUnit, tvRemainTimeMinute, tvRemainTimeSeconds);
    }
    // Turns the numeric id into its resource name in the package:type/entry form, so the exception
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here at bind time keeps a null from ever reaching the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
