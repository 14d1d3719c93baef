/*
 * Holds typed references to the two text views of the scene_item_anonymous_paddle_dialog layout,
 * so callers reach them as fields instead of repeating id lookups. Either inflate overload builds
 * the view tree and passes its root to bind. bind resolves each required child by id and then
 * either builds the holder or throws, naming the first id it could not find. The fields are final
 * and set once, so a holder stays tied to the one tree it was built from.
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

public final class AnonymousPaddleDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView selectedText;

  private AnonymousPaddleDialogBinding(@NonNull ConstraintLayout rootView,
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
  public static AnonymousPaddleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with the parent but with attachToRoot false, so the parent can supply
   * layout params for it, and it is attached by hand only when asked. The parent must be non-null
   * whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static AnonymousPaddleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_item_anonymous_paddle_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnonymousPaddleDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A complete set of views returns from inside this block, so the code after it runs only when
    // a lookup failed.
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

      return new AnonymousPaddleDialogBinding((ConstraintLayout) rootView, numberText,
          selectedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
