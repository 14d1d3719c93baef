/*
 * Shows a list of topics on top of LoadMoreAdapter. setTopics replaces the internal list and
 * getDataCount reports its size. The item create and bind hooks delegate to TopicViewHolder, which
 * fills in the cover, title, description and two formatted counts. It opens the topic through
 * Router when the row or its join button is tapped. setTopics does not call any notify method
 * itself, so the caller must trigger the refresh after replacing data.
 */
package cc.zenbefen.dongjia.community.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.datamodel.TopicBean;
import cc.zenbefen.dongjia.community.util.CountFormatter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicSquareAdapter extends LoadMoreAdapter {
    /**
     * The adapter owns this list: setTopics copies elements into it, so later changes to the
     * caller's list do not show here. getTopics hands out this same live list, so edits made
     * through it change what is displayed.
     */
    private final List<TopicBean> topics = new ArrayList<>();

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever builds TopicViewHolder instances.
        bindTopicViewHolder((TopicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }

    public void setTopics(List<TopicBean> topics) {
        // Clearing first means a call with an empty or null argument leaves no topics rather than
        // keeping the old ones.
        this.topics.clear();
        // When CollectionUtils.isNotEmpty rejects the input, the list stays cleared.
        if (CollectionUtils.isNotEmpty(topics)) {
            this.topics.addAll(topics);
        }
    }

    public List<TopicBean> getTopics() {
        return topics;
    }

    public TopicViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_topic_square, parent, false));
    }

    public void bindTopicViewHolder(TopicViewHolder holder, int position) {
        // The position indexes topics directly, so it must lie between 0 and getDataCount() minus
        // 1.
        holder.bind(topics.get(position));
    }

    @Override
    public int getDataCount() {
        // LoadMoreAdapter uses this count for the data rows only, so it comes straight from the
        // topic list.
        return topics.size();
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;

        private final TextView title;

        private final TextView desc;

        private final TextView discussCount;

        private final TextView onlookersCount;

        private final Button joinButton;


        public TopicViewHolder(View itemView) {
            super(itemView);

            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            desc = itemView.findViewById(R.id.tv_desc);
            discussCount = itemView.findViewById(R.id.tv_discuss_count);
            onlookersCount = itemView.findViewById(R.id.tv_onlookers_count);
            joinButton = itemView.findViewById(R.id.btn_join);
        }

        private void bind(TopicBean topic) {
            // The cover is scaled with fitCenter and given 3dp rounded corners, with the default
            // drawable shown when loading fails.
            ImageLoader.with(cover).load(topic.getPic()).fitCenter().error(R.drawable.community_ic_default).roundCorners(DensityUtils.dpToPx(3.0F)).into(cover);
            title.setText(topic.getTitle());
            desc.setText(topic.getDescription());
            // The follow count feeds the discuss label and the browse count feeds the onlookers
            // label, each passed through CountFormatter before being inserted into its string
            // resource.
            discussCount.setText(itemView.getContext().getString(R.string.community_topic_square_discuss_count, CountFormatter.formatCount(topic.getFollowCount())));
            onlookersCount.setText(itemView.getContext().getString(R.string.community_topic_square_onlookers_count, CountFormatter.formatCount(topic.getBrowseCount())));
            // Listeners are reassigned on every bind, so a recycled holder opens the topic it
            // currently shows rather than the one it showed before.
            joinButton.setOnClickListener(v -> onJoinClick(topic, v));

            itemView.setOnClickListener(v -> onItemClick(topic, v));
        }

        private void onJoinClick(TopicBean topic, View v) {
            // Tapping the join button and tapping the row do the same thing: both open the topic
            // by id.
            openTopic(topic.getId());
        }

        private void onItemClick(TopicBean topic, View view) {
            openTopic(topic.getId());
        }

        private void openTopic(long topicId) {
            // Router needs an Activity to start from, so when the view's context is not one, the
            // tap does nothing.
            if (itemView.getContext() instanceof Activity) {
                Router.getInstance().topic(topicId).start(((Activity) itemView.getContext()));
            }
        }
    }
}
