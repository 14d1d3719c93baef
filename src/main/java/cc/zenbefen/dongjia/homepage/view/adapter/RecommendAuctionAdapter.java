/*
 * Binds a SessionItem2 into a recommended-auction card: cover, avatar, a title prefixed by an icon
 * for auction types 6 and 7, and a tag, hint line, price line and action button. Their content
 * depends on whether the state is 0 or any other value. Button and whole-card taps pass through
 * private handlers that need a listener and a valid adapter position before calling
 * RecommendActionListener. A partial rebind with SUBSCRIBE_PAYLOAD as its first payload refreshes
 * only the button through bindRemindButton. Time and price text come from formatAuctionTime and
 * appendColoredPrice.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.SessionItem2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.lib.util.SpanUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 拍卖推荐列表条目
 */
public class RecommendAuctionAdapter extends ViewHolderProvider<SessionItem2, RecommendAuctionAdapter.RecommendViewHolder> {

    public static final String SUBSCRIBE_PAYLOAD = "subscribe";
    /**
     * Set only through setListener; until then it is null and all taps are dropped.
     */
    private RecommendActionListener listener;

    /**
     * In state 0 both button states report onRemindClick; the bid button and the whole card both
     * report onBidClick.
     */
    public interface RecommendActionListener {

        void onRemindClick(int position, SessionItem2 live);
        void onBidClick(int position, SessionItem2 live);
    }

    public void setListener(RecommendActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.homepage_auction_recommend_list_auctoin, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolderWithPayloads(RecommendViewHolder holder, SessionItem2 item, @NonNull List<Object> payloads) {
        // Only the first payload is checked. A SUBSCRIBE_PAYLOAD match rebinds just the button,
        // and everything else goes to the base class handling.
        if (EmptyUtils.isNotEmpty(payloads)) {
            if (SUBSCRIBE_PAYLOAD.equals(payloads.get(0))) {
                bindRemindButton(holder, item);
                return;
            }
        }
        super.onBindViewHolderWithPayloads(holder, item, payloads);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder holder, SessionItem2 item) {
        // The cover thumbnail is requested at half the screen width in both dimensions.
        int size = ScreenUtil.getScreenWidth() / 2;
        ImageLoader.with(holder.cover)
                .error(R.drawable.widgets_bg_image)
                .loadThumbnail(item.getCover(), size, size, false)
                .into(holder.cover);

        ImageLoader.with(holder.avatar)
                .circleCrop()
                .error(R.drawable.widgets_ic_circle_gray)
                .loadThumbnail(item.getCraftsAvatar(), 16, 16, true)
                .into(holder.avatar);

        holder.username.setText(item.getCraftsName());
        SpannableStringBuilder title = new SpannableStringBuilder();
        // For types 6 and 7, two placeholder characters become an icon through
        // SpanUtils.setImageSpan over [0, length), and then a space and the title follow. Any
        // other type shows the bare title.
        if ((item.getAuctionType() == 6)) {
            title.append("暗拍");
            SpanUtils.setImageSpan(title, R.drawable.homepage_ic_anpai, 0, title.length());
            title.append(" ");
            title.append(item.getTitle());
        } else if (item.getAuctionType() == 7) {
            title.append("藏品");
            SpanUtils.setImageSpan(title, R.drawable.homepage_ic_object, 0, title.length());
            title.append(" ");
            title.append(item.getTitle());
        } else {
            title.append(item.getTitle());
        }
        holder.titleView.setText(title);
        // State 0 shows the reminder count in the tag hint, the planned start time in the hint
        // line and the current price under the starting-price label, and it makes the button the
        // remind toggle.
        if (item.getState() == 0) {
            holder.tagView.setBackgroundResource(R.drawable.homepage_bg_auction_recommend_not_start_tag);
            holder.tagView.setText("预展");
            if (item.getSubscribedCount() > 0) {
                holder.tagHintView.setVisibility(View.VISIBLE);
                holder.tagHintView.setText(item.getSubscribedCount() + "人提醒");
            } else {
                holder.tagHintView.setVisibility(View.GONE);
                holder.tagHintView.setText(null);
            }
            holder.hintView.setText(formatAuctionTime(item.getPlanStartTime()) + "起开拍");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("起拍: ");
            appendColoredPrice(builder, "¥ " + MoneyUtils.formatPrice(item.getCurrentPrice()));
            holder.priceView.setText(builder);

            bindRemindButton(holder, item);
        } else {
            // Every non-zero state takes this branch: the tag hint shows the offer count, the hint
            // line shows the planned end time, and the button becomes the bid button.
            holder.tagView.setBackgroundResource(R.drawable.homepage_bg_auction_recommend_start_tag);
            holder.tagView.setText(createStatusBadge(holder.itemView.getContext()));
            if (item.getOfferCount() > 0) {
                holder.tagHintView.setVisibility(View.VISIBLE);
                holder.tagHintView.setText(item.getOfferCount() + "次出价");
            } else {
                holder.tagHintView.setText(null);
                holder.tagHintView.setVisibility(View.GONE);
            }
            holder.hintView.setText(formatAuctionTime(item.getPlanEndTime()) + "起结拍");
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("当前: ");

            // The price is masked only for type 6 while the state is exactly 1; type 6 in any
            // other non-zero state still shows the current price.
            if (item.getAuctionType() == 6 && item.getState() == 1) {
                // 暗拍中 不显示当前价格
                appendColoredPrice(builder, "¥ ????");
            } else {
                appendColoredPrice(builder, "¥ " + MoneyUtils.formatPrice(item.getCurrentPrice()));
            }
            holder.priceView.setText(builder);
            holder.actionButton.setText("去出价");
            // The text color is set here because bindRemindButton also changes it. Without this, a
            // recycled holder would keep the gray or dark reminder color.
            holder.actionButton.setTextColor(Color.parseColor("#F24646"));
            holder.actionButton.setOnClickListener(v -> onBidClick(holder, item, v));
        }

        // bind action click listener.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, item, v));
    }


 /**
  * The position check skips taps while getAdapterPosition returns NO_POSITION (-1).
  */
 private void onBidClick(RecommendViewHolder holder, SessionItem2 item, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onBidClick(holder.getAdapterPosition(), item);
        }
    }

