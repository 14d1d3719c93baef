/*
 * Shows auction chat messages in a load-more list. For each message it picks a regular or admin
 * row layout, then fills avatar, name, text, send time and an optional tips line.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.utils.VipIconHelper;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言Adapter
 */
public class AuctionMessageAdapter extends LoadMoreAdapter {
    private final static int TYPE_MESSAGE = 1;
    private final static int TYPE_ADMIN_MESSAGE = 2;

    /**
     * Held by reference: setItems stores the given list as is and getItems returns that same list,
     * so edits through either are what the next bind sees; neither notifies the RecyclerView.
     */
    private List<AuctionMessage> items = new ArrayList<>();

    public List<AuctionMessage> getItems() {
        return items;
    }

    public void setItems(List<AuctionMessage> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((MessageViewHolder) holder, position);
    }

    /**
     * viewType comes from getItemType; TYPE_ADMIN_MESSAGE selects the admin layout and every other
     * value the regular one, and both layouts must contain the ids MessageViewHolder looks up.
     */
    public MessageViewHolder createMessageHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ADMIN_MESSAGE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_fragemnt_auction_message_item_admin, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_fragemnt_auction_message_item, parent, false);
        }
        return new MessageViewHolder(view);
    }

    public void bindHolder(MessageViewHolder viewHolder, int position) {
        AuctionMessage message = items.get(position);
        // The avatar URL is built from the message's nickname field through
        // ImageUrlHelper.resolveUrl and cropped to a circle.
        ImageLoader.with(viewHolder.avatar)
                .load(ImageUrlHelper.resolveUrl(message.getNickname()))
                .circleCrop()
                .into(viewHolder.avatar);
        viewHolder.username.setText(message.getUsername());
        viewHolder.content.setText(message.getContent());

        // Tips appear only for a selected message with an error code above zero, as the icon text
        // VipIconHelper returns for that code; otherwise tips are hidden so a recycled row does
        // not keep them.
        if (message.isSelected() && message.getErrorCode() > 0) {
            viewHolder.tips.setVisibility(View.VISIBLE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(VipIconHelper.getVipIconText(viewHolder.itemView.getContext(), message.getErrorCode()));

            viewHolder.tips.setText(spannableStringBuilder);

        } else {
            viewHolder.tips.setVisibility(View.GONE);
        }
        viewHolder.time.setText(TimeUtils.formatTime(message.getSendTime()));

    }

    @Override
    public int getItemType(int position) {
        // A message in state 3 uses the admin layout; every other state uses the regular one.
        if (items.get(position).getState() == 3) {
            return TYPE_ADMIN_MESSAGE;
        }
        return TYPE_MESSAGE;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView username;
        private TextView content;
        private TextView time;
        private TextView tips;

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.ivAvatar);
            username = itemView.findViewById(R.id.tvUsername);
            content = itemView.findViewById(R.id.tvContent);
            time = itemView.findViewById(R.id.tvTime);
            tips = itemView.findViewById(R.id.tvTips);
        }
    }
}
