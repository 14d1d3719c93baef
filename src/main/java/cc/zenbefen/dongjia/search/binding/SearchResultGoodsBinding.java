/*
 * Wraps a goods search-result item whose layout root is itself a CardGoodsView. The binding
 * therefore holds no separate children, and bind performs no ID lookups; it only checks for null
 * and casts.
 */
package cc.zenbefen.dongjia.search.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;

public final class SearchResultGoodsBinding implements ViewBinding {
  @NonNull
  private final CardGoodsView rootView;

  @NonNull
  public final CardGoodsView goodsCard;

  private SearchResultGoodsBinding(@NonNull CardGoodsView rootView,
      @NonNull CardGoodsView goodsCard) {
    this.rootView = rootView;
    this.goodsCard = goodsCard;
  }

  @Override
  @NonNull
  public CardGoodsView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets layout params fit the parent type.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_item_search_result_goods_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultGoodsBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with the message rootView instead of later at
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the card, so goodsCard and the root below are the same object. A root that is
    // not a CardGoodsView fails here with ClassCastException.
    CardGoodsView goodsCard = (CardGoodsView) rootView;

    return new SearchResultGoodsBinding((CardGoodsView) rootView, goodsCard);
  }
}
