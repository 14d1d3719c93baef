/*
 * Binds a CardView-rooted layout that holds an AutoScrollViewPager. inflate builds the view and
 * passes it to bind. bind finds the pager by id, throwing with the pager's resource name when it
 * is missing, so autoViewPager is non-null on any returned instance.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.widget.AutoScrollViewPager;

public final class RecommendImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AutoScrollViewPager autoViewPager;

  private RecommendImageBinding(@NonNull CardView rootView,
      @NonNull AutoScrollViewPager autoViewPager) {
    this.rootView = rootView;
    this.autoViewPager = autoViewPager;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the CardView root gets no layout params from its own size attributes at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view equal to the CardView root that bind casts.
    View root = inflater.inflate(R.layout.homepage_item_recommend_image, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendImageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.auto_view_pager;
      AutoScrollViewPager autoViewPager = rootView.findViewById(id);
      if (autoViewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; any other type throws
      // ClassCastException.
      return new RecommendImageBinding((CardView) rootView, autoViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
