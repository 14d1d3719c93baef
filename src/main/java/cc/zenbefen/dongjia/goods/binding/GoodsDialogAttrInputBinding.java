/*
 * Wraps the goods_dialog_attr_input layout, a FrameLayout holding a submit text, a Material
 * TextInputEditText and a spacer view. inflate builds the view and passes it to bind. bind
 * resolves btnSubmit, edtInput and space in order, and either returns the holder or throws naming
 * the first id it could not find.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

import com.google.android.material.textfield.TextInputEditText;

public final class GoodsDialogAttrInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextInputEditText inputEdit;

  /**
   * Declared as plain View, so the space id may belong to any widget class without breaking the
   * lookup.
   */
  @NonNull
  public final View spaceView;

  private GoodsDialogAttrInputBinding(@NonNull FrameLayout rootView,
      @NonNull TextView submitButton, @NonNull TextInputEditText inputEdit,
      @NonNull View spaceView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputEdit = inputEdit;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDialogAttrInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDialogAttrInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the inflater returns the layout root itself; when
    // attachToParent is true, the explicit addView below attaches that root instead.
    View root = inflater.inflate(R.layout.goods_dialog_attr_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDialogAttrInputBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btnSubmit;
      TextView submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.edtInput;
      // The matched view must be a TextInputEditText or a subclass; any other class with id
      // edtInput causes a ClassCastException rather than the missing-view message.
      TextInputEditText inputEdit = rootView.findViewById(id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.space;
      View spaceView = rootView.findViewById(id);
      if (spaceView == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, because the constructor and getRoot are
      // typed that way.
      return new GoodsDialogAttrInputBinding((FrameLayout) rootView, submitButton, inputEdit,
          spaceView);
    }
    // The message shows the resource name in package:type/entry form, e.g. ending in id/edtInput
    // when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
