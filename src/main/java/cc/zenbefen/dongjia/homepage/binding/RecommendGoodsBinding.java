/*
 * Binds a layout whose root view is itself a CardGoodsView, so bind does no child lookup. It casts
 * the root and stores that same object as both rootView and goodsView, making getRoot() and
 * goodsView the same instance.
 */
package cc.zenbefen.dongjia.homepage.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;

public final class RecommendGoodsBinding implements ViewBinding {
  @NonNull
  private final CardGoodsView rootView;

  @NonNull
  public final CardGoodsView goodsView;

  private RecommendGoodsBinding(@NonNull CardGoodsView rootView,
      @NonNull CardGoodsView goodsView) {
    this.rootView = rootView;
    this.goodsView = goodsView;
  }

  @Override
  @NonNull
  public CardGoodsView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the result the CardGoodsView root itself, which bind casts.
    View root = inflater.inflate(R.layout.homepage_item_recommend_goods, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendGoodsBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass both casts, since casting null succeeds in Java,
    // and produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a CardGoodsView.
    CardGoodsView goodsView = (CardGoodsView) rootView;
    return new RecommendGoodsBinding((CardGoodsView) rootView, goodsView);
  }
}
