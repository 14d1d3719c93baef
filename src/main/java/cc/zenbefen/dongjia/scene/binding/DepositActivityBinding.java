/*
 * Binds the scene_activity_deposit layout to seventeen typed children: a confirm button, a
 * divider, four dot views, a flow image, a toolbar view and nine text views for deposit amounts,
 * rules and four descriptions. inflate builds the tree, attaches it to a parent only when asked,
 * and hands the root to bind. bind can also wrap a root inflated elsewhere. It resolves the ids in
 * a fixed sequence and either returns a holder with every field non-null or throws, naming the
 * first missing id. A layout change that drops or renames one of these ids is therefore caught the
 * first time the screen is bound.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class DepositActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * divider, the four dots and toolbar are kept as plain View, so only View methods such as
   * visibility or background are available without a cast. Any view class placed under those ids
   * satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dot1;

  @NonNull
  public final View dot2;

  @NonNull
  public final View dot3;

  @NonNull
  public final View dot4;

  @NonNull
  public final ImageView flowImage;

  @NonNull
  public final View toolbar;

  /**
   * The nine TextView fields from here on are all required. If any of them is missing, bind
   * throws, even if the caller never touches that field.
   */
  @NonNull
  public final TextView absolveDepositPriceText;

  @NonNull
  public final TextView depositAlreadyPaidText;

  @NonNull
  public final TextView depositNeedPayText;

  @NonNull
  public final TextView depositRuleText;

  @NonNull
  public final TextView depositSupRuleText;

  @NonNull
  public final TextView description1Text;

  @NonNull
  public final TextView description2Text;

  @NonNull
  public final TextView description3Text;

  @NonNull
  public final TextView description4Text;

  private DepositActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull View divider, @NonNull View dot1, @NonNull View dot2,
      @NonNull View dot3, @NonNull View dot4, @NonNull ImageView flowImage, @NonNull View toolbar,
      @NonNull TextView absolveDepositPriceText, @NonNull TextView depositAlreadyPaidText,
      @NonNull TextView depositNeedPayText, @NonNull TextView depositRuleText,
      @NonNull TextView depositSupRuleText, @NonNull TextView description1Text,
      @NonNull TextView description2Text, @NonNull TextView description3Text,
      @NonNull TextView description4Text) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.divider = divider;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.flowImage = flowImage;
    this.toolbar = toolbar;
    this.absolveDepositPriceText = absolveDepositPriceText;
    this.depositAlreadyPaidText = depositAlreadyPaidText;
    this.depositNeedPayText = depositNeedPayText;
    this.depositRuleText = depositRuleText;
    this.depositSupRuleText = depositSupRuleText;
    this.description1Text = description1Text;
    this.description2Text = description2Text;
    this.description3Text = description3Text;
    this.description4Text = description4Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepositActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false makes inflate return the deposit layout's own
    // root rather than the parent, and bind needs that root to cast to ConstraintLayout. The
    // conditional addView then attaches it.
    View root = inflater.inflate(R.layout.scene_activity_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositActivityBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each of the seventeen lookups is a separate findViewById walk of the tree from the root, and
    // the first null ends the block. For example, if tv_description_3 is missing, id holds that
    // resource, the tv_description_4 lookup never runs and the message names tv_description_3.
    missingId: {
      id = R.id.btn_confirm;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dot_1;
      View dot1 = rootView.findViewById(id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot_2;
      View dot2 = rootView.findViewById(id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot_3;
      View dot3 = rootView.findViewById(id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot_4;
      View dot4 = rootView.findViewById(id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.iv_flow;
      ImageView flowImage = rootView.findViewById(id);
      if (flowImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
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

      id = R.id.tv_deposit_sup_rule;
      TextView depositSupRuleText = rootView.findViewById(id);
      if (depositSupRuleText == null) {
        break missingId;
      }

      id = R.id.tv_description_1;
      TextView description1Text = rootView.findViewById(id);
      if (description1Text == null) {
        break missingId;
      }

      id = R.id.tv_description_2;
      TextView description2Text = rootView.findViewById(id);
      if (description2Text == null) {
        break missingId;
      }

      id = R.id.tv_description_3;
      TextView description3Text = rootView.findViewById(id);
      if (description3Text == null) {
        break missingId;
      }

      id = R.id.tv_description_4;
      TextView description4Text = rootView.findViewById(id);
      if (description4Text == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view, matching the non-null annotations
      // on the fields. The cast fails with a ClassCastException if the root is not a
      // ConstraintLayout.
      return new DepositActivityBinding((ConstraintLayout) rootView, confirmButton, divider, dot1,
          dot2, dot3, dot4, flowImage, toolbar, absolveDepositPriceText, depositAlreadyPaidText,
          depositNeedPayText, depositRuleText, depositSupRuleText, description1Text,
          description2Text, description3Text, description4Text);
    }
    // The message names the id as a resource string, such as one ending in id/tv_deposit_rule, so
    // the missing view can be located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
