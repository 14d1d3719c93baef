/*
 * Binds the sub-bank list activity layout: a ConstraintLayout root with eight required children.
 * These are three LinearLayouts, an EditText, an ImageView, a RecyclerView, a StatusLayoutBig and
 * a TextView. Both inflate overloads pass the layout root to bind, which looks up the eight ids in
 * a fixed order. bind builds the binding only when all are found; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;
import cc.zenbefen.dongjia.widgets.StatusLayoutBig;

public final class SubBankListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnOnlineService;

  @NonNull
  public final LinearLayout btnPhoneService;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * status_layout must resolve to a StatusLayoutBig. The assignment from findViewById casts to
   * that type, so a different view type with this id throws ClassCastException rather than the
   * missing-view exception.
   */
  @NonNull
  public final StatusLayoutBig statusLayout;

  @NonNull
  public final TextView cancel;

  /**
   * Receives the eight views in bind's lookup order and stores them without checks. This is why it
   * stays private and is reached only after every lookup has succeeded.
   */
  private SubBankListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnOnlineService, @NonNull LinearLayout btnPhoneService,
      @NonNull EditText input, @NonNull ImageView clear, @NonNull LinearLayout layoutService,
      @NonNull RecyclerView recyclerView, @NonNull StatusLayoutBig statusLayout,
      @NonNull TextView cancel) {
    this.rootView = rootView;
    this.btnOnlineService = btnOnlineService;
    this.btnPhoneService = btnPhoneService;
    this.input = input;
    this.clear = clear;
    this.layoutService = layoutService;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubBankListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubBankListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent but never attached by the inflater, so the returned
    // view is the ConstraintLayout root that bind expects. attachToParent true then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.trade_line_activity_sub_bank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubBankListBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id.
    int id;
    missingId: {
      // Checks run in field order. A layout missing both btn_online_service and tv_cancel reports
      // btn_online_service, and no later id is searched once one fails.
      id = R.id.btn_online_service;
      LinearLayout btnOnlineService = rootView.findViewById(id);
      if (btnOnlineService == null) {
        break missingId;
      }

      id = R.id.btn_phone_service;
      LinearLayout btnPhoneService = rootView.findViewById(id);
      if (btnPhoneService == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clear = rootView.findViewById(id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.layout_service;
      LinearLayout layoutService = rootView.findViewById(id);
      if (layoutService == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayoutBig statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a root of another type fails with
      // ClassCastException only after all eight children were found.
      return new SubBankListBinding2((ConstraintLayout) rootView, btnOnlineService, btnPhoneService,
          input, clear, layoutService, recyclerView, statusLayout, cancel);
    }
    // id still holds the failed lookup from the break above, so the message names exactly one view
    // even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
