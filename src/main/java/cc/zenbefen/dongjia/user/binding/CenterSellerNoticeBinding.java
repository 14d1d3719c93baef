/*
 * Wraps R.layout.user_item_center_seller_notice, whose ConstraintLayout root must contain a
 * TextView with ID tvTitle. inflate builds the view tree and passes it to bind, which either
 * returns an immutable holder or throws naming the missing ID.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class CenterSellerNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private CenterSellerNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterSellerNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterSellerNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.user_item_center_seller_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterSellerNoticeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    // Even with one required view, a null lookup breaks to the shared error path below, which
    // turns the id into its resource name.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a root that is not a ConstraintLayout but holds
      // tvTitle fails with ClassCastException.
      return new CenterSellerNoticeBinding((ConstraintLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
