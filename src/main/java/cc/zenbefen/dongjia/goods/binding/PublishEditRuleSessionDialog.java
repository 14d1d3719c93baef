/*
 * Binds a dialog layout rooted in a FrameLayout that contains a title bar container, a title text,
 * close and submit controls and a RecyclerView. Every reference is found once in bind, which
 * either inflate overload reaches, so dialog code can use the fields directly. Nothing here sets
 * an adapter or layout manager on the list.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class PublishEditRuleSessionDialog implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  private PublishEditRuleSessionDialog(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull TextView btnSubmit, @NonNull ConstraintLayout layoutTitle,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublishEditRuleSessionDialog inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the dialog root is inflated with no container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublishEditRuleSessionDialog inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the dialog root rather than the parent, because the inflater never attaches; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.goods_publish_edit_rule_session_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublishEditRuleSessionDialog bind(@NonNull View rootView) {
    // Each missing child view breaks out to the exception below with its id.
    int id;
    missingId: {
      id = R.id.btnClose;
      // Lookups run btnClose, btnSubmit, layoutTitle, recyclerView, then tvTitle, and stop at the
      // first null.
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      // btnSubmit is found as a plain TextView, while btnClose is an ImageView; a view of another
      // type under either id fails with a ClassCastException at assignment.
      TextView btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      ConstraintLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five children exist at this point; the root must still be a FrameLayout for the cast.
      return new PublishEditRuleSessionDialog((FrameLayout) rootView, btnClose, btnSubmit,
          layoutTitle, recyclerView, tvTitle);
    }
    // For example, a layout missing the recyclerView id breaks out with id equal to
    // R.id.recyclerView, and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
