/*
 * Renders an auction live-stream chat as a RecyclerView list, turning each ChatItem into one of
 * six row kinds. getItemViewType hands RecyclerView the item's ChatItemType ordinal.
 * onCreateViewHolder maps that ordinal back to the enum constant to inflate a matching layout and
 * holder, and onBindViewHolder dispatches on the holder's class to a bind method. The user's own
 * comments and offers show a sending spinner or an error icon according to ChatItemStatus. Tapping
 * the error icon passes the item to the listener given at construction.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.adapter;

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

/**
 * 竞拍直播聊天内容适配器
 */

public class AuctionLiveChatPortAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list, held by reference: its order is the display order and its size is the
     * item count.
     */
    private List<ChatItem> messages;
    /**
     * May be null, in which case error-icon taps do nothing.
     */
    private OnMessageClickListener listener;

    public AuctionLiveChatPortAdapter(List<ChatItem> messages, OnMessageClickListener listener) {
        this.messages = messages;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();

        // viewType is the ordinal produced by getItemViewType, so values()[viewType] recovers the
        // same constant and both methods must keep that mapping. Self and others variants share
        // one layout and are told apart later in the bind methods.
        switch (ChatItemType.values()[viewType]){
            case ITEM_COMMENTS_SELF:
            case ITEM_COMMENTS_OTHERS:
                holder = new ContentCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_comment, parent, false));
                break;
            case ITEM_COMMENTS_ADMIN:
                holder = new ContentAdminCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_comment_admin, parent, false));
                break;
            case ITEM_OFFER_SELF:
            case ITEM_OFFER_OTHERS:
                holder = new ContentOfferViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_offer, parent, false));
                break;
            case ITEM_SYSTEM:
                holder = new ContentSystemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_invalid_offer, parent, false));
                break;
            case ITEM_LOG:
                holder = new ContentLogViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_log, parent, false));
                break;
            // Footer spacer row; it has no bound fields and onBindViewHolder leaves it untouched.
            case ITEM_SPACE:
                holder = new SpaceViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_liveyard_chat_item_footer_space, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatItem item = messages.get(position);

        // Dispatch is by holder class, so the item at position is expected to match the holder
        // created for its view type; SpaceViewHolder matches no branch and is skipped.
        if(holder instanceof ContentCommentViewHolder){
            bindComment(item, (ContentCommentViewHolder) holder);
        }else if(holder instanceof ContentAdminCommentViewHolder){
            bindAdminComment(item, (ContentAdminCommentViewHolder) holder);
        }else if(holder instanceof ContentOfferViewHolder){
            bindOffer(item, (ContentOfferViewHolder) holder);
        }else if(holder instanceof ContentSystemViewHolder){
            bindSystem(item, (ContentSystemViewHolder) holder);
        }else if(holder instanceof ContentLogViewHolder){
            bindLog(item, (ContentLogViewHolder) holder);
        }
    }

    private void bindLog(ChatItem item, ContentLogViewHolder holder) {
        holder.tv_content.setText(item.getLog());
    }

    private void bindSystem(ChatItem item, ContentSystemViewHolder holder) {
        holder.tv_content.setText(item.getInfo());
    }

    private void bindOffer(final ChatItem item, ContentOfferViewHolder holder) {
        // Picks the invalidated icon when the bid is flagged invalid, otherwise the normal bid
        // icon.
        holder.iv_valid.setImageResource(item.isInvalid() ? R.drawable.icon_auction_live_bid_invalidate : R.drawable.icon_chat_bid);

        holder.tv_username.setText(item.getUsername());

        // Formats the amount as a price line, e.g. content 500 becomes "出价: 500元".
        holder.tv_content.setText("出价: " + item.getContent()+"元");

        // Other users' offers never show send state or a reply, so both are hidden explicitly; a
        // recycled holder would otherwise keep what the previous item set.
        if(item.getType() == ChatItemType.ITEM_OFFER_OTHERS)  {
            holder.ll_status.setVisibility(View.GONE);
            holder.tv_response_info.setVisibility(View.GONE);
        }else{
            // Each branch sets the visibility of the views it relies on, because a recycled holder
            // keeps whatever the previous item left. The status must not be null, since switching
            // on a null enum throws NullPointerException.
            ChatItemStatus status = item.getStatus();
            switch (status){
                // Delivered: the status row is hidden and the reply line appears only when info is
                // non-empty.
                case STATUS_NORMAL:
                    holder.ll_status.setVisibility(View.GONE);
                    if(StringUtils.isEmpty(item.getInfo())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    }else{
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(item.getInfo());
                    }
                    break;
                // In flight: spinner shown, error icon and reply hidden.
                case STATUS_SENDING:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.iv_error.setVisibility(View.GONE);
                    holder.tv_response_info.setVisibility(View.GONE);
                    break;
                // Failed: spinner hidden, reply shown only if info is non-empty, and the error
                // icon is made visible and clickable.
                case STATUS_FAILURE:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    if(StringUtils.isEmpty(item.getInfo())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    }else{
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(item.getInfo());
                    }
                    holder.iv_error.setVisibility(View.VISIBLE);
                    // A new listener is installed on every bind so the captured item is the one
                    // this recycled row currently shows; item is final for that capture.
                    holder.iv_error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // Passes the click to the GrowingIO VdsAgent before the adapter's own
                            // handling.
                            VdsAgent.onClick(this, v);
                            if(listener != null){
                                listener.onMessageClick(item);
                            }
                        }
                    });
                    break;
            }
        }
    }

    private void bindComment(final ChatItem item, ContentCommentViewHolder holder) {
        // The username gets a trailing colon, e.g. "abc" shows as "abc:".
        holder.tv_username.setText(item.getUsername() + ":");
        holder.tv_content.setText(item.getContent());

        // Other users' names are grey and show no status or reply; own names are blue and go
        // through the status switch.
        if(item.getType() == ChatItemType.ITEM_COMMENTS_OTHERS){
            holder.tv_username.setTextColor(Color.parseColor("#989898"));
            holder.ll_status.setVisibility(View.GONE);
            holder.tv_response_info.setVisibility(View.GONE);
        }else{
            holder.tv_username.setTextColor(Color.parseColor("#4c97bd"));
            ChatItemStatus status = item.getStatus();
            switch (status){
                case STATUS_NORMAL:
                    holder.ll_status.setVisibility(View.GONE);
                    if(StringUtils.isEmpty(item.getInfo())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    }else{
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(item.getInfo());
                    }
                    // An own comment that was delivered but flagged invalid reopens the status row
                    // with only the error icon, overriding the GONE set above, and the icon
                    // becomes clickable like a failed send.
                    if(item.isInvalid()){
                        holder.ll_status.setVisibility(View.VISIBLE);
                        holder.progressBar.setVisibility(View.GONE);
                        holder.iv_error.setVisibility(View.VISIBLE);
                        holder.iv_error.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                if(listener != null){
                                    listener.onMessageClick(item);
                                }
                            }
                        });
                    }
                    break;
                // In flight: spinner shown, error icon and reply hidden, as in bindOffer.
                case STATUS_SENDING:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.iv_error.setVisibility(View.GONE);
                    holder.tv_response_info.setVisibility(View.GONE);
                    break;
                // Same failure handling as bindOffer: reply text if present, clickable error icon.
                case STATUS_FAILURE:
                    holder.ll_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    if(StringUtils.isEmpty(item.getInfo())) {
                        holder.tv_response_info.setVisibility(View.GONE);
                    }else{
                        holder.tv_response_info.setVisibility(View.VISIBLE);
                        holder.tv_response_info.setText(item.getInfo());
                    }
                    holder.iv_error.setVisibility(View.VISIBLE);
                    holder.iv_error.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if(listener != null){
                                listener.onMessageClick(item);
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Admin rows have no status or reply views, only name with colon and text.
     */
    private void bindAdminComment(final ChatItem item, ContentAdminCommentViewHolder holder) {
        holder.tv_username.setText(item.getUsername() + ":");
        holder.tv_content.setText(item.getContent());
    }

    @Override
    public int getItemCount() {
        // messages must be non-null; it is read without a check.
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the enum ordinal, e.g. the third declared constant yields 2, which
        // onCreateViewHolder turns back into that constant; the item's type must not be null.
        return messages.get(position).getType().ordinal();
    }

    /**
     * Called with the item whose error icon was tapped: own failed offers and comments, and own
     * delivered comments flagged invalid.
     */
    public interface OnMessageClickListener {
        void onMessageClick(ChatItem item);
    }


    /**
     * Fields are package-private so the ViewBinder class in this package can assign them;
     * ButterKnife.bind in the constructor fills them from itemView.
     */
    static class ContentAdminCommentViewHolder extends RecyclerView.ViewHolder{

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
     * Holder for both own and others' comments, carrying the status views that bindComment
     * toggles.
     */
    static class ContentCommentViewHolder extends RecyclerView.ViewHolder{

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
     * Holder for offer rows: the comment holder's status and reply views plus the iv_valid bid
     * icon.
     */
    static class ContentOfferViewHolder extends RecyclerView.ViewHolder{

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
        @Bind(R.id.tv_response_info)
        TextView tv_response_info;

        public ContentOfferViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Holder for system rows, showing the item's info text.
     */
    static class ContentSystemViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentSystemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for log rows, showing the item's log text.
     */
    static class ContentLogViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentLogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Spacer holder with no bound views, so ButterKnife.bind is not called.
     */
    static class SpaceViewHolder extends RecyclerView.ViewHolder{

        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }
}
