/*
 * Inflates or wraps the security-deposit dialog layout, whose root is a ConstraintLayout. It keeps
 * its close image, a rule selector image, and five texts for the absolved price, paid and needed
 * deposit, the rule and the pay action. Both inflate overloads end in bind. bind finds the seven
 * children in a fixed order and builds the binding, or throws naming the first missing id.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

/**
 * @see R.layout#scene_dialog_buy_session_security_deposit
 */
public final class SecurityDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, unlike the other bindings' close images. The view under iv_close
   * in this layout must be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final ImageView depositRuleSelector;

  @NonNull
  public final TextView absolveDepositPriceText;

  @NonNull
  public final TextView depositAlreadyPaidText;

  @NonNull
  public final TextView depositNeedPayText;

  @NonNull
  public final TextView depositRuleText;

  /**
   * Typed as TextView, so any TextView subclass with id tv_pay satisfies the lookup.
   */
  @NonNull
  public final TextView payText;

  /**
   * Private; built only by bind once all seven views are found, so no field is ever null.
   */
  private SecurityDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeImage, @NonNull ImageView depositRuleSelector,
      @NonNull TextView absolveDepositPriceText, @NonNull TextView depositAlreadyPaidText,
      @NonNull TextView depositNeedPayText, @NonNull TextView depositRuleText,
      @NonNull TextView payText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.depositRuleSelector = depositRuleSelector;
    this.absolveDepositPriceText = absolveDepositPriceText;
    this.depositAlreadyPaidText = depositAlreadyPaidText;
    this.depositNeedPayText = depositNeedPayText;
    this.depositRuleText = depositRuleText;
    this.payText = payText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so inflate returns the layout root and the parent only
    // supplies layout params. A true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_dialog_buy_session_security_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityDepositBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block jumps to the throw, with id still holding the failed lookup.
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest is reported.
      id = R.id.iv_close;
      AppCompatImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.iv_deposit_rule_selector;
      ImageView depositRuleSelector = rootView.findViewById(id);
      if (depositRuleSelector == null) {
        break missingId;
      }

      id = R.id.tv_absolve_deposit_price;
      TextView absolveDepositPriceText = rootView.findViewById(id);
      if (absolveDepositPriceText == null) {
        break missingId;
      }

      id = R.id.tv_deposit_already_paid;
      TextView depositAlreadyPaidText = rootView.findViewById(id);
      if (depositAlreadyPaidText == null) {
        break missingId;
      }

      id = R.id.tv_deposit_need_pay;
      TextView depositNeedPayText = rootView.findViewById(id);
      if (depositNeedPayText == null) {
        break missingId;
      }

      id = R.id.tv_deposit_rule;
      TextView depositRuleText = rootView.findViewById(id);
      if (depositRuleText == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView payText = rootView.findViewById(id);
      if (payText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the five TextViews could be swapped
      // without a compile error. The cast requires a ConstraintLayout root.
      return new SecurityDepositBinding((ConstraintLayout) rootView, closeImage,
          depositRuleSelector, absolveDepositPriceText, depositAlreadyPaidText, depositNeedPayText,
          depositRuleText, payText);
    }
    // Produces a package:id/entry name, for example one ending in id/tv_pay when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
