/*
 * Binds seven views of the scene_dialog_fragment_real_name_auth layout, two EditTexts among them,
 * plus its ConstraintLayout root, to final fields. inflate creates the tree and bind fetches each
 * view by id. bind returns a fully populated instance or throws a NullPointerException that names
 * the first id it could not find.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class RealNameAuthDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etIdCard;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHintPrefix;

  @NonNull
  public final TextView tvTitle;

  private RealNameAuthDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etIdCard, @NonNull EditText etName, @NonNull ImageView ivClose,
      @NonNull TextView tvHint, @NonNull TextView tvHintPrefix, @NonNull TextView tvTitle) {
    this.rootLayout = rootView;
    this.btnSubmit = btnSubmit;
    this.etIdCard = etIdCard;
    this.etName = etName;
    this.ivClose = ivClose;
    this.tvHint = tvHint;
    this.tvHintPrefix = tvHintPrefix;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static RealNameAuthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RealNameAuthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout root instead of parent; parent then
    // only provides LayoutParams, and addView below attaches the view when asked.
    View root = inflater.inflate(R.layout.scene_dialog_fragment_real_name_auth, parent, false);
    // A true flag requires a non-null parent; a null parent makes addView throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field order from btn_submit to tv_title, so when several ids are missing the
   * earliest one is reported. The ConstraintLayout cast at the end throws ClassCastException if
   * the root has another type.
   */
  @NonNull
  public static RealNameAuthDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_id_card;
      EditText etIdCard = rootView.findViewById(id);
      if (etIdCard == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_hint_prefix;
      TextView tvHintPrefix = rootView.findViewById(id);
      if (tvHintPrefix == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new RealNameAuthDialogBinding((ConstraintLayout) rootView, btnSubmit, etIdCard,
          etName, ivClose, tvHint, tvHintPrefix, tvTitle);
    }
    // The resource name makes the message readable; getResourceName throws
    // Resources.NotFoundException for an id that has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
