/*
 * Binds the user_dialog_user_introduction layout, a cancel icon and a description text under a
 * ConstraintLayout root. Callers either inflate the layout, optionally attaching it to a parent,
 * or bind an existing tree. In both cases bind resolves the two required views and throws a
 * NullPointerException naming whichever one it finds missing first.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class UserDialogUserIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvDesc;

  private UserDialogUserIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCancel, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserDialogUserIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and its layout_ size attributes are not
    // applied by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDialogUserIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. addView attaches on request and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.user_dialog_user_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogUserIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // ivCancel is checked before tvDesc, and id is set before each lookup, so the message always
    // names the first view that came back null.
    missingId: {
      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      // Reached only when both views were found. A root that is not a ConstraintLayout fails the
      // cast with ClassCastException.
      return new UserDialogUserIntroductionBinding((ConstraintLayout) rootView, ivCancel, tvDesc);
    }
    // getResourceName gives the package:type/name form of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
