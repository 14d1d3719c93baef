/*
 * Binds the single RecyclerView of the user_fragment_center_seller layout under a private
 * ConstraintLayout root; inflate produces the root, and bind resolves recyclerView or throws with
 * its resource name.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class FragmentCenterSellerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCenterSellerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCenterSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes are not applied and the caller
    // attaches the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCenterSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the root itself; the parent, when given, only
    // lends layout params.
    View root = inflater.inflate(R.layout.user_fragment_center_seller, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCenterSellerBinding bind(@NonNull View rootView) {
    // Looks up the required view; a missing id is reported below.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here even though the
      // lookup succeeded.
      return new FragmentCenterSellerBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
