/*
 * Subclass of the shared banner RecyclerView that changes no behaviour but lets page listeners
 * receive this type.
 */
package cc.zenbefen.dongjia.scene.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播间商品轮播，行为同 widgets.recyclerview.BannerRecycleView，翻页回调带本类
 */
public class BannerRecycleView extends cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView {

    /**
     * Implement only onPageChanged: the default onLoop forwards each base loop callback with the
     * view cast to this class. Attach such a listener only to instances of this subclass, or the
     * cast throws ClassCastException.
     */
    public interface OnPageChangedListener extends OnLoopListener {
        void onPageChanged(BannerRecycleView bannerView, int position);

        @Override
        default void onLoop(cc.zenbefen.dongjia.widgets.recyclerview.BannerRecycleView recyclerView, int position) {
            onPageChanged((BannerRecycleView) recyclerView, position);
        }
    }

    public BannerRecycleView(Context context) {
        super(context);
    }

    public BannerRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
