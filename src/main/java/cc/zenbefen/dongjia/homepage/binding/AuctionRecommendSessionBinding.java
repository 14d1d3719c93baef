/*
 * Wraps an inflated auction session layout whose root is a ConstraintLayout, and exposes its two
 * text buttons, top bar and content list as fields. Both inflate overloads end in bind, which
 * finds the four children by id and either returns the binding or throws. The object holds view
 * references only.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

/**
 * 拍卖会推荐界面ViewBinding
 */
public final class AuctionRecommendSessionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final TextView btnMore;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RecyclerView recycleContent;

  private AuctionRecommendSessionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAll, @NonNull TextView btnMore, @NonNull ConstraintLayout layoutTop,
      @NonNull RecyclerView recycleContent) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.btnMore = btnMore;
    this.layoutTop = layoutTop;
    this.recycleContent = recycleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionRecommendSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent itself only when attachToParent is
   * true, so the same root view goes into parent and into bind.
   */
  @NonNull
  public static AuctionRecommendSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_auction_recommend_auction_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionRecommendSessionBinding bind(@NonNull View rootView) {
    // Lookups run in the order btnAll, btnMore, layoutTop, recycleContent, and id tracks the
    // current one, so when several views are missing only the first in that order is named in the
    // exception.
    int id;
    missingId: {
      id = R.id.btnAll;
      TextView btnAll = rootView.findViewById(id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnMore;
      TextView btnMore = rootView.findViewById(id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      ConstraintLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recycleContent;
      RecyclerView recycleContent = rootView.findViewById(id);
      if (recycleContent == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new AuctionRecommendSessionBinding((ConstraintLayout) rootView, btnAll, btnMore,
          layoutTop, recycleContent);
    }

    // Reached only through a break; the message carries the resource name of the id that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
