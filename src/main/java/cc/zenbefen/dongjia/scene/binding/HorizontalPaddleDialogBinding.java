/*
 * Exposes the number and selected text views of the scene_item_anonymous_paddle_dialog_horizontal
 * layout as final fields. The flow and the ids it matches, tv_number then tv_selected, are the
 * same as in AnonymousPaddleDialogBinding. Both layouts must keep these two ids on a
 * ConstraintLayout root for their bindings to succeed.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class HorizontalPaddleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView selectedText;

  private HorizontalPaddleDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView numberText, @NonNull TextView selectedText) {
    this.rootView = rootView;
    this.numberText = numberText;
    this.selectedText = selectedText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalPaddleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalPaddleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params. With attachToParent true the root is added
    // once by addView, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.scene_item_anonymous_paddle_dialog_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalPaddleDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still naming it, so the throw after the block
    // reports that view.
    missingId: {
      id = R.id.tv_number;
      TextView numberText = rootView.findViewById(id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView selectedText = rootView.findViewById(id);
      if (selectedText == null) {
        break missingId;
      }

      // Both text views were found. The cast requires the root of the horizontal layout to be a
      // ConstraintLayout.
      return new HorizontalPaddleDialogBinding((ConstraintLayout) rootView, numberText,
          selectedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
