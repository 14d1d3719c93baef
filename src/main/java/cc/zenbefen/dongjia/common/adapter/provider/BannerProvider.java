package cc.zenbefen.dongjia.common.adapter.provider;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerEntry;
import cc.zenbefen.dongjia.homepage.adapter.binder.BannerBinder;

/**
 * 一行横向轮播（同 BannerBinder）：行布局、单图布局和间距由构造参数给出（间距可为 null）；单图点击回调横幅所在行与图的位置。
 */
public class BannerProvider extends BannerBinder {

    public interface BannerClickCallback {
        void onBannerClick(RecyclerView.Adapter adapter, int type, int position, HomeBannerEntry homeBannerEntry);
    }

    public BannerProvider(BannerClickCallback callback, int layoutRes, int contentLayoutRes, RecyclerView.ItemDecoration decoration) {
        // 横幅项按 type/target 跳转，回调时以 HomeBannerEntry 交出
        super((adapter, position, childPosition, item) -> callback.onBannerClick(adapter, position, childPosition,
                new HomeBannerEntry(item.getType(), item.getTarget(), item.getCover())),
                layoutRes, contentLayoutRes, R.id.recycler_view, decoration);
    }
}
