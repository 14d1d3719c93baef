/*
 * Binds the homepage banner layout that pairs a SimpleIndicator with a BannerRecycleView under a
 * LinearLayout root. Both inflate overloads end in bind, which requires both children before
 * wrapping them with the root; the instance holds only these final references.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.widget.SimpleIndicator;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public final class BannerNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleIndicator indicator;

  @NonNull
  public final BannerRecycleView recyclerView;

  private BannerNewBinding(@NonNull LinearLayout rootView, @NonNull SimpleIndicator indicator,
      @NonNull BannerRecycleView recyclerView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created detached and without layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the banner root itself; the branch below performs
    // the attach, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.homepage_item_banner_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerNewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    missingId: {
      // The indicator is looked up first, so when both children are absent the message names the
      // indicator, not the list.
      id = R.id.indicator;
      SimpleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      // The lookup expects a BannerRecycleView under this id; a different view type there fails
      // with ClassCastException, not the missing-view message.
      id = R.id.recyclerView;
      BannerRecycleView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BannerNewBinding((LinearLayout) rootView, indicator, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
