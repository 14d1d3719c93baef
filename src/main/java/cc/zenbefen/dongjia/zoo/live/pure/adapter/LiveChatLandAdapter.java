/*
 * Shows a list of chat items in a RecyclerView, picking a row layout and holder class for each
 * item type and filling each row from its ChatItem. getItemViewType returns the type's enum
 * ordinal, onCreateViewHolder turns that ordinal back into the enum to inflate the layout, and
 * onBindViewHolder dispatches on the holder class to a bind method. For the user's own comments
 * and offers, the item's status drives a status area that shows a progress bar or an error icon,
 * and tapping the icon passes the item to the RetryListener.
 */
package cc.zenbefen.dongjia.zoo.live.pure.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.model.ChatItemStatus;
import cc.zenbefen.dongjia.zoo.model.ChatItemType;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class LiveChatLandAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed in, not copied, so later changes to this list appear once the RecyclerView
     * rebinds; positions index straight into it.
     */
    private List<ChatItem> items;
    /**
     * May be null. Each retry click checks it before calling onRetry, so with a null listener a
     * tap on the error icon does nothing.
     */
    private RetryListener listener;

    public LiveChatLandAdapter(List<ChatItem> items, RetryListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        // view types are ChatItemType ordinals, see getItemViewType
        ChatItemType type = ChatItemType.values()[viewType];
        switch (type) {
            // Own and others' comments share one layout, as do own and others' offers; the
            // difference between them is applied in bindCommentItem and bindOfferItem.
            case ITEM_COMMENTS_OTHERS:
            case ITEM_COMMENTS_SELF:
                holder = new ContentCommentViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.layout_auction_liveyard_chat_item_comment_land, parent, false));
                break;
            case ITEM_OFFER_OTHERS:
            case ITEM_OFFER_SELF:
                holder = new ContentOfferViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.layout_auction_liveyard_chat_item_offer_land, parent, false));
                break;
            case ITEM_COMMENTS_ADMIN:
                holder = new ContentAdminCommentViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.layout_auction_liveyard_chat_item_comment_admin_land, parent, false));
                break;
            // System items use the invalid-offer layout and get only their content text.
            case ITEM_SYSTEM:
                holder = new ContentSystemViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.layout_auction_liveyard_chat_item_invalid_offer_land, parent, false));
                break;
            case ITEM_LOG:
                holder = new ContentLogViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.layout_auction_liveyard_chat_item_log_land, parent, false));
                break;
            // The footer space row has no bound views, and onBindViewHolder leaves it untouched.
            case ITEM_SPACE:
                holder = new FooterSpaceViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.layout_auction_liveyard_chat_item_footer_space_land, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branches test unrelated holder classes, so their order does not matter. A
        // FooterSpaceViewHolder matches none of them, so its item is fetched but nothing is bound.
        final ChatItem chatItem = items.get(position);
        if (holder instanceof ContentCommentViewHolder) {
            bindCommentItem(chatItem, (ContentCommentViewHolder) holder);
        } else if (holder instanceof ContentAdminCommentViewHolder) {
            bindAdminCommentItem(chatItem, (ContentAdminCommentViewHolder) holder);
        } else if (holder instanceof ContentOfferViewHolder) {
            bindOfferItem(chatItem, (ContentOfferViewHolder) holder);
        } else if (holder instanceof ContentSystemViewHolder) {
            bindSystemItem(chatItem, (ContentSystemViewHolder) holder);
        } else if (holder instanceof ContentLogViewHolder) {
            bindLogItem(chatItem, (ContentLogViewHolder) holder);
        }
    }

    private void bindLogItem(ChatItem chatItem, ContentLogViewHolder holder) {
        // Log rows show getLog(), not getContent().
        holder.tv_content.setText(chatItem.getLog());
    }

    private void bindSystemItem(ChatItem chatItem, ContentSystemViewHolder holder) {
        holder.tv_content.setText(chatItem.getContent());
    }

    private void bindOfferItem(final ChatItem chatItem, ContentOfferViewHolder holder) {
        // Holders are reused across items, so the icon is set on every bind: the invalid-bid image
        // when isInvalid() is true, the normal bid image otherwise.
        holder.iv_valid.setImageResource(chatItem.isInvalid() ? R.drawable.icon_auction_live_bid_invalidate : R.drawable.icon_chat_bid);
        holder.tv_username.setText(chatItem.getUsername());
        // An item whose content is 500 shows 出价: 500元; the content is concatenated as it is, so a
        // null content would appear as the text null.
        holder.tv_content.setText("出价: " + chatItem.getContent() + "元");
        // Others' offers never show a sending or failure state, so the status area is hidden. This
        // also clears any state left over from when the holder last showed one of the user's own
        // offers.
        if (chatItem.getType() == ChatItemType.ITEM_OFFER_OTHERS) {
            holder.ll_status.setVisibility(View.GONE);
        } else {
            ChatItemStatus status = chatItem.getStatus();
            // A switch on a null status throws a NullPointerException, so the user's own offers
            // need a non-null status.
            switch (status) {
                case STATUS_NORMAL:
                    holder.ll_status.setVisibility(View.GONE);
                    break;
                // A failed send shows only the error icon inside the status area. Each failure
                // bind sets a new listener capturing this chatItem, replacing the one from the
                // item the holder showed before.
                case STATUS_FAILURE:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.iv_error.setVisibility(View.VISIBLE);
                    holder.iv_error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // The click is first reported to the GrowingIO agent, then handed to
                            // the listener if one is set; the other two retry handlers follow the
                            // same pattern.
                            VdsAgent.onClick(this, v);
                            if (listener != null) {
                                listener.onRetry(chatItem);
                            }
                        }
                    });
                    break;
                // While sending, the progress bar replaces the error icon.
                case STATUS_SENDING:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.iv_error.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void bindCommentItem(final ChatItem chatItem, ContentCommentViewHolder holder) {
        // Colors are parsed on every bind: blue marks the user's own name and yellow marks others'
        // names.
        int blueColor = Color.parseColor("#4c97bd");
        int yellowColor = Color.parseColor("#f5bb60");
        int userNameColor;
        // Others' comments hide both the status area and the response line, which may still be
        // visible from a recycled own-comment row.
        if (chatItem.getType() == ChatItemType.ITEM_COMMENTS_OTHERS) {
            userNameColor = yellowColor;
            holder.ll_status.setVisibility(View.GONE);
            holder.tv_response_info.setVisibility(View.GONE);
        } else {
            holder.tv_username.setTextColor(blueColor);
            userNameColor = blueColor;
            ChatItemStatus status = chatItem.getStatus();
            switch (status) {
                // A normal own comment hides the status area, then shows getContent() in the
                // response line when it is non-empty.
                case STATUS_NORMAL:
                    holder.ll_status.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(chatItem.getContent())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    } else {
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(chatItem.getContent());
                    }

                    // This check must come after the hide above: an invalid comment reopens the
                    // status area with the error icon and a retry listener.
                    if (chatItem.isInvalid()) {
                        holder.ll_status.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.iv_error.setVisibility(View.VISIBLE);
                        holder.iv_error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (listener != null) {
                                    listener.onRetry(chatItem);
                                }
                            }
                        });
                    }
                    break;
                // A failed comment shows the error icon with a retry listener and, when there is
                // content, the response line; the progress bar stays hidden.
                case STATUS_FAILURE:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(chatItem.getContent())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    } else {
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(chatItem.getContent());
                    }
                    holder.iv_error.setVisibility(View.VISIBLE);
                    holder.iv_error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (listener != null) {
                                listener.onRetry(chatItem);
                            }
                        }
                    });
                    break;
                // Sending shows only the progress bar and hides the response line.
                case STATUS_SENDING:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.iv_error.setVisibility(View.GONE);
                    holder.tv_response_info.setVisibility(View.GONE);
                    break;
            }
        }
        // Name and message are joined into one span-coloured string in tv_username, and tv_content
        // is emptied so text from an earlier bind does not remain. An own comment by user1 saying
        // hi reads user1:hi, with user1: in blue and hi in white.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(StringUtils.colorize(chatItem.getUsername() + ":", userNameColor))
                .append(StringUtils.colorize(chatItem.getContent(), Color.parseColor("#ffffff")));
        holder.tv_username.setText(builder);
        holder.tv_content.setText("");
    }

    private void bindAdminCommentItem(ChatItem chatItem, ContentAdminCommentViewHolder holder) {
        // Admin comments use the same one-line name-and-message form as other comments, with the
        // name and colon in red and the message in white, and have no status handling.
        int redColor = Color.parseColor("#fa1313");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(StringUtils.colorize(chatItem.getUsername() + ":", redColor))
                .append(StringUtils.colorize(chatItem.getContent(), Color.parseColor("#ffffff")));
        holder.tv_username.setText(builder);
        holder.tv_content.setText("");
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type must be non-null. Its ordinal is the view type that onCreateViewHolder
        // maps back through ChatItemType.values(), so the two stay in step because both use the
        // same enum at run time.
        ChatItem viewItems = items.get(position);
        return viewItems.getType().ordinal();
    }

    /**
     * ButterKnife.bind in the constructor runs the matching ViewBinder, which throws if the
     * inflated layout lacks tv_content.
     */
    static class ContentLogViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentLogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ContentSystemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentSystemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by own and others' comments; tv_response_info and the status views are shown or
     * hidden on each bind.
     */
    static class ContentCommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.ll_status)
        LinearLayout ll_status;
        @Bind(R.id.iv_error)
        ImageView iv_error;
        @Bind(R.id.progressBar)
        ProgressBar progressBar;
        @Bind(R.id.tv_response_info)
        TextView tv_response_info;

        public ContentCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * After binding, only tv_username carries visible text and tv_content is left empty.
     */
    static class ContentAdminCommentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentAdminCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * iv_valid shows whether the bid is valid, and the status views apply only to the user's own
     * offers.
     */
    static class ContentOfferViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_valid)
        ImageView iv_valid;
        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.ll_status)
        LinearLayout ll_status;
        @Bind(R.id.iv_error)
        ImageView iv_error;
        @Bind(R.id.progressBar)
        ProgressBar progressBar;

        public ContentOfferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a spacer row with no fields, so the constructor does not call ButterKnife.bind.
     */
    static class FooterSpaceViewHolder extends RecyclerView.ViewHolder {

        public FooterSpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Called from the error icon's click handler with the comment or offer whose status area
     * showed that icon.
     */
    public interface RetryListener {
        void onRetry(ChatItem item);
    }

}
