/*
 * Gives typed field access to the editor, counter and save toolbar of the
 * im_fragment_reply_content_edit layout. inflate builds the tree and passes its root to bind. bind
 * resolves each child by id, wraps the toolbar view in a ToolbarIncludeWithSaveBinding, and builds
 * the instance only when all lookups succeed.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ReplyContentEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etContent;

  /**
   * A nested binding produced by ToolbarIncludeWithSaveBinding.bind from the view under
   * R.id.toolbar, not the view itself.
   */
  @NonNull
  public final ToolbarIncludeWithSaveBinding toolbar;

  @NonNull
  public final TextView tvCount;

  private ReplyContentEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etContent,
      @NonNull ToolbarIncludeWithSaveBinding toolbar, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.toolbar = toolbar;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyContentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyContentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params without attaching it. A
    // true attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.im_fragment_reply_content_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyContentEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.etContent;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs between lookups, so anything thrown by the nested bind surfaces before tvCount is
      // checked.
      ToolbarIncludeWithSaveBinding binding_toolbar = ToolbarIncludeWithSaveBinding.bind(toolbar);

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // children were found.
      return new ReplyContentEditBinding((ConstraintLayout) rootView, etContent, binding_toolbar,
          tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
