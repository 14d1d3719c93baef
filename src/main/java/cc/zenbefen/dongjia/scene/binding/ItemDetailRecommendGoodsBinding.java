/*
 * Keeps direct references to the views of the recommended-goods item layout: a cover image and
 * text for city, price, title and user name. Either inflate method builds the layout and passes
 * its root to bind. bind looks up the five children in a fixed order and creates the holder only
 * if all of them exist. A missing child makes bind throw with its resource name, and the root has
 * to be a ConstraintLayout for the cast to succeed.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ItemDetailRecommendGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView username;

  private ItemDetailRecommendGoodsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView coverImage, @NonNull TextView city, @NonNull TextView price,
      @NonNull TextView title, @NonNull TextView username) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.city = city;
    this.price = price;
    this.title = title;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDetailRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root gets no layout params from a parent and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailRecommendGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.scene_item_detail_recommend_goods, parent, false);
    if (attachToParent) {
      // The view is added after inflating rather than by the inflater, so bind still receives the
      // item's root. This path needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailRecommendGoodsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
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

      return new ItemDetailRecommendGoodsBinding((ConstraintLayout) rootView, coverImage, city,
          price, title, username);
    }
    // Only a break reaches this, so id is the first lookup in the order above that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
