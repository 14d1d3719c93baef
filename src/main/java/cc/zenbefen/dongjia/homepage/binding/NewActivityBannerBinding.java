/*
 * Binds the homepage_item_activity_banner_new layout, exposing its BannerRecycleView as
 * recyclerView under a ConstraintLayout root. inflate passes the new root to bind, which does the
 * single lookup and throws naming recyclerView when it is absent. ActivityBannerBinding uses the
 * same id with a LoopRecycleView field, so binding one layout with the other class fails on the
 * view type.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public final class NewActivityBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerRecycleView recyclerView;

  private NewActivityBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerRecycleView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewActivityBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewActivityBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned, and it is added to the parent only below.
    View root = inflater.inflate(R.layout.homepage_item_activity_banner_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewActivityBannerBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // findViewById's generic result is cast to BannerRecycleView at this assignment. A view of
      // another class under this id throws ClassCastException, not NullPointerException.
      BannerRecycleView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new NewActivityBannerBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
