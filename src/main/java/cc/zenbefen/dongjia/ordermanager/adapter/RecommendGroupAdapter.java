/*
 * Section adapter for a recommended group card built from a TopicInfo. The card shows the cover,
 * title and description, the talk count followed by "人", and a follow label chosen by isJoined.
 * Each GroupViewHolder binds itself and sends taps on its close button and on the card to the
 * GroupActionListener passed in at construction, as the topic id. The listener is called without a
 * null check, so it has to be non-null whenever a card can be tapped.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.TopicInfo;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public class RecommendGroupAdapter extends SectionAdapter{

    /**
     * Used by every holder's close and card taps; it is never null-checked before those calls.
     */
    private GroupActionListener listener;

    public RecommendGroupAdapter(GroupActionListener listener) {
        this.listener = listener;
    }

    @Override protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateGroup(inflater, parent);
    }

    @Override protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        bindGroup((GroupViewHolder) viewHolder, (TopicInfo) data);
    }

    protected GroupViewHolder inflateGroup(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.order_item_order_recommend_group, parent, false);
        return new GroupViewHolder(view);
    }

    protected void bindGroup(GroupViewHolder viewHolder, TopicInfo data) {
        // The binding work is done by the holder, which the listener callbacks reach through the
        // outer adapter instance.
        viewHolder.bind(data);
    }

    /**
     * An inner, non-static class, so it can reach the adapter's listener field from its click
     * handlers.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView       cover;
        private TextView        groupName;
        private TextView        desc;
        private TextView        join;
        private AppCompatImageButton       close;
        private MaterialButton  memberCount;
        private MaterialCardView card;

        public GroupViewHolder(View itemView) {
            super(itemView);
            this.card = itemView.findViewById(R.id.recommendGroupCardView);
            this.desc = itemView.findViewById(R.id.tvGroupDesc);
            this.join = itemView.findViewById(R.id.tvJoin);
            this.groupName = itemView.findViewById(R.id.tvGroupName);
            this.cover = itemView.findViewById(R.id.ivGroupCover);
            this.close = itemView.findViewById(R.id.btnGroupClose);
            this.card = itemView.findViewById(R.id.recommendGroupCardView);
            this.memberCount = itemView.findViewById(R.id.tvGroupMemberCount);

        }

        void bind(TopicInfo data) {
            // The cover path is passed through ImageUrlHelper.resolveUrl before it is loaded; no
            // error drawable is set for this image.
            ImageLoader.with(cover)
                    .load(ImageUrlHelper.resolveUrl(data.getCover()))
                    .into(cover);
            this.desc.setText(data.getDesc());
            this.groupName.setText(data.getTitle());
            // The talk count is joined with "人" by string concatenation, so a count of 12 shows
            // "12人".
            this.memberCount.setText(data.getTalkCount()+"人");

            // Both handlers are replaced on each bind and capture this bind's data, so a recycled
            // card reports the topic it now shows.
            this.close.setOnClickListener(v->onCloseClick(data, v));
            this.card.setOnClickListener(v->onCardClick(data, v));

            // Only the label text changes with the joined state; the join view gets no click
            // handler here.
            if (data.isJoined()) {
                join.setText("已关注");
            } else {
                join.setText("关注");
            }
        }

        /**
         * Only the topic id reaches the listener; removing the card from the list is up to the
         * listener.
         */
        private void onCloseClick(TopicInfo data, View v) {
            listener.onGroupClose(data.getTopicId());
        }

        private void onCardClick(TopicInfo data, View v) {
            listener.onGroupClick(data.getTopicId());
        }
    }

    /**
     * Receives the topic id for a tap on a card's close button or on the card itself.
     */
    public interface GroupActionListener {

        void onGroupClose(long topicId);

        void onGroupClick(long topicId);
    }
}
