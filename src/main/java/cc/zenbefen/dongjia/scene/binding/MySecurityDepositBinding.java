/*
 * Inflates or wraps the scene_activity_my_security_deposit layout and exposes its RecyclerView,
 * RefreshFrameLayout and StatusLayout plus two included sections. bind checks the five ids in a
 * fixed order and stops at the first absent one. The views with ids headerLayout and toolbar are
 * not kept raw but handed to their own binding classes, so callers reach their children through
 * those nested bindings. The private constructor leaves the static methods as the only way to get
 * an instance.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

public final class MySecurityDepositBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding whose root is the view with id headerLayout, not the bare view.
   */
  @NonNull
  public final ItemSecurityDepositHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshFrameLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final SecurityDepositToolbarBinding toolbar;

  private MySecurityDepositBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSecurityDepositHeaderBinding headerLayout,
      @NonNull RecyclerView recyclerView, @NonNull RefreshFrameLayout refreshLayout,
      @NonNull StatusLayout statusLayout, @NonNull SecurityDepositToolbarBinding toolbar) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySecurityDepositBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySecurityDepositBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that container,
    // while the add waits for the check below.
    View root = inflater.inflate(R.layout.scene_activity_my_security_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySecurityDepositBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.headerLayout;
      View headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never sees null, and it runs before
      // recyclerView is looked up.
      ItemSecurityDepositHeaderBinding binding_headerLayout = ItemSecurityDepositHeaderBinding.bind(headerLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshFrameLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      StatusLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      SecurityDepositToolbarBinding binding_toolbar = SecurityDepositToolbarBinding.bind(toolbar);

      return new MySecurityDepositBinding((ConstraintLayout) rootView, binding_headerLayout,
          recyclerView, refreshLayout, statusLayout, binding_toolbar);
    }
    // id keeps the last value set before the break, e.g. R.id.statusLayout when only that view is
    // absent, and getResourceName turns it into a package:id/statusLayout string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
