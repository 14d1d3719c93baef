/*
 * Inflates the cube_item_artisan_floor layout and keeps typed references to its indicator, header
 * image, header layout and pager. inflate loads the layout and then hands the root to bind, and
 * bind can also wrap a root that was inflated elsewhere. bind looks up four child ids in a fixed
 * order and throws at the first one whose view is absent. Because of that check, a returned
 * instance never holds a null field.
 */
package cc.zenbefen.dongjia.cube.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.cube.R;
import cc.zenbefen.dongjia.cube.widget.LoopViewPager;
import cc.zenbefen.dongjia.uitoy.widget.RoundRectIndicatorView;

public final class ArtisanFloorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundRectIndicatorView indicator;

  @NonNull
  public final ImageView ivHeader;

  /**
   * This is the root view itself cast to ConstraintLayout, so it is the same object getRoot
   * returns and not a separate child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ConstraintLayout layoutHeader;

  @NonNull
  public final LoopViewPager pager;

  private ArtisanFloorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundRectIndicatorView indicator, @NonNull ImageView ivHeader,
      @NonNull ConstraintLayout layout, @NonNull ConstraintLayout layoutHeader,
      @NonNull LoopViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivHeader = ivHeader;
    this.layout = layout;
    this.layoutHeader = layoutHeader;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArtisanFloorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtisanFloorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, and false keeps the
    // root detached. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.cube_item_artisan_floor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArtisanFloorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException ahead of any missing-id check.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.indicator;
      RoundRectIndicatorView indicator = (RoundRectIndicatorView) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivHeader;
      ImageView ivHeader = (ImageView) rootView.findViewById(id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.layoutHeader;
      ConstraintLayout layoutHeader = (ConstraintLayout) rootView.findViewById(id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.pager;
      LoopViewPager pager = (LoopViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      return new ArtisanFloorBinding((ConstraintLayout) rootView, indicator, ivHeader, layout,
          layoutHeader, pager);
    }
    // id still holds the id whose lookup failed. For example, with pager absent, indicator,
    // ivHeader and layoutHeader are found, id is left at R.id.pager, and the message names pager's
    // qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
