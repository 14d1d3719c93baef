package cc.zenbefen.dongjia.common.adapter.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.BannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerEntry;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerItem;
import cc.zenbefen.dongjia.homepage.adapter.binder.CoverListAdapter;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 一行横向轮播：行布局、单图布局和间距由构造参数给出（间距可为 null）；单图点击回调横幅所在行与图的位置。
 */
public class BannerProvider extends ItemViewBinder<HomeBannerItem, BannerProvider.BannerHolder> {

    public interface BannerClickCallback {
        void onBannerClick(RecyclerView.Adapter adapter, int type, int position, HomeBannerEntry homeBannerEntry);
    }

    private final BannerClickCallback callback;
    private final int layoutRes;
    private final int contentLayoutRes;
    private final RecyclerView.ItemDecoration decoration;

    public BannerProvider(BannerClickCallback callback, int layoutRes, int contentLayoutRes, RecyclerView.ItemDecoration decoration) {
        this.callback = callback;
        this.layoutRes = layoutRes;
        this.contentLayoutRes = contentLayoutRes;
        this.decoration = decoration;
    }

    @NonNull
    @Override
    protected BannerHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        BannerHolder holder = new BannerHolder(inflater.inflate(layoutRes, parent, false), contentLayoutRes);
        if (decoration != null) {
            holder.list.addItemDecoration(decoration);
        }
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerHolder holder, @NonNull HomeBannerItem banner) {
        // 横幅项按 type/target 跳转，回调时以 HomeBannerEntry 交出
        holder.adapter.setItems(banner.getItems(), (position, item) -> callback.onBannerClick(getAdapter(),
                holder.getAdapterPosition(), position, new HomeBannerEntry(item.getType(), item.getTarget(), item.getCover())));
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final RecyclerView list;
        final CoverListAdapter<BannerItem> adapter;

        BannerHolder(@NonNull View itemView, int contentLayoutRes) {
            super(itemView);
            adapter = new CoverListAdapter<>(contentLayoutRes, new CoverListAdapter.Binding<BannerItem>() {
                @Override
                public String cover(BannerItem item) {
                    return item.getCover();
                }

                @Override
                public String title(BannerItem item) {
                    return null;
                }
            });
            list = itemView.findViewById(R.id.recycler_view);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}
