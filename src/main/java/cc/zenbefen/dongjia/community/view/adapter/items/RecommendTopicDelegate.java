/*
 * Binds a full-width topic card made of a two-column grid of topics plus a "more" control. Each
 * card holder owns a nested RecyclerView with a TopicAdapter. On bind the delegate records the
 * card position and wires the more tap. When topics exist, it diffs them against the adapter's
 * current list, replaces that list, and dispatches the changes. Topic taps and the more tap both
 * go to TopicActionListener, and each sends a click event carrying the card position and component
 * type.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendTopicBean;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.ArrayList;
import java.util.List;

public class RecommendTopicDelegate extends ViewHolderProvider<RecommendFeedBean, RecommendTopicDelegate.TopicCardHolder> {

    private final TopicActionListener listener;

    public RecommendTopicDelegate(TopicActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TopicCardHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = inflateItemView(parent, R.layout.community_item_recommend_topic_card);
        return new TopicCardHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TopicCardHolder holder, @NonNull RecommendFeedBean item) {
        // The cast assumes a StaggeredGridLayoutManager parent; full span stretches the card
        // across every column.
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView
                .getLayoutParams();
        lp.setFullSpan(true);
        holder.itemView.setLayoutParams(lp);

        // Set before the empty check, so the more tap reports the card position even when the grid
        // is hidden.
        holder.adapter.selectedPosition = holder.getAdapterPosition();
        // Replaced on every bind so the lambda captures the current item, whose type goes into the
        // event.
        holder.moreView.setOnClickListener(v -> onMoreClick(holder, item, v));

        // Null or empty topics hide the grid. Returning here keeps the adapter's previous list.
        if (CollectionUtils.isEmpty(item.getTopics())) {
            holder.topicList.setVisibility(View.GONE);
            return;
        }

        holder.topicList.setVisibility(View.VISIBLE);
        // Computed before setTopics, because setTopics refills holder.adapter.topics in place and
        // the callback reads that same list as its old data.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                new TopicDiffCallback(item.getTopics(), holder.adapter.topics)
        );
        holder.adapter.setTopics(item.getTopics());
        result.dispatchUpdatesTo(holder.adapter);
        // Topic taps read this when they build their event.
        holder.adapter.componentType = item.getType();
    }

    private void onMoreClick(TopicCardHolder holder, RecommendFeedBean item, View v) {
        if (listener != null) {
            listener.onMoreClick();
        }
        // Sent whether or not a listener is set, with ".more" appended to the card's type.
        EventTracker.create().setPageName("click")
                .addProperty("position", holder.adapter.selectedPosition)
                .addProperty("component_type", item.getType() + ".more").send();
    }


    public interface TopicActionListener {

        void onTopicClick(RecommendTopicBean topic);

        void onMoreClick();
    }

    class TopicCardHolder extends RecyclerView.ViewHolder {

        private final RecyclerView topicList;

        private final View moreView;

        private final TopicAdapter adapter;

        public TopicCardHolder(@NonNull View itemView) {
            super(itemView);
            topicList = itemView.findViewById(R.id.recycleView);
            moreView = itemView.findViewById(R.id.layout_more);

            adapter = new TopicAdapter();
            topicList.setAdapter(adapter);
            // Two columns; the decoration below adds 12dp on each side and 10dp below every cell.
            topicList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            topicList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.bottom = DensityUtils.dp2px(10.0F);
                    outRect.left = DensityUtils.dp2px(12.0F);
                    outRect.right = DensityUtils.dp2px(12.0F);
                }
            });
        }
    }

    class TopicAdapter extends RecyclerView.Adapter<TopicItemHolder> {

        private final List<RecommendTopicBean> topics;

        private int selectedPosition;

        private String componentType;

        public TopicAdapter() {
            topics = new ArrayList<>();
            selectedPosition = -1;
            componentType = "";
        }

        /**
         * Copies into the existing list so the final field stays the one the diff reads; a null
         * argument empties it.
         */
        public void setTopics(List<RecommendTopicBean> topics) {
            if (topics == null) {
                topics = new ArrayList<>();
            }
            this.topics.clear();
            this.topics.addAll(topics);
        }

        @NonNull
        @Override
        public TopicItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public TopicItemHolder createItemHolder(ViewGroup parent, int viewType) {
            View convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_item_recommend_topic_item, parent, false);
            return new TopicItemHolder(convertView);
        }

        @Override
        public void onBindViewHolder(@NonNull TopicItemHolder holder, final int position) {
            bindTopic(holder, position);
        }

        public void bindTopic(TopicItemHolder holder, final int position) {
            final RecommendTopicBean topic = topics.get(position);
            holder.titleText.setText(topic.getTitle());
            holder.descText.setText(topic.getDescription());
            // getAdapterPosition runs inside the lambda, so the position is read when tapped,
            // while the topic is the object bound here.
            holder.itemView.setOnClickListener(v -> onTopicItemClick(topic, holder.getAdapterPosition(), v));
        }

        private void onTopicItemClick(RecommendTopicBean topic, int position, View v) {
            if (listener != null) {
                listener.onTopicClick(topic);
            }
            // Sent on every tap, with the card position from the outer feed and the cell's own
            // position as child_pos.
            EventTracker.create().setPageName("click")
                    .addProperty("position", selectedPosition)
                    .addProperty("child_pos", position)
                    .addProperty("component_type", componentType)
                    .addProperty("topic_id", topic.getId())
                    .send();
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }
    }

    static class TopicItemHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;
        private final TextView descText;


        public TopicItemHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_desc);
        }
    }

    private static class TopicDiffCallback extends DiffUtil.Callback {

        private final List<RecommendTopicBean> newTopics;
        private final List<RecommendTopicBean> oldTopics;

        /**
         * @param newTopics 新数据
         * @param oldTopics 旧数据
         */
        TopicDiffCallback(List<RecommendTopicBean> newTopics, List<RecommendTopicBean> oldTopics) {
            this.newTopics = newTopics;
            this.oldTopics = oldTopics;
        }

        @Override
        public int getOldListSize() {
            return oldTopics.size();
        }

        @Override
        public int getNewListSize() {
            return newTopics.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            RecommendTopicBean newTopic = newTopics.get(newItemPosition);
            RecommendTopicBean oldTopic = oldTopics.get(oldItemPosition);
            // Topics are the same item when their ids compare equal with ==; title and description
            // do not affect identity.
            return newTopic.getId() == oldTopic.getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            RecommendTopicBean newTopic = newTopics.get(newItemPosition);
            RecommendTopicBean oldTopic = oldTopics.get(oldItemPosition);
            // Contents match when both title and description are equal; otherwise the diff reports
            // a change and that cell rebinds in place.
            return newTopic.getTitle().equals(oldTopic.getTitle())
                    && newTopic.getDescription().equals(oldTopic.getDescription());
        }
    }
}
