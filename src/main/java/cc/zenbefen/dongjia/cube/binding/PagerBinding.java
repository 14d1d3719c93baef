/*
 * Binds the cube_item_pager layout: a banner RecyclerView, a CardView and a round-rect indicator,
 * with the root exposed as container. inflate loads the layout detached and passes the root to
 * bind. bind resolves three child ids in order and throws a NullPointerException naming the first
 * one with no view, so a returned instance has every field set.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;
import cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerRecycleView bannerRecyclerView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RoundRectIndicatorView indicator;

  private PagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerRecycleView bannerRecyclerView, @NonNull CardView cardView,
      @NonNull ConstraintLayout container, @NonNull RoundRectIndicatorView indicator) {
    this.rootView = rootView;
    this.bannerRecyclerView = bannerRecyclerView;
    this.cardView = cardView;
    this.container = container;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent gives the root matching layout params while false keeps it detached.
    // attachToParent true then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.cube_item_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerRecyclerView;
      BannerRecycleView bannerRecyclerView = (BannerRecycleView) rootView.findViewById(id);
      if (bannerRecyclerView == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // container is the root cast to ConstraintLayout, the same object as rootView. The cast runs
      // after two lookups, so a missing bannerRecyclerView or cardView is reported before a wrong
      // root type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.indicator;
      RoundRectIndicatorView indicator = (RoundRectIndicatorView) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      return new PagerBinding((ConstraintLayout) rootView, bannerRecyclerView, cardView, container,
          indicator);
    }
    // For example, with the indicator absent, the banner and card are found, id stays at
    // R.id.indicator, and its qualified name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
