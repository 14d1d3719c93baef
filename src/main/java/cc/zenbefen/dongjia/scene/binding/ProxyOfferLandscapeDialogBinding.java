/*
 * Binds the landscape proxy offer dialog layout, with the same eleven view ids and field types as
 * ProxyOfferDialogBinding but a FrameLayout root. Inflate produces the tree, and bind checks each
 * id in a fixed order, constructing the binding only when all are found. Every public field is
 * therefore non-null and final. getRoot returns FrameLayout here, not ConstraintLayout, so code
 * that handles both dialogs can treat the child fields alike but not the root type.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ProxyOfferLandscapeDialogBinding implements ViewBinding {
  /**
   * Unlike in ProxyOfferDialogBinding, the root is a FrameLayout. The cast in bind fails with
   * ClassCastException on any other root type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnAdd;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final ImageView btnDecrease;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout btnRule;

  /**
   * A ConstraintLayout nested inside the FrameLayout root, found by id like the other children.
   */
  @NonNull
  public final ConstraintLayout layoutPrice;

  /**
   * Plain View type, so any view class under the segment id passes the lookup.
   */
  @NonNull
  public final View segment;

  @NonNull
  public final TextView textRule;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  private ProxyOfferLandscapeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView btnAdd, @NonNull TextView btnCancel, @NonNull AppCompatImageView btnClose,
      @NonNull ImageView btnDecrease, @NonNull TextView btnOk, @NonNull LinearLayout btnRule,
      @NonNull ConstraintLayout layoutPrice, @NonNull View segment, @NonNull TextView textRule,
      @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnDecrease = btnDecrease;
    this.btnOk = btnOk;
    this.btnRule = btnRule;
    this.layoutPrice = layoutPrice;
    this.segment = segment;
    this.textRule = textRule;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProxyOfferLandscapeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProxyOfferLandscapeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the FrameLayout root itself. Passing true would
    // return the parent, which is not the view bind expects.
    View root = inflater.inflate(R.layout.scene_layout_dialog_proxy_offer_landscape, parent, false);
    if (attachToParent) {
      // Attaches by hand after inflation. This requires a non-null parent when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProxyOfferLandscapeDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Checks stop at the first miss, in order from btnAdd to tvTitle. If btnOk and segment were
      // both absent, only btnOk, the fifth check, is named.
      id = R.id.btnAdd;
      ImageView btnAdd = rootView.findViewById(id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDecrease;
      ImageView btnDecrease = rootView.findViewById(id);
      if (btnDecrease == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnRule;
      LinearLayout btnRule = rootView.findViewById(id);
      if (btnRule == null) {
        break missingId;
      }

      id = R.id.layoutPrice;
      ConstraintLayout layoutPrice = rootView.findViewById(id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.segment;
      View segment = rootView.findViewById(id);
      if (segment == null) {
        break missingId;
      }

      id = R.id.textRule;
      TextView textRule = rootView.findViewById(id);
      if (textRule == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor receives the root and the eleven views in declaration order.
      return new ProxyOfferLandscapeDialogBinding((FrameLayout) rootView, btnAdd, btnCancel, btnClose,
          btnDecrease, btnOk, btnRule, layoutPrice, segment, textRule, tvPrice, tvTitle);
    }
    // getResourceName converts the failing id into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
