/*
 * Binds the im_toolbar_message layout: back and right image buttons, a user type icon and a title
 * text, with the root ConstraintLayout also exposed as toolbar. inflate creates the view, attaches
 * it only on request and passes the root to bind. bind looks up four IDs in order, casting the
 * root between the third and fourth, and throws naming the first missing ID.
 */
package cc.zenbefen.dongjia.im.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.im.R;

public final class ToolbarMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final AppCompatImageButton right;

  @NonNull
  public final ImageView userType;

  /**
   * This is the same object as rootView, not a child found by ID.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView title;

  private ToolbarMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton back, @NonNull AppCompatImageButton right,
      @NonNull ImageView userType, @NonNull ConstraintLayout toolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.right = right;
    this.userType = userType;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.im_toolbar_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnToolbarBack;
      AppCompatImageButton back = (AppCompatImageButton) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnToolbarRight;
      AppCompatImageButton right = (AppCompatImageButton) rootView.findViewById(id);
      if (right == null) {
        break missingId;
      }

      id = R.id.ivUserType;
      ImageView userType = (ImageView) rootView.findViewById(id);
      if (userType == null) {
        break missingId;
      }

      // The root is used directly, not looked up by ID, so id is untouched here and still holds
      // ivUserType until tvToolbarTitle is assigned next.
      ConstraintLayout toolbar = (ConstraintLayout) rootView;

      id = R.id.tvToolbarTitle;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ToolbarMessageBinding((ConstraintLayout) rootView, back, right, userType, toolbar,
          title);
    }
    // For example, if back and right are found but ivUserType is absent, the message names
    // ivUserType and tvToolbarTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
