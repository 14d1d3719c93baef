/*
 * Renders a LiveSession as a personal live-auction card: cover, circular avatar, name, title, a
 * state tag with a hint line, one action button, and the session's auction thumbnails placed in
 * the corners of a CardView. State 1 makes the button a remind toggle, and any other state makes
 * it a bid button. A partial rebind carrying SUBSCRIBE_PAYLOAD reruns only bindRemindButton. Every
 * tap, whether on the button, the card or a thumbnail, goes through a private handler that needs a
 * non-null listener and a valid adapter position before it calls AuctionActionListener.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.LiveSession;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.util.List;

public class PersonalLiveAuctionAdapter extends ViewHolderProvider<LiveSession, PersonalLiveAuctionAdapter.AuctionViewHolder> {

    /**
     * Only the first payload of a partial rebind is compared with this value; a match refreshes
     * just the action button after a session's subscription flag changes.
     */
    public static final String SUBSCRIBE_PAYLOAD = "subscribe";
    /**
     * Corner placement for the auction thumbnails, indexed by the thumbnail's position in the
     * auction list: first top-left, second top-right, third bottom-left, fourth bottom-right.
     */
    private static final int[] GRAVITIES = new int[]{
            Gravity.TOP | Gravity.LEFT,
            Gravity.TOP | Gravity.END,
            Gravity.BOTTOM | Gravity.LEFT,
            Gravity.BOTTOM | Gravity.END
    };

    /**
     * Positions passed here are read from the holder at tap time, not captured at bind time. Both
     * states of the remind button report onRemindClick, so the implementer reads isSubscribed to
     * tell which way to toggle.
     */
    public interface AuctionActionListener {

        void onRemindClick(int position, LiveSession live);
        void onPreviewClick(int position, LiveSession live, LiveSession.LiveAuctionItem item);
        void onBidClick(int position, LiveSession live);
    }

    /**
     * May be null; every click handler checks it before forwarding, so taps are dropped until a
     * listener is set.
     */
    private AuctionActionListener listener;

    public PersonalLiveAuctionAdapter(AuctionActionListener listener) {
        this.listener = listener;
    }

    public void setListener(AuctionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homepage_auction_personal_live_auction, parent, false);
        return new AuctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AuctionViewHolder holder, LiveSession live) {
        ImageLoader.with(holder.cover)
                .error(R.drawable.widgets_bg_image)
                .fitCenter()
                .load(live.getCover())
                .into(holder.cover);

        ImageLoader.with(holder.avatar)
                .circleCrop()
                .error(R.drawable.widgets_ic_circle_white)
                .loadThumbnail(live.getCraftsAvatar(), 16, 16, true)
                .into(holder.avatar);

        holder.username.setText(live.getCraftsName());

        holder.titleView.setText(live.getTitle());

        if (live.getLiveState() == 1) { // 1 预告中
            // Preview branch: the hint shows the planned start time, and the button becomes the
            // remind toggle through bindRemindButton, the same method the payload path uses.
            holder.tagView.setBackgroundResource(R.drawable.homepage_bg_auction_recommend_not_start_tag);
            holder.tagView.setText("预展");
            holder.tagHintView.setVisibility(View.VISIBLE);
            holder.tagHintView.setText(TimeUtils.formatTime(live.getLivePlanStartTime()) + "起开拍");
            bindRemindButton(holder, live);
        } else {
            // Any state other than 1 is treated as live. The hint shows the heat count only when
            // it is positive; otherwise it is hidden and cleared, so a recycled row does not keep
            // an old count.
            holder.tagView.setBackgroundResource(R.drawable.homepage_bg_auction_recommend_start_tag);
            holder.tagView.setText(createStatusBadge(holder.itemView.getContext()));
            if (live.getViewCount() > 0) {
                holder.tagHintView.setVisibility(View.VISIBLE);
                holder.tagHintView.setText(live.getViewCount() + "热度");
            } else {
                holder.tagHintView.setVisibility(View.GONE);
                holder.tagHintView.setText(null);
            }
            // In any other state the text, background and listener are replaced, so a recycled
            // remind button stops reporting remind taps.
            holder.actionButton.setText("去出价");
            holder.actionButton.setBackgroundResource(R.drawable.homepage_btn_auction_personal_live_auction);
            holder.actionButton.setOnClickListener(v -> onBidClick(holder, live, v));
        }

        // bind action click listener.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, live, v));

        // Thumbnails are rebuilt on every bind. Clearing first stops a recycled card from keeping
        // its previous session's thumbnails next to the new ones.
        holder.container.removeAllViews();
        if (EmptyUtils.isNotEmpty(live.getAuctions())) {
            // The thumbnail side starts at 58dp and is replaced by a share of the container width
            // once that width is known.
            int size = DensityUtils.dp2px(58.0F);
            // On a first bind the row has not been laid out yet. Measuring it against the screen
            // width (exact) and screen height (at most) gives the container a measured width
            // before sizing.
            if (holder.itemView.getMeasuredWidth() <= 0) {
                holder.itemView.measure(
                        View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(), View.MeasureSpec.AT_MOST));
            }
            if (holder.container.getMeasuredWidth() > 0) {
                // Each thumbnail takes 58/119 of the container width. For a 238px container,
                // 238*58 = 13804, and 13804 / 119f = 116px per side, so two side by side leave a
                // small gap.
                size = (int) (holder.container.getMeasuredWidth() * 58 / 119f);
            }
            int count = live.getAuctions().size();
            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(holder.container.getContext())
                        .inflate(R.layout.homepage_personal_live_auction_item, holder.container, false);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
                // Position i picks GRAVITIES[i], so thumbnails fill the corners in reading order.
                params.gravity = GRAVITIES[i];
                holder.container.addView(view, params);

                ImageView ivCover = view.findViewById(R.id.ivCover);
                TextView tvPrice = view.findViewById(R.id.tvPrice);

                LiveSession.LiveAuctionItem item = live.getAuctions().get(i);

                ImageLoader.with(ivCover)
                        .load(ImageUrlHelper.resolveUrl(item.getCover()))
                        .into(ivCover);
                tvPrice.setText("¥" + MoneyUtils.formatPrice(item.getCurrentPrice()));

                // Each thumbnail's click reports its own LiveAuctionItem, captured per loop
                // iteration, together with the session.
                view.setOnClickListener(v -> onPreviewClick(holder, live, item, v));
            }
        }
    }

    /**
     * Live-state button taps. The position check skips taps while getAdapterPosition returns
     * NO_POSITION (-1), as it does while the holder is being removed or before the next layout.
     */
    private void onBidClick(AuctionViewHolder holder, LiveSession live, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onBidClick(holder.getAdapterPosition(), live);
        }
    }

    /**
     * Whole-card taps go to the listener's onBidClick, the same callback as the bid button, in
     * every state including preview.
     */
    private void onItemClick(AuctionViewHolder holder, LiveSession live, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onBidClick(holder.getAdapterPosition(), live);
        }
    }

    /**
     * Reports a thumbnail tap with both the session and the tapped auction item, under the same
     * listener and position checks.
     */
    private void onPreviewClick(AuctionViewHolder holder, LiveSession live, LiveSession.LiveAuctionItem item,  View view) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onPreviewClick(holder.getAdapterPosition(), live, item);
        }
    }

    /**
     * Only payloads.get(0) is examined. When it equals SUBSCRIBE_PAYLOAD, the action button is
     * rebound and the rest of the card is left as it was; any other payload list goes to the base
     * class handling.
     */
    @Override
    public void onBindViewHolderWithPayloads(AuctionViewHolder holder, LiveSession item, @NonNull List<Object> payloads) {
        if (EmptyUtils.isNotEmpty(payloads)) {
            if (SUBSCRIBE_PAYLOAD.equals(payloads.get(0))) {
                bindRemindButton(holder, item);
                return;
            }
        }
        super.onBindViewHolderWithPayloads(holder, item, payloads);
    }

    /**
     * Reads isSubscribed at call time and captures this session in the click lambda. It must be
     * called again after the flag changes so that the text, background and handler match.
     */
    public void bindRemindButton(AuctionViewHolder holder, LiveSession live) {
        if (live.isSubscribed()) {
            holder.actionButton.setText("已提醒");
            holder.actionButton.setBackgroundResource(R.drawable.homepage_btn_auction_personal_live_auction_gray);
            holder.actionButton.setOnClickListener(v -> onRemindedClick(holder, live, v));
        } else {
            holder.actionButton.setText("提醒我");
            holder.actionButton.setBackgroundResource(R.drawable.homepage_btn_auction_personal_live_auction);
            holder.actionButton.setOnClickListener(v -> onRemindClick(holder, live, v));
        }
    }

    /**
     * Taps on the already-reminded button forward to onRemindClick exactly as the not-reminded
     * handler does, leaving the listener to tell the two states apart.
     */
    private void onRemindedClick(AuctionViewHolder holder, LiveSession item, View v) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onRemindClick(holder.getAdapterPosition(), item);
        }
    }

    private void onRemindClick(AuctionViewHolder holder, LiveSession item, View v) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onRemindClick(holder.getAdapterPosition(), item);
        }
    }

    /**
     * Two placeholder characters are appended and covered by an ImageSpan, so the start icon is
     * drawn in their place, and then the status text follows. The span ends before that text, and
     * SPAN_INCLUSIVE_EXCLUSIVE keeps text added at its end outside it. setBounds is needed because
     * ImageSpan draws the drawable within its bounds.
     */
    public SpannableStringBuilder createStatusBadge(Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("锤子");
        Drawable drawable = context.getDrawable(R.drawable.homepage_ic_auction_start);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        builder.setSpan(imageSpan, 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append("拍卖中");
        return builder;
    }

    /**
     * Holds the row's views, looked up once by id when the holder is created; container is the
     * CardView that receives the thumbnails.
     */
    static class AuctionViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private ImageView avatar;
        private TextView username;
        private TextView tagView;
        private TextView tagHintView;
        private TextView titleView;
        private TextView actionButton;

        private CardView container;

        public AuctionViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            avatar = itemView.findViewById(R.id.ivAvatar);
            username = itemView.findViewById(R.id.tvUsername);
            tagView = itemView.findViewById(R.id.tvTag);
            tagHintView = itemView.findViewById(R.id.tvTagHint);
            titleView = itemView.findViewById(R.id.tvTitle);
            actionButton = itemView.findViewById(R.id.btn);
            container = itemView.findViewById(R.id.layoutContainer);
        }
    }
}
