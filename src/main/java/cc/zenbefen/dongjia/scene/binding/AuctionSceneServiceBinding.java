/*
 * Gives typed access to a layout whose root is a LinearLayout containing a ConstraintLayout and a
 * RecyclerView. bind finds both children by id, the layout id first, so when both are absent the
 * error names the layout id. inflate only loads the layout and delegates to bind.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionSceneServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout serviceLayout;

  @NonNull
  public final RecyclerView servicesRecyclerView;

  private AuctionSceneServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout serviceLayout, @NonNull RecyclerView servicesRecyclerView) {
    this.rootView = rootView;
    this.serviceLayout = serviceLayout;
    this.servicesRecyclerView = servicesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionSceneServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionSceneServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attaching is left to the explicit addView below, and a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_fragment_auction_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionSceneServiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.layoutService;
      ConstraintLayout serviceLayout = rootView.findViewById(id);
      if (serviceLayout == null) {
        // Breaking here leaves id set to the layout id, which the code after the block turns into
        // the exception message.
        break missingId;
      }

      id = R.id.rlServices;
      RecyclerView servicesRecyclerView = rootView.findViewById(id);
      if (servicesRecyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding any other root type throws ClassCastException
      // before construction.
      return new AuctionSceneServiceBinding((LinearLayout) rootView, serviceLayout,
          servicesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
