/*
 * Binds the user_popup_dialog layout, a ConstraintLayout holding an ImageView, a FixedViewPager
 * and a RoundRectIndicatorView. inflate creates the tree and passes it to bind. bind resolves all
 * three IDs and builds the holder, or throws naming the first missing one. This class only holds
 * the pager and the indicator; it does not configure either.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.widgets.FixedViewPager;

public final class PopupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectIndicatorView indicator;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FixedViewPager viewPager;

  private PopupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectIndicatorView indicator, @NonNull ImageView ivClose,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView below means the parent lends layout
    // params without becoming the returned view.
    View root = inflater.inflate(R.layout.user_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDialogBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing ID is reported below.
    int id;
    missingId: {
      id = R.id.indicator;
      // The generic findViewById result is cast to RoundRectIndicatorView on assignment. A
      // differently typed view under this ID therefore throws ClassCastException instead of
      // reaching the missing-ID path.
      RoundRectIndicatorView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.view_pager;
      FixedViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new PopupDialogBinding((ConstraintLayout) rootView, indicator, ivClose, viewPager);
    }
    // id holds indicator, iv_close or view_pager, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
