/*
 * Binds a layout whose root is itself a CardGoodsView, with no child lookups. bind casts the given
 * view and uses it for both fields.
 */
package cc.zenbefen.dongjia.user.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cc.zenbefen.dongjia.uitoy.card.CardGoodsView;
import cc.zenbefen.dongjia.user.R;

/**
 * user_item_center_recommend_goods.xml
 *
 */
public final class ItemCenterRecommendGoodsBinding implements ViewBinding {

    private final CardGoodsView rootView;

    /**
     * Refers to the same object as rootView, since bind passes one view for both constructor
     * arguments.
     */
    public final CardGoodsView goodsView;

    private ItemCenterRecommendGoodsBinding(CardGoodsView rootView,
                                            CardGoodsView goodsView) {
        this.rootView = rootView;
        this.goodsView = goodsView;
    }

    @Override
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * Get root layout of type {@link CardGoodsView}
     *
     */
    public CardGoodsView getRootLayout() {
        return rootView;
    }

    public static ItemCenterRecommendGoodsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCenterRecommendGoodsBinding inflate(LayoutInflater inflater,
                                                          ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params; adding to it happens below.
        View root = inflater.inflate(R.layout.user_item_center_recommend_goods, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCenterRecommendGoodsBinding bind(View rootView) {
        // Unlike the other bindings here, there is no child id to report, so a null view is
        // rejected with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException at this cast.
        CardGoodsView goodsView = (CardGoodsView) rootView;

        return new ItemCenterRecommendGoodsBinding(goodsView, goodsView);
    }
}
