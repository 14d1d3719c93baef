/*
 * Binds a TopicItem's cover and title into a CoverHolder inflated from the layout given at
 * construction, and passes clicks to a TopicItemListener with the adapter and position.
 * TopicItemCallback picks a binder index from each item's style, so two binders for the same type
 * can render it with different layouts.
 */
package cc.zenbefen.dongjia.homepage.adapter.binder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.data.vo.homepage.TopicItem;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Linker;

/**
 * 专题列表的一项：封面与标题，布局由构造参数给出。
 */
public class TopicItemBinder extends ItemViewBinder<TopicItem, CoverHolder> {

    public interface TopicItemListener {
        void onTopicItemClick(RecyclerView.Adapter adapter, int position, TopicItem data);
    }

    /**
     * 按专题的 style 选布局：style 为 2 用第二个 binder，其余用第一个。
     */
    public static class TopicItemCallback implements Linker<TopicItem> {
        @Override
        public int index(int position, @NonNull TopicItem topicItem) {
            // Index 1 is the second binder in the linked group; style 2 maps there, and any other
            // style, e.g. 0 or 3, maps to index 0.
            return topicItem.getStyle() == 2 ? 1 : 0;
        }
    }

    private final TopicItemListener listener;
    private final int layoutRes;

    public TopicItemBinder(TopicItemListener listener, int layoutRes) {
        this.listener = listener;
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    protected CoverHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CoverHolder(inflater.inflate(layoutRes, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull CoverHolder holder, @NonNull TopicItem item) {
        holder.bind(item.getCover(), item.getTitle());
        // The position is read when the click happens, not at bind time, so it follows later
        // moves; it is RecyclerView.NO_POSITION if the item has been removed.
        holder.itemView.setOnClickListener(v -> listener.onTopicItemClick(getAdapter(), holder.getAdapterPosition(), item));
    }
}
