/*
 * Gives typed field access to the views of the im_fragment_dialog_refund_list layout: a title row
 * with a close control, and a list. inflate builds the tree and passes its root to bind. bind
 * resolves each child by id, casts the root to ConstraintLayout and throws, naming the first
 * missing id.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class RefundListDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final LinearLayout layoutTitle;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Bound from R.id.title_dialog, so the id uses the underscore spelling while the field does not.
   */
  @NonNull
  public final TextView titleDialog;

  private RefundListDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull LinearLayout layoutTitle, @NonNull RecyclerView recycleView,
      @NonNull TextView titleDialog) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutTitle = layoutTitle;
    this.recycleView = recycleView;
    this.titleDialog = titleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays unattached and takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. It is attached explicitly below when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.im_fragment_dialog_refund_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if layoutTitle is found but recycleView is not, id equals R.id.recycleView at the
   * break and title_dialog is never looked up.
   */
  @NonNull
  public static RefundListDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycleView;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.title_dialog;
      TextView titleDialog = rootView.findViewById(id);
      if (titleDialog == null) {
        break missingId;
      }

      return new RefundListDialogBinding((ConstraintLayout) rootView, btnClose, layoutTitle,
          recycleView, titleDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
