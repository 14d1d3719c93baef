/*
 * Gives typed access to the five child views of the withdraw dialog layout. inflate builds the
 * tree from the layout resource and passes its root to bind. bind finds each view by ID in field
 * order and throws a NullPointerException naming the first missing ID. Otherwise it wraps the
 * root, cast to ConstraintLayout, with those views in final fields.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class DialogWithdrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vCuttingLine;

  private DialogWithdrawBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvConfirm,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle, @NonNull View vBg,
      @NonNull View vCuttingLine) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
    this.vCuttingLine = vCuttingLine;
  }

  @NonNull
  public ConstraintLayout getLayoutRoot() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getLayoutRoot();
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root here, and attaching is done separately
    // below. A true attachToParent therefore needs a non-null parent, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.trade_line_fragment_dialog_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this labeled block therefore
    // leaves id on the first view that was not found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.tvConfirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.vCuttingLine;
      View vCuttingLine = rootView.findViewById(id);
      if (vCuttingLine == null) {
        break missingId;
      }

      return new DialogWithdrawBinding((ConstraintLayout) rootView, tvConfirm, tvMessage, tvTitle,
          vBg, vCuttingLine);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing vBg
    // gives a message ending in id/vBg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
