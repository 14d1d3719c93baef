/*
 * Binds the goods_publish_session_date_item layout, a ConstraintLayout root with one required
 * TextView, tvText. The inflate overloads inflate it detached, optionally add it to the parent and
 * pass it to bind, which checks tvText and wraps root and child in an immutable holder.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class SessionDateItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final TextView tvText;

  private SessionDateItemBinding(ConstraintLayout rootLayout, TextView tvText) {
    this.rootLayout = rootLayout;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SessionDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both overloads end here; the one-argument form passes a null parent, so the root gets no
    // parent layout params from the inflater.
    View root = inflater.inflate(R.layout.goods_publish_session_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionDateItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id still set.
    int id;
    missingId: {
      id = R.id.tvText;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout throws ClassCastException here.
      return new SessionDateItemBinding((ConstraintLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
