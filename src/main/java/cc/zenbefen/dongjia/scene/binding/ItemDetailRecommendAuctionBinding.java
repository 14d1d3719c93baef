/*
 * Keeps direct references to the views of the recommended-auction item layout, so callers can fill
 * the cover, icon, price, state and title without repeated lookups. Both inflate methods build the
 * layout and pass its root to bind. bind looks up seven child views in a fixed order and creates
 * the holder only when all of them are found. Otherwise it throws with the resource name of the
 * first view it could not find.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class ItemDetailRecommendAuctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final LinearLayout stateLayout;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView pricePrefix;

  @NonNull
  public final TextView stateTag;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ItemDetailRecommendAuctionBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView coverImage, @NonNull ImageView startIcon,
      @NonNull LinearLayout stateLayout, @NonNull TextView price, @NonNull TextView pricePrefix,
      @NonNull TextView stateTag, @NonNull TextView title) {
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.startIcon = startIcon;
    this.stateLayout = stateLayout;
    this.price = price;
    this.pricePrefix = pricePrefix;
    this.stateTag = stateTag;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemDetailRecommendAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailRecommendAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root rather than the
    // parent, and a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.scene_item_detail_recommend_auction, parent, false);
    // Attaching needs a non-null parent, or addView throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailRecommendAuctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView coverImage = rootView.findViewById(id);
      if (coverImage == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemDetailRecommendAuctionBinding((ConstraintLayout) rootView, coverImage,
          startIcon, stateLayout, price, pricePrefix, stateTag, title);
    }
    // Reached only through a break, with id holding the first id in the order above that was not
    // found. If tv_price and tv_title are both absent, tv_price is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
