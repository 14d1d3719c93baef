/*
 * Binds the homepage_include_live_item_goods layout: a ConstraintLayout root with a cover image, a
 * price text and a state text. inflate builds the view tree and hands its root to bind, which
 * looks up iv_cover, tv_price and tv_state in that order. bind throws naming the first one that is
 * absent. LiveItemGoodsV2Binding binds the same first two ids for a different layout and has no
 * state view.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class LiveItemGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView state;

  private LiveItemGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull TextView price, @NonNull TextView state) {
    this.rootView = rootView;
    this.cover = cover;
    this.price = price;
    this.state = state;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, as bind requires.
    View root = inflater.inflate(R.layout.homepage_include_live_item_goods, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemGoodsBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be named in the exception.
    int id;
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

      // tv_state is the last lookup. If only it is missing, cover and price are found first, id is
      // left as R.id.tv_state, and the exception names it.
      id = R.id.tv_state;
      TextView state = rootView.findViewById(id);
      if (state == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException on this
      // cast.
      return new LiveItemGoodsBinding((ConstraintLayout) rootView, cover, price, state);
    }
    // The resource name, not the numeric id, goes into the message, so the failing view can be
    // read directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
