/*
 * Binds the goods_publish_session_date_time_item layout: a ConstraintLayout root with an ImageView
 * ivCheck and two TextViews, tvLeft and tvRight. bind, reached directly or through inflate,
 * resolves the three children once and exposes them as final public fields. When a child is
 * absent, it throws a NullPointerException that names the id.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SessionDateTimeItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView ivCheck;

  public final TextView tvLeft;

  public final TextView tvRight;

  private SessionDateTimeItemBinding(ConstraintLayout rootLayout, ImageView ivCheck,
      TextView tvLeft, TextView tvRight) {
    this.rootLayout = rootLayout;
    this.ivCheck = ivCheck;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SessionDateTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionDateTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that addView below controls attachment; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.goods_publish_session_date_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionDateTimeItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    // Checks run ivCheck, tvLeft, tvRight, so a layout lacking both text views reports tvLeft.
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = rootView.findViewById(id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = rootView.findViewById(id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = rootView.findViewById(id);
      if (tvRight == null) {
        break missingId;
      }

      return new SessionDateTimeItemBinding((ConstraintLayout) rootView, ivCheck, tvLeft, tvRight);
    }
    // id was set just before the failing lookup, so getResourceName yields that view's full
    // resource name, such as the one for tvRight when only tvRight is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
