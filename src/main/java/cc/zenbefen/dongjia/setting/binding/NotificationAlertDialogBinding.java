/*
 * Binds the setting_dialog_notification_alert layout to typed fields for six child views: a close
 * ImageView, an OK Button, two check ImageViews and the two LinearLayoutCompat rows that hold
 * them. inflate creates the hierarchy and hands it to bind. bind resolves each ID in order and
 * either builds the binding or throws for the first missing ID.
 */
package cc.zenbefen.dongjia.setting.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.setting.R;

public final class NotificationAlertDialogBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivCheckExpress;

  @NonNull
  public final ImageView ivCheckMarket;

  @NonNull
  public final LinearLayoutCompat layoutExpress;

  @NonNull
  public final LinearLayoutCompat layoutMarket;

  /**
   * Private, so instances come only from bind after all six references have been checked. The
   * arguments in bind must follow this parameter order, since three are ImageViews and two are
   * LinearLayoutCompats.
   */
  private NotificationAlertDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull Button btnOk, @NonNull ImageView ivCheckExpress,
      @NonNull ImageView ivCheckMarket, @NonNull LinearLayoutCompat layoutExpress,
      @NonNull LinearLayoutCompat layoutMarket) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnOk = btnOk;
    this.ivCheckExpress = ivCheckExpress;
    this.ivCheckMarket = ivCheckMarket;
    this.layoutExpress = layoutExpress;
    this.layoutMarket = layoutMarket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static NotificationAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach the view; parent only supplies layout params. When attachToParent
   * is true, parent must be non-null for the addView call.
   */
  @NonNull
  public static NotificationAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_dialog_notification_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs all six IDs in rootView's subtree, including rootView itself. A root that is not a
   * ConstraintLayout passes the lookups and then fails at the cast with ClassCastException.
   */
  @NonNull
  public static NotificationAlertDialogBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    // A break from this block skips construction and reaches the error path with id set to the
    // lookup that returned null.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOk;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivCheckExpress;
      ImageView ivCheckExpress = rootView.findViewById(id);
      if (ivCheckExpress == null) {
        break missingId;
      }

      id = R.id.ivCheckMarket;
      ImageView ivCheckMarket = rootView.findViewById(id);
      if (ivCheckMarket == null) {
        break missingId;
      }

      id = R.id.layoutExpress;
      LinearLayoutCompat layoutExpress = rootView.findViewById(id);
      if (layoutExpress == null) {
        break missingId;
      }

      id = R.id.layoutMarket;
      LinearLayoutCompat layoutMarket = rootView.findViewById(id);
      if (layoutMarket == null) {
        break missingId;
      }

      return new NotificationAlertDialogBinding((ConstraintLayout) rootView, btnClose, btnOk,
          ivCheckExpress, ivCheckMarket, layoutExpress, layoutMarket);
    }
    // Reports only the first missing ID in lookup order. For example, if ivCheckMarket and
    // layoutMarket are both absent, the message names ivCheckMarket.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
