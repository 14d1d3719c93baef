/*
 * Binds the eight frame views of ShopCartGoodsFrameBinder.FrameHolder, from the outer container to
 * the choose frame, to their layout ids, and clears them in unbind. ButterKnife.bind(this,
 * itemView) in the FrameHolder constructor runs bind before container.addView uses the container
 * field.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart.frame;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ShopCartGoodsFrameBinder$FrameHolder$$ViewBinder<T extends ShopCartGoodsFrameBinder.FrameHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Each findRequiredView fails with the quoted field name if the id is absent from the
        // inflated layout; castView converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
        view = finder.findRequiredView(source, R.id.iv_choose, "field 'mIvChoose'");
        target.mIvChoose = finder.castView(view, R.id.iv_choose, "field 'mIvChoose'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
        target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
        view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'mTvGoodsTitle'");
        target.mTvGoodsTitle = finder.castView(view, R.id.tv_goods_title, "field 'mTvGoodsTitle'");
        view = finder.findRequiredView(source, R.id.tv_goods_type, "field 'mTvGoodsType'");
        target.mTvGoodsType = finder.castView(view, R.id.tv_goods_type, "field 'mTvGoodsType'");
        view = finder.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        // mViewDivider is declared as a plain View, so no cast is needed.
        target.mViewDivider = view;
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
        target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
        view = finder.findRequiredView(source, R.id.fl_choose, "field 'mFlChoose'");
        target.mFlChoose = finder.castView(view, R.id.fl_choose, "field 'mFlChoose'");
    }

    @Override
    public void unbind(T target) {
        // Clears all eight references, matching the fields set in bind.
        target.container = null;
        target.mIvChoose = null;
        target.mTvPrice = null;
        target.mTvGoodsTitle = null;
        target.mTvGoodsType = null;
        target.mViewDivider = null;
        target.mIvCover = null;
        target.mFlChoose = null;
    }
}
