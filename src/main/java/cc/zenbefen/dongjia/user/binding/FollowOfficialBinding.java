/*
 * Binds R.layout.user_item_follow_official, a ConstraintLayout root with arrow and logo images and
 * content and sub-content labels. It is used on its own through inflate and also as a nested
 * binding. CenterSellerHeaderBinding.bind passes the included block's root here, so the four IDs
 * must exist inside that included view. bind checks them in order and throws a
 * NullPointerException naming the first absent one.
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

public final class FollowOfficialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSubContent;

  private FollowOfficialBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivLogo, @NonNull TextView tvContent, @NonNull TextView tvSubContent) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivLogo = ivLogo;
    this.tvContent = tvContent;
    this.tvSubContent = tvSubContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowOfficialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. When attachToParent is true the root is added
    // explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.user_item_follow_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowOfficialBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    missingId: {
      // When called from the header binding, a failure in this lookup sequence propagates out of
      // the header's bind as well, naming the inner ID.
      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_content;
      TextView tvSubContent = rootView.findViewById(id);
      if (tvSubContent == null) {
        break missingId;
      }

      // When nested in the header, the included block's root must itself be a ConstraintLayout for
      // this cast to pass.
      return new FollowOfficialBinding((ConstraintLayout) rootView, ivArrow, ivLogo, tvContent,
          tvSubContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
