/*
 * Binds SessionItem2 entries into auction cards that show a cover, an avatar with a name, a title,
 * a state tag with a hint count and an action button. A state of 0 gives the preview layout, where
 * bindSubscribeState sets the button's label and click target. Any other state shows the label
 * from createStatusLabel and a blank button that reports an item click. A partial update whose
 * first payload is SUBSCRIBE_ACTION rebinds only that button, leaving the images and the text
 * untouched. All taps reach the optional LiveActionListener with the holder's adapter position,
 * read at tap time.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

public class LiveAuctionRecommendAdapter extends ViewHolderProvider<SessionItem2, LiveAuctionRecommendAdapter.AuctionViewHolder> {

    /**
     * Post a change with this string as the first payload to refresh only the subscribe button of
     * a card.
     */
    public static final String SUBSCRIBE_ACTION = "subscribe";

    private LiveActionListener listener;

    public void setListener(LiveActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.homepage_auction_recommend_list_live_auctoin, viewGroup, false);
        return new AuctionViewHolder(view);
    }

    @Override
    public void onBindViewHolderWithPayloads(AuctionViewHolder auctionViewHolder, SessionItem2 sessionItem2, List<Object> payloads) {
        // Only the first payload is compared. An empty list or any other payload falls through to
        // the superclass handling.
        if (EmptyUtils.isNotEmpty(payloads)) {
            if (SUBSCRIBE_ACTION.equals(payloads.get(0))) {
                bindSubscribeState(auctionViewHolder, sessionItem2);
                return;
            }
        }
        super.onBindViewHolderWithPayloads(auctionViewHolder, sessionItem2, payloads);
    }

    @Override
    public void onBindViewHolder(AuctionViewHolder auctionViewHolder, SessionItem2 sessionItem2) {
        // The cover thumbnail is requested as a square of half the screen width. For example, a
        // 1080 px wide screen gives 540 x 540.
        int imageWidth = ScreenUtil.getScreenWidth() / 2;
        // bind image
        ImageLoader.with(auctionViewHolder.coverImage)
            .error(R.drawable.widgets_bg_image)
            .loadThumbnail(sessionItem2.getCover(), imageWidth, imageWidth, false)
            .into(auctionViewHolder.coverImage);
        // bind avatar
        ImageLoader.with(auctionViewHolder.avatarImage)
            .circleCrop()
            .error(R.drawable.widgets_ic_circle_white)
            .loadThumbnail(sessionItem2.getCraftsAvatar(), 32, 32, true)
            .into(auctionViewHolder.avatarImage);
        // bind username
        auctionViewHolder.usernameText.setText(sessionItem2.getCraftsName());
        // bind title
        if (sessionItem2.getAuctionType() == 7) {
            // For auction type 7, the placeholder text is appended first so that
            // SpanUtils.setDrawableRes has a 0..length range to decorate. A space then separates
            // it from the title.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("藏品");
            SpanUtils.setDrawableRes(builder, R.drawable.homepage_ic_object, 0, builder.length());
            builder.append(" ");
            builder.append(sessionItem2.getTitle());
            auctionViewHolder.titleText.setText(builder);
        } else {
            auctionViewHolder.titleText.setText(sessionItem2.getTitle());
        }
        // bind tag button
        if (sessionItem2.getState() == 0) { // 预展
            auctionViewHolder.tagButton.setBackgroundResource(R.drawable.homepage_bg_auction_recommend_not_start_tag);
            auctionViewHolder.tagButton.setText("预展");
            // The subscriber count is shown only when it is positive. Otherwise the hint is
            // cleared and set GONE, so a recycled holder does not keep an old count.
            if (sessionItem2.getSubscribedCount() > 0) {
                auctionViewHolder.tagHintText.setVisibility(View.VISIBLE);
                auctionViewHolder.tagHintText.setText(sessionItem2.getSubscribedCount() + "人提醒");
            } else {
                auctionViewHolder.tagHintText.setText(null);
                auctionViewHolder.tagHintText.setVisibility(View.GONE);
            }
            // During a full bind this is the only call to bindSubscribeState, which gives the
            // button its label, color and subscribe-style click handler.
            bindSubscribeState(auctionViewHolder, sessionItem2);
        } else {
            auctionViewHolder.tagButton.setBackgroundResource(R.drawable.homepage_bg_auction_recommend_start_tag);
            auctionViewHolder.tagButton.setText(createStatusLabel(auctionViewHolder.itemView.getContext()));
            // For example, a view count of 1200 shows "1200热度". A count of 0 hides the hint the
            // same way the preview branch does.
            if (sessionItem2.getViewCount() > 0) {
                auctionViewHolder.tagHintText.setVisibility(View.VISIBLE);
                auctionViewHolder.tagHintText.setText(sessionItem2.getViewCount() + "热度");
            } else {
                auctionViewHolder.tagHintText.setVisibility(View.GONE);
                auctionViewHolder.tagHintText.setText(null);
            }
            // The button text is cleared and its click reports an item click, which replaces any
            // subscribe handler left on this holder from an earlier preview-state bind.
            auctionViewHolder.actionButton.setText(null);
            auctionViewHolder.actionButton.setOnClickListener(v -> onButtonClick(auctionViewHolder, sessionItem2, v));
        }
        // bind item click listener
        auctionViewHolder.itemView.setOnClickListener(v -> onItemClick(auctionViewHolder, sessionItem2, v));
    }

    /**
     * This calls the same listener method as onItemClick, so the listener cannot tell a button tap
     * from a tap on the card body.
     */
    private void onButtonClick(AuctionViewHolder auctionViewHolder, SessionItem2 sessionItem2, View v) {
        if (listener != null) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder is
            // being removed. Of the click handlers, only onRemindClick filters that value out.
            listener.onItemClick(auctionViewHolder.getAdapterPosition(), sessionItem2);
        }
    }

    private void onItemClick(AuctionViewHolder auctionViewHolder, SessionItem2 sessionItem2, View v) {
        if (listener != null) {
            listener.onItemClick(auctionViewHolder.getAdapterPosition(), sessionItem2);
        }
    }

    /**
     * Public so that the payload path and the full bind share one implementation. Subscribed items
     * get the already-reminded label with clicks routed to onRemindClick. Other items get the
     * remind-me label with clicks routed to onSubscribeClick. Both routes end in
     * listener.onSubscribe, so the only difference the listener sees is the item's isSubscribed
     * value.
     */
    public void bindSubscribeState(AuctionViewHolder auctionViewHolder, SessionItem2 sessionItem2) {
        if (sessionItem2.isSubscribed()) {
            auctionViewHolder.actionButton.setText("已提醒");
            auctionViewHolder.actionButton.setTextColor(Color.parseColor("#999999"));
            auctionViewHolder.actionButton.setOnClickListener(view -> onRemindClick(auctionViewHolder, sessionItem2, view));
        } else {
            auctionViewHolder.actionButton.setTextColor(Color.parseColor("#364264"));
            auctionViewHolder.actionButton.setText("提醒我");
            auctionViewHolder.actionButton.setOnClickListener(view -> onSubscribeClick(auctionViewHolder, sessionItem2, view));
        }
    }

    private void onSubscribeClick(AuctionViewHolder auctionViewHolder, SessionItem2 sessionItem2, View view) {
        if (listener != null) {
            listener.onSubscribe(auctionViewHolder.getAdapterPosition(), sessionItem2);
        }
    }

    private void onRemindClick(AuctionViewHolder auctionViewHolder, SessionItem2 sessionItem2, View view) {
        // The call is skipped when the holder has no valid adapter position, such as NO_POSITION
        // while it is being removed.
        if (listener != null && auctionViewHolder.getAdapterPosition() >= 0) {
            listener.onSubscribe(auctionViewHolder.getAdapterPosition(), sessionItem2);
        }
    }


    /**
     * Views are looked up once from the inflated layout. actionButton's text, color and click
     * listener are set again on every bind.
     */
    static class AuctionViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverImage;
        private ImageView avatarImage;
        private TextView usernameText;

        private TextView tagButton;
        private TextView tagHintText;

        private TextView titleText;
        private TextView actionButton;


        public AuctionViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.ivCover);
            avatarImage = itemView.findViewById(R.id.ivAvatar);
            usernameText = itemView.findViewById(R.id.tvUsername);
            tagButton = itemView.findViewById(R.id.tvTag);
            tagHintText = itemView.findViewById(R.id.tvTagHint);
            titleText = itemView.findViewById(R.id.tvTitle);
            actionButton = itemView.findViewById(R.id.btn);
        }
    }

    /**
     * onSubscribe serves both the remind-me and the already-reminded buttons. onItemClick serves
     * card taps and the button in the non-preview state.
     */
    public interface LiveActionListener {
        void onSubscribe(int position, SessionItem2 sessionItem2);

        void onItemClick(int position, SessionItem2 sessionItem2);
    }

    /**
     * The placeholder text is covered by a baseline-aligned ImageSpan of the auction-start icon.
     * setBounds is needed because a Drawable's bounds start out empty, and ImageSpan draws at
     * those bounds. With SPAN_INCLUSIVE_EXCLUSIVE, the text appended afterwards falls outside the
     * span and renders as plain text.
     */
    public SpannableStringBuilder createStatusLabel(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("锤子");
        Drawable drawable = context.getDrawable(R.drawable.homepage_ic_auction_start);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("拍卖中");
        return builder;
    }

}
