/*
 * Binds order_activity_coupon_pay_success, whose root must be a ConstraintLayout containing a
 * RecyclerView, a StatusLayout and a view with the id toolbar. The inflate overloads create the
 * tree and hand it to bind. bind resolves the three ids in order and either returns a binding
 * holding all of them or throws for the first one that is absent.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;

public final class CouponPaySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final StatusLayout statusLayout;

  /**
   * Typed as a plain View, so any widget the layout puts at R.id.toolbar is accepted without a
   * cast failure.
   */
  @NonNull
  public final View toolbar;

  private CouponPaySuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull StatusLayout statusLayout,
      @NonNull View toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CouponPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so a null parent works only while attachToParent is
    // false.
    View root = inflater.inflate(R.layout.order_activity_coupon_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponPaySuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // statusLayout must be the StatusLayout from cc.zenbefen.dongjia.widgets. Another class at
      // this id throws ClassCastException here instead of the missing-id exception.
      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // No type is required here: a view of any class with this id satisfies the lookup.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. Any other root type throws ClassCastException,
      // even after all three lookups have passed.
      return new CouponPaySuccessBinding((ConstraintLayout) rootView, recyclerView, statusLayout,
          toolbar);
    }
    // Reports only the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
