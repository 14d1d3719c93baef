/*
 * Binds the progress bar and three amount text views of the
 * order_item_pay_result_step_pay_info_details layout under a LinearLayout root. inflate builds the
 * tree and calls bind. bind looks up each id in field order and builds the instance only if all
 * four are present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;

public final class PayResultStepPayInfoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ProgressBar, so the progress_bar id must resolve to that class or a subclass.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAlreadyPay;

  @NonNull
  public final TextView tvNeedPay;

  @NonNull
  public final TextView tvOrderAmount;

  /**
   * Private; bind is the only caller, so every field is non-null.
   */
  private PayResultStepPayInfoDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvAlreadyPay,
      @NonNull TextView tvNeedPay, @NonNull TextView tvOrderAmount) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.tvAlreadyPay = tvAlreadyPay;
    this.tvNeedPay = tvNeedPay;
    this.tvOrderAmount = tvOrderAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultStepPayInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultStepPayInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.order_item_pay_result_step_pay_info_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultStepPayInfoDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    // All four lookups share one exit: any null breaks here, and id then identifies the culprit.
    missingId: {
      // Checked first, so if it is missing the error names progress_bar even when the text views
      // are also absent.
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_already_pay;
      TextView tvAlreadyPay = rootView.findViewById(id);
      if (tvAlreadyPay == null) {
        break missingId;
      }

      id = R.id.tv_need_pay;
      TextView tvNeedPay = rootView.findViewById(id);
      if (tvNeedPay == null) {
        break missingId;
      }

      id = R.id.tv_order_amount;
      TextView tvOrderAmount = rootView.findViewById(id);
      if (tvOrderAmount == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PayResultStepPayInfoDetailsBinding((LinearLayout) rootView, progressBar,
          tvAlreadyPay, tvNeedPay, tvOrderAmount);
    }
    // id holds the last id assigned before the break. For example, if tv_need_pay is missing, the
    // lookups for progress_bar and tv_already_pay have passed, and the message names tv_need_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
