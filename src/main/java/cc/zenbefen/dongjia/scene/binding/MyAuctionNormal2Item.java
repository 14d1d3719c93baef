/*
 * Holds typed references to the eight child views of the scene_adapter_my_auction_normal2 layout,
 * whose root is a LinearLayout. These are a cover image, a price-area LinearLayout and six text
 * views for notice, price, price tag, time, title and type. Both inflate overloads end in bind,
 * which walks the ids in a fixed order and builds an instance only after all eight are found, so
 * no public field is ever null.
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
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class MyAuctionNormal2Item implements ViewBinding {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LinearLayout priceArea;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceTag;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  private MyAuctionNormal2Item(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull LinearLayout priceArea, @NonNull TextView notice, @NonNull TextView price,
      @NonNull TextView priceTag, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.cover = cover;
    this.priceArea = priceArea;
    this.notice = notice;
    this.price = price;
    this.priceTag = priceTag;
    this.time = time;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyAuctionNormal2Item inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view comes back detached, and the inflater has no container from which
    // to build its root layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyAuctionNormal2Item inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent instead of the new root. Attaching is
    // therefore done separately, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.scene_adapter_my_auction_normal2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyAuctionNormal2Item bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.ll_price_area;
      // priceArea is the only container among the children. It is typed LinearLayout, so the
      // layout must declare that class under ll_price_area.
      LinearLayout priceArea = rootView.findViewById(id);
      if (priceArea == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_price_tag;
      TextView priceTag = rootView.findViewById(id);
      if (priceTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      return new MyAuctionNormal2Item((LinearLayout) rootView, cover, priceArea, notice, price,
          priceTag, time, title, type);
    }
    // Lookups run from iv_cover through tv_type, so with tv_notice and tv_time both missing the
    // message names tv_notice only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
