/*
 * Feeds an auction chat list in which each ChatItem of the shared list becomes one RecyclerView
 * row, with the row kind chosen by the item's ChatItemType. getItemViewType passes the type's
 * ordinal, onCreateViewHolder maps it back to the enum and inflates the matching layout and
 * holder, and onBindViewHolder dispatches on the holder class to one bind method per row kind. The
 * offer and comment rows of the Self holders also reflect ChatItemStatus through a progress bar or
 * a resend button. Taps on resend buttons and on admin avatars go to the optional
 * ItemActionListener together with the row's ChatItem.
 */
package cc.zenbefen.dongjia.zoo.auction.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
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
import cc.zenbefen.dongjia.Utils.DateUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.model.ChatItemStatus;
import cc.zenbefen.dongjia.zoo.model.ChatItemType;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class AuctionChatAdapter extends RecyclerView.Adapter {
    /**
     * Constructor context, used during binding for Glide loads, colours and strings and checked in
     * onBindViewHolder. onCreateViewHolder inflates with the parent's context instead.
     */
    private Context context;
    /**
     * Held by reference, not copied, so callers that change this list must notify the adapter to
     * keep getItemCount and getItemViewType in step with the rows.
     */
    private List<ChatItem> items;
    /**
     * May be null, so every click handler checks it before calling.
     */
    private ItemActionListener listener;

    public AuctionChatAdapter(Context context, List<ChatItem> items,ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Turns a view type from getItemViewType back into a ChatItemType and inflates that type's
     * layout without attaching it, because RecyclerView adds the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        Context context = parent.getContext();
        // viewType is an ordinal, so values()[viewType] recovers the enum. For example, an
        // ITEM_LOG item reports ITEM_LOG.ordinal(), and indexing values() with that number gives
        // ITEM_LOG back. Both sides read the same enum at run time, so reordering ChatItemType
        // keeps them consistent.
        ChatItemType type = ChatItemType.values()[viewType];
        switch (type) {
            case ITEM_COMMENTS_SELF:
                holder = new ContentCommentSelfViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_chat_item_comment_self, parent, false));
                break;
            case ITEM_COMMENTS_OTHERS:
                holder = new ContentCommentOthersViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_chat_item_comment_others, parent, false));
                break;
            case ITEM_OFFER_SELF:
                holder = new ContentOfferSelfViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_chat_item_offer_self, parent, false));
                break;
            case ITEM_OFFER_OTHERS:
                holder = new ContentOfferOthersViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_chat_item_offer_others, parent, false));
                break;
            case ITEM_COMMENTS_ADMIN:
                holder = new ContentAdminCommentViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_chat_item_comment_admin, parent, false));
                break;
            case ITEM_SYSTEM:
                // System rows use the invalid-offer layout, and only its tv_content is bound.
                holder = new ContentSystemViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_chat_item_invalid_offer, parent, false));
                break;
            case ITEM_LOG:
                holder = new ContentLogViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_chat_item_log, parent, false));
                break;
            case ITEM_SPACE:
                // Space rows carry no data; onBindViewHolder has no branch for SpaceViewHolder, so
                // these rows are only inflated.
                holder = new SpaceViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_auction_chat_item_footer_space, parent, false));
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }


    /**
     * Picks the bind method by the holder's class, which onCreateViewHolder chose from the item's
     * type, so the holder and the item kind match at each position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads as (activity && finishing) || context == null. Binding is skipped while the
        // hosting activity is finishing, so no views are filled and no Glide loads start for a
        // screen that is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing() || context == null)
            return;

        final ChatItem item = items.get(position);
        if (holder instanceof ContentCommentSelfViewHolder) {
            bindCommentSelfItem(item,(ContentCommentSelfViewHolder) holder);
        } else if (holder instanceof ContentCommentOthersViewHolder) {
            bindCommentOthersItem(item,(ContentCommentOthersViewHolder) holder);
        } else if(holder instanceof ContentAdminCommentViewHolder){
            bindAdminCommentItem(item,(ContentAdminCommentViewHolder) holder);
        }else if (holder instanceof ContentOfferSelfViewHolder) {
            bindOfferSelfItem(item,(ContentOfferSelfViewHolder) holder);
        } else if (holder instanceof ContentOfferOthersViewHolder) {
            bindOfferOthersItem(item,(ContentOfferOthersViewHolder) holder);
        } else if(holder instanceof ContentSystemViewHolder){
            bindSystemItem(item, (ContentSystemViewHolder) holder);
        }else if(holder instanceof ContentLogViewHolder){
            bindLogItem(item, (ContentLogViewHolder) holder);
        }

    }

    private void bindLogItem(final ChatItem item, ContentLogViewHolder holder) {
        holder.tv_content.setText(item.getLog());
    }

    /**
     * System rows show the item's info text rather than its content.
     */
    private void bindSystemItem(final ChatItem item, ContentSystemViewHolder holder) {
        holder.tv_content.setText(item.getInfo());
    }

    /**
     * Fills a ContentOfferSelfViewHolder row in two steps. It first sets the state label, name,
     * time, formatted content and avatar, then sets the status views for the item's
     * ChatItemStatus.
     */
    private void bindOfferSelfItem(final ChatItem item, ContentOfferSelfViewHolder holder) {
        // No branch below shows tv_response_info again, so it stays hidden for this kind of row.
        holder.tv_response_info.setVisibility(View.GONE);
        // The label and colour come from isInvalid: the warning colour for invalid offers and
        // app_red otherwise. The status branches below may replace the label text with
        // item.getInfo() but leave the colour as set here.
        holder.tv_offer_state.setText(item.isInvalid() ? R.string.auction_chat_offer_invalid : R.string.auction_chat_offer_valid);
        holder.tv_offer_state.setTextColor(item.isInvalid() ? context.getResources().getColor(R.color.color_warning) : context.getResources().getColor(R.color.app_red));
        holder.tv_username.setText(item.getUsername());
        holder.tv_time.setText(DateUtils.formatTime(item.getTimestamp()));
        // The item content is inserted as the argument of the auction_chat_offer_content format
        // string.
        String content = context.getString(R.string.auction_chat_offer_content, item.getContent());
        if (item.isInvalid()) {
            Spannable wordToSpan = new SpannableString(content);
            // Invalid offers get a strikethrough from index 3 to the end. For a 10-character
            // string, characters 3 to 9 are struck and characters 0 to 2 stay plain. The text
            // needs at least three characters for this span to be valid.
            wordToSpan.setSpan(new StrikethroughSpan(), 3, wordToSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_content.setText(wordToSpan);
        } else
            holder.tv_content.setText(content);

        // The avatar path is resolved through ImageUrlUtils, centre-cropped, and shown as
        // ic_default until the image loads.
        Glide.with(context)
                .load(ImageUrlUtils.getImageUrl(item.getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(holder.iv_avatar);

        // The status views are set here on every bind because holders are recycled and may still
        // carry another item's state.
        ChatItemStatus status = item.getStatus();
        switch (status) {
            // While sending, the progress bar shows inside the status container, and both the
            // resend button and the state label are hidden.
            case STATUS_SENDING:
                holder.layout_status.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.btn_resend.setVisibility(View.GONE);
                holder.tv_offer_state.setVisibility(View.GONE);
                break;

            // Once sent, the whole status container is hidden and the label shows again; a
            // non-empty info text replaces the valid/invalid label.
            case STATUS_NORMAL:
                holder.tv_offer_state.setVisibility(View.VISIBLE);
                holder.layout_status.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(item.getInfo()))
                    holder.tv_offer_state.setText(item.getInfo());
                break;

            // On failure the status container shows the resend button instead of the progress bar,
            // and the label stays visible with any info text.
            case STATUS_FAILURE:
                holder.layout_status.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.tv_offer_state.setVisibility(View.VISIBLE);
                if(!StringUtils.isEmpty(item.getInfo()))
                    holder.tv_offer_state.setText(item.getInfo());
                holder.btn_resend.setVisibility(View.VISIBLE);
                // A new listener is set on every failure bind and captures this item, so a
                // recycled button resends the item now shown in the row, not an earlier one;
                // VdsAgent.onClick is told of the click first.
                holder.btn_resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (listener != null)
                            listener.onResend(item);
                    }
                });
                break;
        }
    }

    /**
     * Shows the same display as the offer row above without the status handling: label and colour
     * from isInvalid, a strikethrough from index 3 for invalid offers, and the avatar through
     * Glide.
     */
    private void bindOfferOthersItem(final ChatItem item, ContentOfferOthersViewHolder holder) {
        holder.tv_offer_state.setText(item.isInvalid() ? R.string.auction_chat_offer_invalid : R.string.auction_chat_offer_valid);
        holder.tv_offer_state.setTextColor(item.isInvalid() ? context.getResources().getColor(R.color.color_warning) : context.getResources().getColor(R.color.app_red));
        holder.tv_username.setText(item.getUsername());
        holder.tv_time.setText(DateUtils.formatTime(item.getTimestamp()));
        String content = context.getString(R.string.auction_chat_offer_content, item.getContent());
        if (item.isInvalid()) {
            Spannable wordToSpan = new SpannableString(content);
            wordToSpan.setSpan(new StrikethroughSpan(), 3, wordToSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_content.setText(wordToSpan);
        } else
            holder.tv_content.setText(content);

        Glide.with(context)
                .load(ImageUrlUtils.getImageUrl(item.getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(holder.iv_avatar);
    }

    /**
     * Fills a ContentCommentSelfViewHolder row, then sets the status container and
     * tv_response_info from the item's status, its info text and its invalid flag.
     */
    private void bindCommentSelfItem(final ChatItem item, final ContentCommentSelfViewHolder holder) {
        // Hidden first, so it only shows when a branch below finds info text.
        holder.tv_response_info.setVisibility(View.GONE);
        Glide.with(context)
                .load(ImageUrlUtils.getImageUrl(item.getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(holder.iv_avatar);
        holder.tv_username.setText(item.getUsername());
        holder.tv_time.setText(DateUtils.formatTime(item.getTimestamp()));
        holder.tv_content.setText(item.getContent());

        ChatItemStatus status = item.getStatus();
        switch (status) {
            case STATUS_SENDING:
                holder.layout_status.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.btn_resend.setVisibility(View.GONE);
                holder.tv_response_info.setVisibility(View.GONE);
                break;

            // With normal status the status container is hidden, and the info text appears under
            // the message when there is any.
            case STATUS_NORMAL:
                holder.layout_status.setVisibility(View.GONE);
                if(StringUtils.isEmpty(item.getInfo()))
                    holder.tv_response_info.setVisibility(View.GONE);
                else{
                    holder.tv_response_info.setVisibility(View.VISIBLE);
                    holder.tv_response_info.setText(item.getInfo());
                }
                // An invalid item reopens the status container with only the resend button
                // showing. For example, STATUS_NORMAL with isInvalid() true shows resend and no
                // progress bar, and the click passes this item to onResend.
                if(item.isInvalid()) {
                    holder.layout_status.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.btn_resend.setVisibility(View.VISIBLE);
                    holder.btn_resend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            if (listener != null)
                                listener.onResend(item);
                        }
                    });
                }
                break;
            // On failure the resend button shows in place of the progress bar, and the info text
            // shows when it is not empty; the new click listener resends the item currently bound.
            case STATUS_FAILURE:
                holder.layout_status.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                if(StringUtils.isEmpty(item.getInfo()))
                    holder.tv_response_info.setVisibility(View.GONE);
                else{
                    holder.tv_response_info.setVisibility(View.VISIBLE);
                    holder.tv_response_info.setText(item.getInfo());
                }
                holder.btn_resend.setVisibility(View.VISIBLE);
                holder.btn_resend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        if (listener != null)
                            listener.onResend(item);
                    }
                });
                break;
        }
    }

    /**
     * ContentCommentOthersViewHolder rows show name, time, content and avatar, with no status
     * views and no click handling.
     */
    private void bindCommentOthersItem(final ChatItem item, ContentCommentOthersViewHolder holder) {
        holder.tv_username.setText(item.getUsername());
        holder.tv_time.setText(DateUtils.formatTime(item.getTimestamp()));
        holder.tv_content.setText(item.getContent());
        Glide.with(context)
                .load(ImageUrlUtils.getImageUrl(item.getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(holder.iv_avatar);
    }



    private void bindAdminCommentItem(final ChatItem item, ContentAdminCommentViewHolder holder) {
        holder.tv_username.setText(item.getUsername());
        holder.tv_time.setText(DateUtils.formatTime(item.getTimestamp()));
        holder.tv_content.setText(item.getContent());
        Glide.with(context)
                .load(ImageUrlUtils.getImageUrl(item.getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(holder.iv_avatar);
        // Admin comments bind like other comments, but their avatar also reacts to taps. The
        // listener is replaced on every bind, so a tap reports the item now in this row to
        // onAvatarClick after VdsAgent.onClick is told of it.
        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(listener != null)
                    listener.onAvatarClick(item);
            }
        });
    }

    static class ContentCommentSelfViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;
        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.layout_status)
        LinearLayout layout_status;
        @Bind(R.id.btn_resend)
        ImageView btn_resend;
        @Bind(R.id.progressBar)
        ProgressBar progressBar;
        @Bind(R.id.tv_response_info)
        TextView tv_response_info;

        public ContentCommentSelfViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class ContentCommentOthersViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;
        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentCommentOthersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has the same four views as ContentCommentOthersViewHolder but is a separate class, so
     * onBindViewHolder can send admin rows to their own bind method.
     */
    static class ContentAdminCommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;
        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentAdminCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Offer holder with status views; its fields match what bindOfferSelfItem shows and hides.
     */
    static class ContentOfferSelfViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;
        @Bind(R.id.tv_offer_state)
        TextView tv_offer_state;
        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.layout_status)
        LinearLayout layout_status;
        @Bind(R.id.btn_resend)
        ImageView btn_resend;
        @Bind(R.id.progressBar)
        ProgressBar progressBar;
        @Bind(R.id.tv_response_info)
        TextView tv_response_info;

        public ContentOfferSelfViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class ContentOfferOthersViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;
        @Bind(R.id.tv_offer_state)
        TextView tv_offer_state;
        @Bind(R.id.tv_username)
        TextView tv_username;
        @Bind(R.id.tv_content)
        TextView tv_content;
        @Bind(R.id.tv_time)
        TextView tv_time;

        public ContentOfferOthersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ContentSystemViewHolder and ContentLogViewHolder hold the same single text view, but
     * onBindViewHolder tells them apart by class.
     */
    static class ContentSystemViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentSystemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ContentLogViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_content)
        TextView tv_content;

        public ContentLogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no bound fields; its row is laid out but never filled.
     */
    static class SpaceViewHolder extends RecyclerView.ViewHolder{
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * items.size() is read only when StringUtils.isEmpty(items) is false; otherwise the list shows
     * no rows.
     */
    @Override
    public int getItemCount() {
        return StringUtils.isEmpty(items) ? 0 : items.size();
    }

    /**
     * Returns the ordinal of the item's ChatItemType, which onCreateViewHolder maps back with
     * values()[viewType], so each item must carry a type.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }


    /**
     * Callbacks for row actions. onResend comes from the resend buttons of
     * ContentOfferSelfViewHolder and ContentCommentSelfViewHolder rows, and onAvatarClick comes
     * only from admin comment avatars. Both receive the ChatItem bound at click time.
     */
    public interface ItemActionListener{
        void onResend(ChatItem item);
        void onAvatarClick(ChatItem item);
    }

}
