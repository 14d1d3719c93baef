/*
 * Feeds a RecyclerView with auction live chat rows, choosing a row layout for each ChatItemType
 * and filling it from the ChatItem at that position. getItemViewType turns each item's type into
 * its enum ordinal. onCreateViewHolder turns that ordinal back into a type and inflates the
 * matching layout into one of six holder classes. onBindViewHolder then picks a bind method by
 * holder class. The item list and the retry listener are shared by reference with the caller, and
 * tapping the error icon on a failed or invalid own message hands that ChatItem back through
 * OnItemRetryListener.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.adapter;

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

public class AuctionLiveChatLandAdapter extends RecyclerView.Adapter
{
    /**
     * This is the caller's list, stored by reference and not copied, so changes the caller makes
     * to it show up here once the RecyclerView is notified; positions index straight into it.
     */
    private List<ChatItem>      items;
    /**
     * May be null; each retry click checks it first, so a tap then does nothing.
     */
    private OnItemRetryListener listener;

    public AuctionLiveChatLandAdapter(List<ChatItem> items, OnItemRetryListener listener)
    {
        this.items = items;
        this.listener = listener;
    }

    /**
     * This is the inverse of getItemViewType: viewType is a ChatItemType ordinal, so both methods
     * must use the same enum. Own and others' comments share one layout and holder, as do own and
     * others' offers, and the bind step tells them apart by item type. The switch has no default,
     * so a type without a case leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        Context                 context = parent.getContext();
        // values() is indexed by the ordinal from getItemViewType; for example, a type declared
        // third gives viewType 2, and values()[2] returns it.
        switch (ChatItemType.values()[viewType]) {
            case ITEM_COMMENTS_OTHERS:// 评论
            case ITEM_COMMENTS_SELF:
                holder = new ContentCommentViewHolder(LayoutInflater.from(context).inflate
                        (R.layout.layout_auction_liveyard_chat_item_comment_land, parent, false));
                break;
            case ITEM_OFFER_SELF:
            case ITEM_OFFER_OTHERS:
                holder = new ContentOfferViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .layout_auction_liveyard_chat_item_offer_land, parent, false));
                break;
            case ITEM_COMMENTS_ADMIN:
                holder = new ContentAdminCommentViewHolder(LayoutInflater.from(context).inflate
                        (R.layout.layout_auction_liveyard_chat_item_comment_admin_land, parent,
                                false));
                break;
            case ITEM_SYSTEM:
                holder = new ContentSystemViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .layout_auction_liveyard_chat_item_invalid_offer_land, parent, false));
                break;
            case ITEM_LOG:
                holder = new ContentLogViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .layout_auction_liveyard_chat_item_log_land, parent, false));
                break;
            // The footer spacer has no bound views and no bind branch, so its layout alone decides
            // how it looks.
            case ITEM_SPACE:
                holder = new FooterSpaceViewHolder(LayoutInflater.from(context).inflate(R.layout
                        .layout_auction_liveyard_chat_item_footer_space_land, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Looks up the item and calls the bind method for the holder's class. The holder classes do
     * not extend one another, so the order of the instanceof checks does not matter. A
     * FooterSpaceViewHolder matches none of them and is left as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ChatItem item = items.get(position);
        if (holder instanceof ContentCommentViewHolder) {
            bindCommentHolder(item, (ContentCommentViewHolder) holder);
        } else if (holder instanceof ContentAdminCommentViewHolder) {
            bindAdminCommentHolder(item, (ContentAdminCommentViewHolder) holder);
        } else if (holder instanceof ContentOfferViewHolder) {
            bindOfferHolder(item, (ContentOfferViewHolder) holder);
        } else if (holder instanceof ContentSystemViewHolder) {
            bindSystemHolder(item, (ContentSystemViewHolder) holder);
        } else if (holder instanceof ContentLogViewHolder) {
            bindLogHolder(item, (ContentLogViewHolder) holder);
        }
    }

    /**
     * Log rows show only the item's log text.
     */
    private void bindLogHolder(ChatItem item, ContentLogViewHolder holder)
    {
        holder.tv_content.setText(item.getLog());
    }

    /**
     * System rows show the item's info text, not its content.
     */
    private void bindSystemHolder(ChatItem item, ContentSystemViewHolder holder)
    {
        holder.tv_content.setText(item.getInfo());
    }

    /**
     * Fills an offer row. Holders are recycled, so every branch sets the visibility of ll_status
     * and tv_response_info rather than relying on the state left by the previous row.
     */
    private void bindOfferHolder(final ChatItem item, ContentOfferViewHolder holder)
    {
        // Invalid offers get the invalidated bid icon, and all other offers the normal bid icon.
        holder.iv_valid.setImageResource(item.isInvalid() ? R.drawable
                .icon_auction_live_bid_invalidate : R.drawable.icon_chat_bid);
        // The username is passed to StringUtils.truncate with a limit of 10.
        holder.tv_username.setText(StringUtils.truncate(item.getUsername(), 10));
        // The content is shown as a bid amount; for example, a content of 500 is shown as 出价:
        // 500元.
        holder.tv_content.setText("出价: " + item.getContent() + "元");
        // Others' offers never show a sending state, an error or response info; only own offers
        // do.
        if (item.getType() == ChatItemType.ITEM_OFFER_OTHERS) {
            holder.ll_status.setVisibility(View.GONE);
            holder.tv_response_info.setVisibility(View.GONE);
        } else {
            // Own offers must carry a status, because switching on a null enum throws
            // NullPointerException.
            ChatItemStatus status = item.getStatus();
            switch (status) {
                case STATUS_SENDING:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.iv_error.setVisibility(View.GONE);
                    holder.tv_response_info.setVisibility(View.GONE);
                    break;
                case STATUS_NORMAL:
                    holder.ll_status.setVisibility(View.GONE);
                    // Response info is shown only when the item's info text is not empty.
                    if (StringUtils.isEmpty(item.getInfo())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    } else {
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(item.getInfo());
                    }
                    break;
                // A failed offer hides the spinner and shows the error icon plus any response
                // info; tapping the icon asks the listener to resend this item.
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
                    // setOnClickListener replaces the listener left from the row this holder
                    // showed before, so a tap refers to the item captured here.
                    holder.iv_error.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        @Instrumented
                        public void onClick(View view)
                        {
                            // Reports the click to the GrowingIO agent before acting on it.
                            VdsAgent.onClick(this, view);
                            // The listener is read at click time, so if it is null the tap does
                            // nothing.
                            if (listener != null) {
                                listener.onRetry(item);
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Fills a comment row. Others' comments keep the name and the text in separate views. Own
     * comments end up as one coloured line in tv_username, with tv_content emptied.
     */
    private void bindCommentHolder(final ChatItem item, ContentCommentViewHolder holder)
    {
        holder.tv_username.setText(item.getUsername() + ":");
        holder.tv_content.setText(item.getContent());
        // Others' comments hide the status row and the response info, and keep the texts set
        // above.
        if (item.getType() == ChatItemType.ITEM_COMMENTS_OTHERS) {
            Color.parseColor("#f5bb60");
            holder.ll_status.setVisibility(View.GONE);
            holder.tv_response_info.setVisibility(View.GONE);
        } else {
            // co is reused below to colour the name inside the combined line.
            int co = Color.parseColor("#4c97bd");
            holder.tv_username.setTextColor(Color.parseColor("#4c97bd"));
            ChatItemStatus status = item.getStatus();
            switch (status) {
                case STATUS_SENDING:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.iv_error.setVisibility(View.GONE);
                    holder.tv_response_info.setVisibility(View.GONE);
                    break;
                case STATUS_NORMAL:
                    holder.ll_status.setVisibility(View.GONE);
                    if (StringUtils.isEmpty(item.getInfo())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    } else {
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(item.getInfo());
                    }
                    // An own comment that was sent but is marked invalid still shows the error
                    // icon with retry, and no spinner.
                    if (item.isInvalid()) {
                        holder.ll_status.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.iv_error.setVisibility(View.VISIBLE);
                        holder.iv_error.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            @Instrumented
                            public void onClick(View view)
                            {
                                VdsAgent.onClick(this, view);
                                if (listener != null) {
                                    listener.onRetry(item);
                                }
                            }
                        });
                    }
                    break;
                // A failed comment shows the same failure display as a failed offer: no spinner,
                // any response info, and an error icon that triggers retry.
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
                    holder.iv_error.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        @Instrumented
                        public void onClick(View view)
                        {
                            VdsAgent.onClick(this, view);
                            if (listener != null) {
                                listener.onRetry(item);
                            }
                        }
                    });
                    break;
            }
            // Rebuilds the row as one span: the name plus a colon in co, then the content in
            // white. For example, name user1 and content hello give "user1:" in co followed by
            // "hello" in white. This overwrites the texts set at the top of the method, so own
            // comments never show those.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            CharSequence           u              =
                    StringUtils.colored(item.getUsername() + ":", co);
            CharSequence           c              =
                    StringUtils.colored(item.getContent(), Color.parseColor("#ffffff"));
            spannableStringBuilder.append(u).append(c);
            holder.tv_username.setText(spannableStringBuilder);
            // Cleared so the content does not appear twice, once inside the span and once here.
            holder.tv_content.setText("");
        }
    }

    /**
     * Admin comments show only the name with a colon and the content; they have no status views.
     */
    private void bindAdminCommentHolder(ChatItem item, ContentAdminCommentViewHolder holder)
    {
        holder.tv_username.setText(item.getUsername() + ":");
        holder.tv_content.setText(item.getContent());
    }

    /**
     * Reads the size of the shared list directly, so the list must stay in step with what the
     * RecyclerView was last notified about.
     */
    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Returns the ordinal of the item's type, which onCreateViewHolder maps back with
     * ChatItemType.values(); every item must have a non-null type.
     */
    @Override
    public int getItemViewType(int position)
    {
        return items.get(position).getType().ordinal();
    }

    /**
     * Holder for own and others' comments. ButterKnife fills the annotated fields from itemView in
     * the constructor, so they are set before any bind call.
     */
    static class ContentCommentViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.tv_username) TextView tv_username;
        @Bind(R.id.tv_content) TextView  tv_content;
        @Bind(R.id.ll_status) LinearLayout    ll_status;
        @Bind(R.id.iv_error) ImageView        iv_error;
        @Bind(R.id.progressBar) ProgressBar      progressBar;
        @Bind(R.id.tv_response_info) TextView         tv_response_info;

        public ContentCommentViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Spacer holder with no fields; nothing is bound into it.
     */
    static class FooterSpaceViewHolder extends RecyclerView.ViewHolder
    {

        public FooterSpaceViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Holder for admin comments, with only name and content views.
     */
    static class ContentAdminCommentViewHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.tv_content) TextView tv_content;
        @Bind(R.id.tv_username) TextView tv_username;

        public ContentAdminCommentViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for system rows; its only view is tv_content, which is filled from the item's info.
     */
    static class ContentSystemViewHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.tv_content) TextView tv_content;


        public ContentSystemViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for log rows; its only view is tv_content, which is filled from the item's log text.
     */
    static class ContentLogViewHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.tv_content) TextView tv_content;


        public ContentLogViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for offers. iv_valid shows whether the bid is invalid, and the other fields match the
     * comment holder's views.
     */
    static class ContentOfferViewHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.iv_valid) ImageView     iv_valid;
        @Bind(R.id.tv_username) TextView      tv_username;
        @Bind(R.id.tv_content) TextView       tv_content;
        @Bind(R.id.ll_status) LinearLayout    ll_status;
        @Bind(R.id.iv_error) ImageView        iv_error;
        @Bind(R.id.progressBar) ProgressBar      progressBar;
        @Bind(R.id.tv_response_info) TextView         tv_response_info;

        public ContentOfferViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the ChatItem whose error icon was tapped: an own failed comment or offer, or an own
     * sent comment marked invalid.
     */
    public interface OnItemRetryListener
    {
        public void onRetry(ChatItem item);
    }
}
