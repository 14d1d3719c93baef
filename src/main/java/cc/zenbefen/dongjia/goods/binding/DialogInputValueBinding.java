/*
 * Binds the goods_dialog_input_value layout, a RelativeLayout holding an EditText and a TextView,
 * so callers reach both views through fields. bind either returns both views or throws an
 * exception naming the one that is missing.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class DialogInputValueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etValue;

  @NonNull
  public final TextView tvSubmit;

  private DialogInputValueBinding(@NonNull RelativeLayout rootView, @NonNull EditText etValue,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etValue = etValue;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here even when a parent is given. Attachment happens only through
    // the addView call below, so the value bind receives stays this layout's own root.
    View root = inflater.inflate(R.layout.goods_dialog_input_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_value;
      EditText etValue = rootView.findViewById(id);
      if (etValue == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new DialogInputValueBinding((RelativeLayout) rootView, etValue, tvSubmit);
    }
    // Reached only by a break, with id holding et_value or tv_submit, whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
