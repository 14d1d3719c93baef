/*
 * Binds a RecommendGroup as a section with a title and a horizontal list of recommended items,
 * each shown as a cover and title. Taps on items go to the listener with the row position and the
 * item's index. Every bind also reports an exposure for the row, and the showTitle flag, fixed at
 * construction, hides the title for all groups.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.vo.homepage.AdItem;
import cc.zenbefen.dongjia.data.vo.homepage.RecommendGroup;
import cc.zenbefen.dongjia.data.vo.homepage.RecommendItem;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 一组机构推荐：标题（showTitle 为 true 时显示）与横向的推荐项；每次绑定回报一次曝光。
 */
public class CraftsmenRecommendBinder extends ItemViewBinder<RecommendGroup, CraftsmenRecommendBinder.GroupHolder> {

    public interface RecommendListener {
        void onRecommendClick(RecyclerView.Adapter adapter, int position, int childPosition, RecommendItem recommendItem);

        void onCraftsmenExpose(RecyclerView.Adapter adapter, int position);

        /**
         * This binder makes no onAdClick calls itself.
         */
        void onAdClick(RecyclerView.Adapter adapter, int position, int row, int col, RecommendItem item, AdItem ad);
    }

    private final RecommendListener listener;
    private final boolean showTitle;

    public CraftsmenRecommendBinder(RecommendListener listener, boolean showTitle) {
        this.listener = listener;
        this.showTitle = showTitle;
    }

    @NonNull
    @Override
    protected GroupHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This is the same section layout HotPlayBackBinder and MarketLinkBinder inflate, so it
        // must contain tv_title and recyclerView.
        return new GroupHolder(inflater.inflate(R.layout.item_homepage_recommend_section, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull GroupHolder holder, @NonNull RecommendGroup group) {
        // Visibility is set on every bind because holders are recycled between rows.
        holder.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // The text is filled in even when the title is hidden, so toggling visibility elsewhere
        // would show the right group's title.
        holder.title.setText(group.getTitle());
        holder.adapter.setItems(group.getItems(), (childPosition, item) ->
                listener.onRecommendClick(getAdapter(), holder.getAdapterPosition(), childPosition, item));
        // This fires on each bind, including rebinds after scrolling back or after a notify, so
        // the same row can be reported many times. The position is read during the bind.
        listener.onCraftsmenExpose(getAdapter(), holder.getAdapterPosition());
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        final TextView title;
        /**
         * Each holder builds its own adapter, so groups never share item lists.
         */
        final CoverListAdapter<RecommendItem> adapter = new CoverListAdapter<>(R.layout.homepage_item_subcategory_user,
                new CoverListAdapter.Binding<RecommendItem>() {
                    @Override
                    public String cover(RecommendItem item) {
                        return item.getCover();
                    }

                    @Override
                    public String title(RecommendItem item) {
                        return item.getTitle();
                    }
                });

        GroupHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            RecyclerView list = itemView.findViewById(R.id.recyclerView);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            list.setAdapter(adapter);
        }
    }
}