    /**
     * Whole-card taps report onBidClick in every state, including state 0.
     */
    private void onItemClick(RecommendViewHolder holder, SessionItem2 item, View view) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onBidClick(holder.getAdapterPosition(), item);
        }
    }

    /**
     * Picks the pattern by day: today, tomorrow (via TimeUtils.isTomorrow), or month.day
     * otherwise, using a 24-hour clock in the default time zone. The Chinese characters are not
     * pattern letters, so SimpleDateFormat copies them literally. The last two branches pass the
     * raw long, which DateFormat.format accepts as a Number of epoch milliseconds.
     */
    public static String formatAuctionTime(long time) {
        String hint; // 今日12:30 明日19:30 04.12 19:30
        Date date = new Date(time);
        if (DateUtils.isToday(time)) {
            hint = new SimpleDateFormat("今日HH:mm").format(date);
        } else if (TimeUtils.isTomorrow(time)) {
            hint = new SimpleDateFormat("明日HH:mm").format(time);
        } else {
            hint = new SimpleDateFormat("MM.dd HH:mm").format(time);
        }
        return hint;
    }

    /**
     * Only the text and text color change here, never the background. The captured session decides
     * which handler is installed, so call again after isSubscribed changes.
     */
    public void bindRemindButton(RecommendViewHolder holder, SessionItem2 live) {
        if (live.isSubscribed()) {
            holder.actionButton.setText("已提醒");
            holder.actionButton.setTextColor(Color.parseColor("#999999"));
            holder.actionButton.setOnClickListener(v -> onRemindedClick(holder, live, v));
        } else {
            holder.actionButton.setTextColor(Color.parseColor("#364264"));
            holder.actionButton.setText("提醒我");
            holder.actionButton.setOnClickListener(v -> onRemindClick(holder, live, v));
        }
    }

    /**
     * Reminded taps report onRemindClick, the same as the not-reminded handler below.
     */
    private void onRemindedClick(RecommendViewHolder holder, SessionItem2 item, View v) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onRemindClick(holder.getAdapterPosition(), item);
        }
    }

    private void onRemindClick(RecommendViewHolder holder, SessionItem2 item, View v) {
        if (listener != null && holder.getAdapterPosition() >= 0) {
            listener.onRemindClick(holder.getAdapterPosition(), item);
        }
    }

    /**
     * The icon replaces two placeholder characters, and the status text appended afterwards stays
     * outside the span because it is added at the exclusive end.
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
     * Colors only the newly appended text, spanning from the length before the append to the
     * length after. With a prefix of four characters and the text "¥ 12.00", the span runs from 4
     * to 11.
     */
    private void appendColoredPrice(SpannableStringBuilder builder, String time) {
        int len = builder.length();
        builder.append(time);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#EE4343"));
        builder.setSpan(span, len, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Holds the card's views, looked up once by id when the holder is created.
     */
    static class RecommendViewHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        private ImageView avatar;
        private TextView username;
        private TextView tagView;
        private TextView tagHintView;
        private TextView titleView;
        private TextView priceView;
        private TextView hintView;
        private TextView actionButton;

        public RecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ivCover);
            avatar = itemView.findViewById(R.id.ivAvatar);
            username = itemView.findViewById(R.id.tvUsername);
            tagView = itemView.findViewById(R.id.tvTag);
            tagHintView = itemView.findViewById(R.id.tvTagHint);
            titleView = itemView.findViewById(R.id.tvTitle);
            priceView = itemView.findViewById(R.id.tvPrice);
            hintView = itemView.findViewById(R.id.tvHint);
            actionButton = itemView.findViewById(R.id.btn);
        }
    }
}
