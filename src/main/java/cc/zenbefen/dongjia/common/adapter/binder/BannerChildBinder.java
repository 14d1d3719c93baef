package cc.zenbefen.dongjia.common.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.data.vo.homepage.BannerItem;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverHolder;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 轮播里的一张图；点击回调轮播所在行与图的位置。
 */
public class BannerChildBinder extends ItemViewBinder<BannerItem, CoverHolder> {

    public interface OnBannerChildClickListener {
        void onBannerChildClick(RecyclerView.Adapter adapter, int bannerPosition, int position, BannerItem bannerItem);
    }

    private final OnBannerChildClickListener listener;
    private final int layoutRes;
    /** 轮播所在行的位置，由外层在绑定时设置 */
    int bannerPosition;
    RecyclerView.Adapter outerAdapter;

    public BannerChildBinder(OnBannerChildClickListener listener, int layoutRes) {
        this.listener = listener;
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull BannerItem item) {
        holder.bind(item.getCover(), null);
        holder.itemView.setOnClickListener(v ->
                listener.onBannerChildClick(outerAdapter, bannerPosition, holder.getAdapterPosition(), item));
    }
}
