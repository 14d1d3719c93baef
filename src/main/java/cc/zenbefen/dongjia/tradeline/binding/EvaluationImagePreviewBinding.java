/*
 * Binds the trade_line_toolbar_evaluate_image_preview layout, whose ConstraintLayout root holds a
 * TextView under btnDelete. Only btnDelete is looked up; contentLayout is the root itself, so
 * getRoot and contentLayout return the same object. bind throws NullPointerException naming
 * btnDelete when that view is absent.
 */
package cc.zenbefen.dongjia.tradeline.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.tradeline.R;

public final class EvaluationImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDelete;

  /**
   * This is the same object as rootView, so changes made through either reference affect the one
   * root view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private EvaluationImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDelete, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching needs a non-null parent, since addView is called on it when attachToParent is true.
   */
  @NonNull
  public static EvaluationImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.trade_line_toolbar_evaluate_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      // No lookup is needed because the root itself is contentLayout. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new EvaluationImagePreviewBinding((ConstraintLayout) rootView, btnDelete,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
