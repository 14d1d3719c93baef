/*
 * Wraps the im_toolbar_include_with_save layout, a ConstraintLayout toolbar with a save TextView.
 * bind treats the root itself as the toolbar, so only tvSave is looked up, and it throws with that
 * ID's name if the view is absent.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ToolbarIncludeWithSaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind casts the root into both fields.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView save;

  private ToolbarIncludeWithSaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout toolbar, @NonNull TextView save) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarIncludeWithSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarIncludeWithSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.im_toolbar_include_with_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarIncludeWithSaveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is not a lookup, so it cannot trigger the missing-ID path. Only the cast can throw,
      // with ClassCastException, if the root is not a ConstraintLayout.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      id = R.id.tvSave;
      TextView save = (TextView) rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      return new ToolbarIncludeWithSaveBinding((ConstraintLayout) rootView, toolbar, save);
    }
    // Only tvSave can reach this point, since it is the only ID checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
