/*
 * Inflates or wraps the auction-ending homepage item and holds typed references to a header text,
 * a "more" text and three goods slots, each slot wrapped in its own nested
 * AuctionEndingGoodsBinding. Both inflate overloads end in bind, which looks up each child by id
 * in a fixed order and builds the instance only once all are found. After construction the object
 * holds only final references and no other state, so callers fill the item through the public
 * fields and attach it through getRoot.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;

public final class AuctionEndingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view: the slot's own children are reached through its fields.
   */
  @NonNull
  public final AuctionEndingGoodsBinding layoutGoods0;

  @NonNull
  public final AuctionEndingGoodsBinding layoutGoods1;

  @NonNull
  public final AuctionEndingGoodsBinding layoutGoods2;

  @NonNull
  public final TextView tvEnding;

  @NonNull
  public final TextView tvMore;

  private AuctionEndingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AuctionEndingGoodsBinding layoutGoods0,
      @NonNull AuctionEndingGoodsBinding layoutGoods1,
      @NonNull AuctionEndingGoodsBinding layoutGoods2, @NonNull TextView tvEnding,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.layoutGoods0 = layoutGoods0;
    this.layoutGoods1 = layoutGoods1;
    this.layoutGoods2 = layoutGoods2;
    this.tvEnding = tvEnding;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionEndingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is created detached and without layout params derived from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuctionEndingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the item root rather than the parent;
    // the parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.homepage_item_auction_ending, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuctionEndingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed; if
    // layout_goods2 is absent, the first two slots are already bound and the message names
    // layout_goods2.
    missingId: {
      id = R.id.layout_goods0;
      View layoutGoods0 = rootView.findViewById(id);
      if (layoutGoods0 == null) {
        break missingId;
      }
      // Binding the slot runs the nested binding's own checks, which can throw for a view inside
      // the slot before the later ids here are examined.
      AuctionEndingGoodsBinding binding_layoutGoods0 = AuctionEndingGoodsBinding.bind(layoutGoods0);

      id = R.id.layout_goods1;
      View layoutGoods1 = rootView.findViewById(id);
      if (layoutGoods1 == null) {
        break missingId;
      }
      AuctionEndingGoodsBinding binding_layoutGoods1 = AuctionEndingGoodsBinding.bind(layoutGoods1);

      id = R.id.layout_goods2;
      View layoutGoods2 = rootView.findViewById(id);
      if (layoutGoods2 == null) {
        break missingId;
      }
      AuctionEndingGoodsBinding binding_layoutGoods2 = AuctionEndingGoodsBinding.bind(layoutGoods2);

      id = R.id.tv_ending;
      TextView tvEnding = rootView.findViewById(id);
      if (tvEnding == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // the missing-view message.
      return new AuctionEndingBinding((ConstraintLayout) rootView, binding_layoutGoods0,
          binding_layoutGoods1, binding_layoutGoods2, tvEnding, tvMore);
    }
    // getResourceName turns the int id into its readable "package:type/name" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
