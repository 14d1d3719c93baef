/*
 * Binds a recommended-goods card. goods_item_detail_recommend_goods is inflated, and its
 * ConstraintLayout root is searched for one cover image and four texts for city, price, title and
 * username. The lookups run in a fixed order inside a labeled block. Leaving the block early
 * carries the failing id to the code after it, which reports it.
 */
package cc.zenbefen.dongjia.goods.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.goods.R;

public final class RecommendGoodsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView cover;

  public final TextView city;

  public final TextView price;

  public final TextView title;

  public final TextView username;

  @Override
  public View getRoot() {
    return getRootView();
  }

  private RecommendGoodsBinding(ConstraintLayout rootView, ImageView cover, TextView city,
      TextView price, TextView title, TextView username) {
    this.rootView = rootView;
    this.cover = cover;
    this.city = city;
    this.price = price;
    this.title = title;
    this.username = username;
  }

  public ConstraintLayout getRootView() {
    return rootView;
  }

  public static RecommendGoodsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater sees parent, so the root's layout attributes are resolved against it.
   * attachToRoot stays false, so the returned view is always the item root that bind expects.
   */
  public static RecommendGoodsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View view = inflater.inflate(R.layout.goods_item_detail_recommend_goods, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  public static RecommendGoodsBinding bind(View rootView) {
    // Stops at the first missing view; its id goes into the exception.
    int id;
    // The break skips the return, so control reaches the exception path only with id holding the
    // last id tried, which is the missing one.
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }
      id = R.id.tv_city;
      TextView city = rootView.findViewById(id);
      if (city == null) {
        break missingId;
      }
      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }
      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      id = R.id.tv_username;
      TextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }
      return new RecommendGoodsBinding((ConstraintLayout) rootView, cover, city, price, title,
          username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
