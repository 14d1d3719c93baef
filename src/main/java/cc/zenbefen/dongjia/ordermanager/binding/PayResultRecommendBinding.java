/*
 * Wraps the order_item_pay_result_recommend layout, whose root is itself a CardGoodsView. inflate
 * builds the tree and calls bind. bind checks the root for null and casts it once, and exposes it
 * both as the root and as recommendGoods.
 */
package cc.zenbefen.dongjia.ordermanager.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;

public final class PayResultRecommendBinding implements ViewBinding {
  @NonNull
  private final CardGoodsView rootView;

  /**
   * An alias of the root: bind fills both fields from the same cast view, so changes through
   * either reach one view.
   */
  @NonNull
  public final CardGoodsView recommendGoods;

  /**
   * Private, so the two fields always arrive from bind as the same object.
   */
  private PayResultRecommendBinding(@NonNull CardGoodsView rootView,
      @NonNull CardGoodsView recommendGoods) {
    this.rootView = rootView;
    this.recommendGoods = recommendGoods;
  }

  @Override
  @NonNull
  public CardGoodsView getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params; attaching happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.order_item_pay_result_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultRecommendBinding bind(@NonNull View rootView) {
    // Guards against a null root, which would otherwise pass both casts and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed because the root is the only bound view; a root of another type
    // throws ClassCastException.
    CardGoodsView recommendGoods = (CardGoodsView) rootView;

    return new PayResultRecommendBinding((CardGoodsView) rootView, recommendGoods);
  }
}
