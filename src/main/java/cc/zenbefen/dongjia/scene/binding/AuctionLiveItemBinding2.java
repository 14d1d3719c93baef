/*
 * Binds the scene_item_auction_live_item layout, a ConstraintLayout root whose one required child,
 * layout_goods0, is itself wrapped by a LiveGoodsItemBinding. inflate creates the root and passes
 * it to bind. bind finds layout_goods0 and hands it to LiveGoodsItemBinding.bind, so the nested
 * holder's lookups run inside that subtree.
 */
package cc.zenbefen.dongjia.scene.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.scene.R;

public final class AuctionLiveItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LiveGoodsItemBinding goodsItem;

  private AuctionLiveItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LiveGoodsItemBinding goodsItem) {
    this.rootView = rootView;
    this.goodsItem = goodsItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static AuctionLiveItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionLiveItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the returned view is the layout's root rather than parent;
    // attachment, when asked for, happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.scene_item_auction_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionLiveItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      View layoutGoods0 = rootView.findViewById(R.id.layout_goods0);
      if (layoutGoods0 == null) {
        // id is set only on this failure path, since there is a single required view to check.
        id = R.id.layout_goods0;
        break missingId;
      }
      // Whatever LiveGoodsItemBinding.bind throws is not caught here and reaches the caller.
      LiveGoodsItemBinding goodsItem = LiveGoodsItemBinding.bind(layoutGoods0);

      return new AuctionLiveItemBinding2((ConstraintLayout) rootView, goodsItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
