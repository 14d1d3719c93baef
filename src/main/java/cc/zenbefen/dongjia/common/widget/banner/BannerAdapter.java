package cc.zenbefen.dongjia.common.widget.banner;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.user.widget.LoopRecyclerAdapter;

/**
 * Adapter of LoopRecycleView: it reports many virtual positions, and getRealCount the real
 * number of banners, which the view and SimpleIndicator fold positions back to.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends LoopRecyclerAdapter<T, VH> {

    public int getRealCount() {
        return getRealItemCount();
    }
}
