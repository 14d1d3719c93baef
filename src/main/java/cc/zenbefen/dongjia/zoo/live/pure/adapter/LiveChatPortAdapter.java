/*
 * Renders a live-room chat list in a RecyclerView. Each ChatItem's type enum ordinal serves as its
 * view type; onCreateViewHolder maps it back to a layout and holder class, and onBindViewHolder
 * dispatches on the holder class to one bind method per kind of row. Offers and the user's own
 * comments show a sending spinner or an error icon taken from the item's status. Tapping the error
 * icon passes the item to the OnRetryListener given at construction. The list is kept by
 * reference, so whoever changes it must call the adapter's notify methods afterwards.
 */
package cc.zenbefen.dongjia.zoo.live.pure.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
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

public class LiveChatPortAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the owner. Positions index into it directly in onBindViewHolder, getItemCount
     * and getItemViewType.
     */
    private List<ChatItem> items;
    /**
     * May be null. Each click handler checks it before calling onRetry.
     */
    private OnRetryListener listener;

    public LiveChatPortAdapter(List<ChatItem> items, OnRetryListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        // Inverts getItemViewType. viewType is an ordinal, so values()[viewType] recovers the same
        // constant for the position being created.
        switch (ChatItemType.values()[viewType]) {
            // Both offer types share one layout. bindOffer tells them apart by item type to decide
            // whether to show send status.
            case ITEM_OFFER_OTHERS:
            case ITEM_OFFER_SELF:
                holder = new ContentOfferViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_offer, parent, false));
                break;
            case ITEM_COMMENTS_ADMIN:
                holder = new ContentAdminCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_comment_admin, parent, false));
                break;
            case ITEM_COMMENTS_OTHERS:
            case ITEM_COMMENTS_SELF:
                holder = new ContentCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_comment, parent, false));
                break;
            case ITEM_SYSTEM:
                holder = new ContentSystemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_invalid_offer, parent, false));
                break;
            case ITEM_LOG:
                holder = new ContentLogViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_log, parent, false));
                break;
            // Space rows get a holder with no bound views, and onBindViewHolder has no branch for
            // them, so they show the layout exactly as inflated.
            case ITEM_SPACE:
                holder = new SpaceViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_footer_space, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This reads the same list and position that getItemViewType used, so the holder class
        // matches the item's type.
        final ChatItem item = items.get(position);
        // Dispatch is by holder class, not by item type. Self and others items of one kind reach
        // the same bind method and are split there.
        if (holder instanceof ContentCommentViewHolder) {
            bindComment(item, (ContentCommentViewHolder) holder);
        } else if (holder instanceof ContentAdminCommentViewHolder) {
            bindAdminComment(item, (ContentAdminCommentViewHolder) holder);
        } else if (holder instanceof ContentOfferViewHolder) {
            bindOffer(item, (ContentOfferViewHolder) holder);
        } else if (holder instanceof ContentSystemViewHolder) {
            bindSystem(item, (ContentSystemViewHolder) holder);
        }else if (holder instanceof ContentLogViewHolder) {
            bindLog(item, (ContentLogViewHolder) holder);
        }
    }

    /**
     * Log rows show getLog rather than getContent.
     */
    private void bindLog(ChatItem item, ContentLogViewHolder holder) {
        holder.tv_content.setText(item.getLog());
    }

    /**
     * System rows display the item's info text, not its content.
     */
    private void bindSystem(ChatItem item, ContentSystemViewHolder holder) {
        holder.tv_content.setText(item.getInfo());
    }

    /**
     * Each branch sets the visibility of every status view it relies on, because a recycled holder
     * still carries the state of the item it last showed.
     */
    private void bindOffer(final ChatItem item, ContentOfferViewHolder holder) {
        // The leading icon depends only on isInvalid, independent of status.
        holder.iv_valid.setImageResource(item.isInvalid() ? R.drawable.icon_auction_live_bid_invalidate : R.drawable.icon_chat_bid);
        holder.tv_username.setText(item.getUsername());
        // Wraps the amount in a fixed prefix and a currency suffix. For example, content 500 is
        // shown as 出价: 500元.
        holder.tv_content.setText("出价: " + item.getContent() + "元");
        // Other users' offers never show send status. Only the user's own offers fall through to
        // the status switch.
        if (item.getType() == ChatItemType.ITEM_OFFER_OTHERS) {
            holder.ll_status.setVisibility(View.GONE);
        } else {
            ChatItemStatus status = item.getStatus();
            // status must be non-null, because switching on a null enum throws
            // NullPointerException.
            switch (status) {
                case STATUS_SENDING:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.iv_error.setVisibility(View.GONE);
                    break;
                case STATUS_NORMAL:
                    // Hiding the container is enough here. Its spinner and error icon keep
                    // whatever visibility they had but are not drawn.
                    holder.ll_status.setVisibility(View.GONE);
                    break;
                case STATUS_FAILURE:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.iv_error.setVisibility(View.VISIBLE);
                    // The listener captures this bind's item, so a tap retries the item currently
                    // shown. Rebinding in the failure state installs a new listener.
                    holder.iv_error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // Reports the click to the GrowingIO agent before the retry is
                            // handled.
                            VdsAgent.onClick(this, v);
                            if (listener != null) listener.onRetry(item);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * The name gets a colon appended, so user1 is shown as user1:.
     */
    private void bindComment(final ChatItem item, ContentCommentViewHolder holder) {
        holder.tv_username.setText(item.getUsername() + ":");
        holder.tv_content.setText(item.getContent());
        // Other users' comments get the neutral name color and no status or response line.
        if (item.getType() == ChatItemType.ITEM_COMMENTS_OTHERS) {
            holder.tv_username.setTextColor(Color.parseColor("#989898"));
            holder.ll_status.setVisibility(View.GONE);
            holder.tv_response_info.setVisibility(View.GONE);
        } else {
            // The name color is set on both branches because a recycled TextView keeps the color
            // it was last given.
            holder.tv_username.setTextColor(Color.parseColor("#4c97bd"));
            ChatItemStatus status = item.getStatus();
            switch (status) {
                case STATUS_SENDING:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.iv_error.setVisibility(View.GONE);
                    holder.tv_response_info.setVisibility(View.GONE);
                    break;
                // A normally sent comment can still be marked invalid. In that case the status
                // container reopens with the error icon and a retry handler even though the status
                // is NORMAL.
                case STATUS_NORMAL:
                    holder.ll_status.setVisibility(View.GONE);
                    // The response line shows the item's info only when StringUtils.isEmpty
                    // reports it non-empty; otherwise it is hidden so a recycled row shows no
                    // stale text.
                    if (StringUtils.isEmpty(item.getInfo())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    } else {
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(item.getInfo());
                    }
                    if (item.isInvalid()) {
                        holder.ll_status.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.iv_error.setVisibility(View.VISIBLE);
                        holder.iv_error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if (listener != null) listener.onRetry(item);
                            }
                        });
                    }
                    break;
                // On failure the spinner is hidden and the error icon shown. Any info text is
                // displayed as the response line, as in the normal case.
                case STATUS_FAILURE:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(item.getInfo())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    } else {
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(item.getInfo());
                    }
                    holder.iv_error.setVisibility(View.VISIBLE);
                    holder.iv_error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (listener != null) listener.onRetry(item);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Admin comments are plain text: a name with a colon, then the content, with no status, color
     * change or retry.
     */
    private void bindAdminComment(ChatItem item, ContentAdminCommentViewHolder holder) {
        holder.tv_username.setText(item.getUsername() + ":");
        holder.tv_content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        // Counts every item, space rows included, because each one occupies a position.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal round-trips through onCreateViewHolder's values()[viewType], so every
        // ChatItemType constant needs a case there to get a holder.
        return items.get(position).getType().ordinal();
    }

    /**
     * The fields are package-private so the binder class in this package can assign them during
     * ButterKnife.bind.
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

        public ContentCommentViewHolder(View view) {
            super(view);
            // Fills every @Bind field from the item view. It throws if the layout lacks any of the
            // ids.
            ButterKnife.bind(this, view);
        }
    }

    static class ContentAdminCommentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentAdminCommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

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

        public ContentOfferViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class ContentSystemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentSystemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Has no fields and does not call ButterKnife, since space rows carry no data.
     */
    static class SpaceViewHolder extends RecyclerView.ViewHolder {

        public SpaceViewHolder(View view) {
            super(view);
        }
    }

    static class ContentLogViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentLogViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Called from an error-icon click with the item whose send failed or that was marked invalid.
     */
    public interface OnRetryListener {
        void onRetry(ChatItem item);
    }
}
