/*
 * Binds a recommended-auction card whose ConstraintLayout root carries a cover image, a start
 * icon, a state LinearLayout, and texts for the state tag, price, price prefix and title. inflate
 * loads goods_item_detail_recommend_auction and passes the root to bind. bind resolves all seven
 * views by id and either returns a binding holding them all or throws NullPointerException naming
 * the first id that did not resolve.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class RecommendAuctionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView cover;

  public final ImageView startIcon;

  /**
   * This field is looked up from the root like the others. findViewById searches the whole
   * subtree, so how deeply a view is nested does not change the lookup.
   */
  public final LinearLayout stateLayout;

  public final TextView price;

  public final TextView pricePrefix;

  public final TextView stateTag;

  public final TextView title;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private RecommendAuctionBinding(ConstraintLayout rootView, ImageView cover, ImageView startIcon,
      LinearLayout stateLayout, TextView price, TextView pricePrefix, TextView stateTag,
      TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.startIcon = startIcon;
    this.stateLayout = stateLayout;
    this.price = price;
    this.pricePrefix = pricePrefix;
    this.stateTag = stateTag;
    this.title = title;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * Calls the three-argument form with a null parent, so the inflated root comes back unattached.
   */
  public static RecommendAuctionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecommendAuctionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_item_detail_recommend_auction, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Example: a layout lacking both iv_start_icon and tv_title fails at iv_start_icon, the second
   * lookup, and tv_title is never checked.
   */
  public static RecommendAuctionBinding bind(View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.iv_start_icon;
      ImageView startIcon = rootView.findViewById(id);
      if (startIcon == null) {
        break missingId;
      }
      id = R.id.layout_state;
      LinearLayout stateLayout = rootView.findViewById(id);
      if (stateLayout == null) {
        break missingId;
      }
      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }
      id = R.id.tv_price_prefix;
      TextView pricePrefix = rootView.findViewById(id);
      if (pricePrefix == null) {
        break missingId;
      }
      id = R.id.tv_state_tag;
      TextView stateTag = rootView.findViewById(id);
      if (stateTag == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // This is reached only when all seven lookups returned non-null, so every public field of
      // the result is set. The root must be a ConstraintLayout for the cast to succeed.
      return new RecommendAuctionBinding((ConstraintLayout) rootView, cover, startIcon,
          stateLayout, price, pricePrefix, stateTag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
