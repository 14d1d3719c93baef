/*
 * Binds the simple goods item layout, whose root is itself a CardGoodsView, so rootView and
 * goodsView refer to the same object. inflate builds the layout and calls bind, and bind only
 * checks the root for null and casts it.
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

public final class SimpleGoodsItemBinding implements ViewBinding {
  @NonNull
  private final CardGoodsView rootView;

  @NonNull
  public final CardGoodsView goodsView;

  private SimpleGoodsItemBinding(@NonNull CardGoodsView rootView,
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
  public static SimpleGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.homepage_item_simple_goods_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleGoodsItemBinding bind(@NonNull View rootView) {
    // No id lookup follows, so this is where a null root is rejected with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a CardGoodsView, or this cast throws ClassCastException.
    CardGoodsView goodsView = (CardGoodsView) rootView;

    return new SimpleGoodsItemBinding((CardGoodsView) rootView, goodsView);
  }
}
