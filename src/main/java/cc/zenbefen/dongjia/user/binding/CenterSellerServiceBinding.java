/*
 * Holds the service section of R.layout.user_item_center_seller_service: a CardView background and
 * a RecyclerView, both required children of a ConstraintLayout root. inflate expands the layout
 * and delegates to bind. bind checks customBg first and recyclerView second, so when both are
 * absent the error names customBg.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.user.R;

public final class CenterSellerServiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView customBg;

  /**
   * bind sets no adapter or layout manager here, so the RecyclerView shows nothing until the user
   * of this binding supplies them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private CenterSellerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView customBg, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.customBg = customBg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CenterSellerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CenterSellerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only provides layout params. A true
    // attachToParent then calls addView on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.user_item_center_seller_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CenterSellerServiceBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported
    int id;
    missingId: {
      id = R.id.customBg;
      CardView customBg = rootView.findViewById(id);
      if (customBg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast after both lookups, so a non-ConstraintLayout root that holds both IDs
      // fails with ClassCastException here.
      return new CenterSellerServiceBinding((ConstraintLayout) rootView, customBg, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
