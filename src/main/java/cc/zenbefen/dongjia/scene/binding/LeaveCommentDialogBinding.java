/*
 * Binds the three child views of the scene_dialog_fragment_leave_comment layout, plus its
 * RelativeLayout root, to final fields. inflate builds the tree and passes its root to bind. bind
 * fetches each view by id and either returns a complete instance or throws, so no field of a
 * returned binding is null.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class LeaveCommentDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCount;

  private LeaveCommentDialogBinding(@NonNull RelativeLayout rootView, @NonNull EditText etComment,
      @NonNull TextView tvConfirm, @NonNull TextView tvCount) {
    this.rootLayout = rootView;
    this.etComment = etComment;
    this.tvConfirm = tvConfirm;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LeaveCommentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaveCommentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's own root, which bind needs; the parent, if given,
    // only supplies LayoutParams until addView attaches the view. A true flag with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_leave_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects a RelativeLayout root. Lookups run in the order et_comment, tv_confirm, tv_count, so
   * the first of these that is missing is the one reported.
   */
  @NonNull
  public static LeaveCommentDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.et_comment;
      EditText etComment = rootView.findViewById(id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      return new LeaveCommentDialogBinding((RelativeLayout) rootView, etComment, tvConfirm,
          tvCount);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
