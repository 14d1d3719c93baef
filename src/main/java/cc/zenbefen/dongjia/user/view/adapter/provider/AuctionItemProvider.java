/*
 * Builds and binds list rows for auction summaries, showing cover, title, price, a time line and
 * an action button whose meaning depends on the auction state. A full bind first resets shared
 * views, then takes one of two paths: state 0 shows the preview layout with a clickable remind
 * button, and any other state shows the started layout with a non-clickable button. A partial
 * rebind carrying the "book" payload only refreshes the remind button's text and colour after a
 * subscription change and leaves the rest of the row untouched. Button and row clicks go to the
 * listener given at construction, which may be null.
 */
package cc.zenbefen.dongjia.user.view.adapter.provider;

import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.AuctionSummary;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AuctionItemProvider extends ViewHolderProvider<AuctionSummary, AuctionItemProvider.AuctionViewHolder> {

    /**
     * Payload marker: when it is the first payload of an item change, only the remind button is
     * rebound instead of the whole row.
     */
    public static final String PAYLOAD_BOOK = "book";

    private OnAuctionClickListener listener;

    public AuctionItemProvider(OnAuctionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_home_seller_auction, parent, false);
        return new AuctionViewHolder(itemView);
    }

    @Override
    public void onBindViewHolderWithPayloads(@NonNull AuctionViewHolder holder, AuctionSummary item, @NonNull List<Object> payloads) {
        // Only the first payload is checked, so an empty list, a different first payload or the
        // marker in a later position all go to the superclass handling.
        if (EmptyUtils.isNotEmpty(payloads) && PAYLOAD_BOOK.equals(payloads.get(0))) {
            updateRemindButton(holder, item);
        } else {
            super.onBindViewHolderWithPayloads(holder, item, payloads);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AuctionViewHolder holder, AuctionSummary item) {
        ImageLoader.with(holder.coverImage)
                .loadThumbnail(item.getCover(), 175, 175)
                .fitCenter()
                .roundCorners(4.0f)
                .error(R.color.base_bg_default_color)
                .into(holder.coverImage);

        // Rows are recycled, so both status views are hidden first and the state branch below
        // shows just one of them.
        holder.previewStatus.setVisibility(View.GONE);
        holder.startStatusLayout.setVisibility(View.GONE);

        // updateRemindButton greys the text for subscribed items but never sets red, so the colour
        // is reset here on every full bind before that call.
        holder.bookButton.setTextColor(Color.parseColor("#F24646"));

        holder.titleText.setText(item.getTitle());
        // Set before the state branch because a started auction of type 6 overwrites it below.
        holder.priceText.setText(MoneyUtils.formatAmountWan(item.getCurrentPrice()));

        // State 0 takes the preview layout: start price label, planned start time and the remind
        // button.
        if (item.getState() == 0) {
            holder.previewStatus.setVisibility(View.VISIBLE);
            holder.priceTagText.setText("起拍价");
            holder.timeText.setText(String.format("%s起开拍", formatTime(item.getPlanStartTime())));

            updateRemindButton(holder, item);
            holder.bookButton.setClickable(true);
            holder.bookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read when the tap happens rather than captured at bind
                        // time, so it follows inserts and removals since the bind; it is
                        // RecyclerView.NO_POSITION if the holder is no longer bound.
                        int adapterPosition = holder.getAbsoluteAdapterPosition();
                        listener.onBookButtonClick(adapterPosition, item);
                    }
                }
            });
        } else {
            // A click listener set during an earlier preview bind of this recycled holder stays
            // attached, but a non-clickable view does not dispatch it.
            holder.bookButton.setClickable(false);
            holder.startStatusLayout.setVisibility(View.VISIBLE);
            holder.priceTagText.setText("当前");
            holder.timeText.setText(String.format("%s起结拍", formatTime(item.getPlanEndTime())));

            holder.bookButton.setText("去看看");
            // Auction type 6 replaces the current price with placeholder text.
            if (item.getAuctionType() == 6) {
                holder.priceText.setText(" ????");
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    /**
     * A subscribed value of exactly 1 shows the reminded label in grey; any other value shows the
     * remind label and relies on the caller's colour, which is red only after a full bind.
     */
    private void updateRemindButton(@NonNull AuctionViewHolder holder, AuctionSummary item) {
        if (item.getSubscribed() == 1) {
            holder.bookButton.setText("已提醒");
            holder.bookButton.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.bookButton.setText("提醒我");
        }
    }

    /**
     * Picks a pattern by day relative to now in the device's time zone: today gives "今日" plus
     * hours and minutes, tomorrow gives "明日" plus hours and minutes, and any other day gives
     * month.day then hours:minutes; time is epoch milliseconds.
     */
    public static String formatTime(long time) {
        String t = "";
        Date date = new Date(time);
        if (DateUtils.isToday(time)) {
            t = new SimpleDateFormat("今日HH:mm").format(date);
        } else if (TimeUtils.isTomorrow(time)) {
            t = new SimpleDateFormat("明日HH:mm").format(time);
        } else {
            t = new SimpleDateFormat("MM.dd HH:mm").format(time);
        }
        return t;
    }

    /**
     * Looks up each child view once per inflated row so binds reuse the references.
     */
    class AuctionViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        View previewStatus;
        View startStatusLayout;
        TextView titleText;
        TextView priceTagText;
        TextView priceText;
        TextView timeText;
        TextView bookButton;

        public AuctionViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.ivCover);
            startStatusLayout = itemView.findViewById(R.id.layoutStatusStart);
            previewStatus = itemView.findViewById(R.id.tvStatusPreview);
            titleText = itemView.findViewById(R.id.tvTitle);
            priceTagText = itemView.findViewById(R.id.tvPriceTag);
            priceText = itemView.findViewById(R.id.tvPrice);
            timeText = itemView.findViewById(R.id.tvTime);
            bookButton = itemView.findViewById(R.id.tvBook);
        }

    }

    /**
     * Button taps report the row position and the item; whole-row taps report only the item.
     */
    public interface OnAuctionClickListener {
        void onBookButtonClick(int position, AuctionSummary item);
        void onItemClick(AuctionSummary item);
    }

}
