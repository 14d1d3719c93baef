package cc.zenbefen.dongjia.common.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.BannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.MarketItem;
import cc.zenbefen.dongjia.data.vo.homepage.market.MarketBlockGroup;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 一行横向轮播：行布局、单图布局和间距由构造参数给出；单图的点击经 BannerChildBinder 回调。
 */
public class CommonBannerBinder extends ItemViewBinder<HomeBannerItem, CommonBannerBinder.BannerHolder> {

    /**
     * 宫格与轮播里一项被点击：位置为所在行与项在组内的位置。
     */
    public interface OnMarketItemClickListener {
        void onMarketItemClick(RecyclerView.Adapter adapter, int bannerPosition, int position, MarketItem marketItem, MarketBlockGroup blockGroup);
    }

    private final BannerChildBinder.OnBannerChildClickListener listener;
    private final int layoutRes;
    private final int childLayoutRes;
    private final RecyclerView.ItemDecoration decoration;

    public CommonBannerBinder(BannerChildBinder.OnBannerChildClickListener listener, int layoutRes, int childLayoutRes,
                              RecyclerView.ItemDecoration decoration) {
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.childLayoutRes = childLayoutRes;
        this.decoration = decoration;
    }

    @NonNull
    @Override
    protected BannerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BannerHolder holder = new BannerHolder(inflater.inflate(layoutRes, parent, false), new BannerChildBinder(listener, childLayoutRes));
        holder.list.addItemDecoration(decoration);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerHolder holder, @NonNull HomeBannerItem banner) {
        holder.childBinder.outerAdapter = getAdapter();
        holder.childBinder.bannerPosition = holder.getAdapterPosition();
        holder.adapter.setItems(banner.getItems() == null ? new java.util.ArrayList<BannerItem>() : banner.getItems());
        holder.adapter.notifyDataSetChanged();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final RecyclerView list;
        final BannerChildBinder childBinder;
        final MultiTypeAdapter adapter = new MultiTypeAdapter();

        BannerHolder(@NonNull View itemView, BannerChildBinder childBinder) {
            super(itemView);
            this.childBinder = childBinder;
            adapter.register(BannerItem.class, childBinder);
            list = itemView.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}
