/*
 * Binds the scene_include_live_item_goods layout: a ConstraintLayout root holding a cover
 * ImageView and price and state TextViews, exposed as final fields. inflate builds the view tree
 * and hands it to bind. bind looks up each child by id and builds an instance only when all three
 * are found; otherwise it throws NullPointerException naming the first absent id.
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

public final class LiveGoodsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView state;

  private LiveGoodsItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView cover,
      @NonNull TextView price, @NonNull TextView state) {
    this.root = root;
    this.cover = cover;
    this.price = price;
    this.state = state;
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public static LiveGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView does the attaching, so the binding
    // always wraps the inflated root and never the parent.
    View root = inflater.inflate(R.layout.scene_include_live_item_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveGoodsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed. For
    // example, with iv_cover present and tv_price absent, the message ends in id/tv_price and
    // tv_state is never searched.
    missingId: {
      id = R.id.iv_cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A root of another type that has
      // every id throws ClassCastException instead of the missing-view error.
      return new LiveGoodsItemBinding((ConstraintLayout) rootView, cover, price, state);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
