/*
 * Lists lucky-bag prize records held by an OrderListViewModel, reading its list on each call
 * instead of copying it. A record's award type is its view type: 1 gets the entity layout in
 * ExpressViewHolder, 2 the coupon layout in CouponViewHolder, 6 the simple layout in
 * EntityViewHolder, and any other value an empty row. Holders build titles from describeAward and
 * the grade label from onItemRemoved, show the source date and shop, and set a button whose state
 * depends on time, shipping or coupon status. Button taps reach the listener as record or
 * craftsman ids.
 */
package cc.zenbefen.dongjia.user.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.TimeUtils;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.PrizeRecord;
import cc.zenbefen.dongjia.user.util.DateCompareUtils;
import cc.zenbefen.dongjia.user.settings.OrderListViewModel;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

public class LuckyBagAdapter extends LoadMoreAdapter<RecyclerView.ViewHolder> {
    /**
     * Values of the PrizeRecord award type, used directly as RecyclerView view types.
     */
    public static final int TYPE_ENTITY = 1;
    public static final int TYPE_COUPON = 2;
    public static final int TYPE_SIMPLE = 6;

    private OnAwardActionListener listener;
    /**
     * Count, view type and bound record are all read from this model's list at call time.
     */
    private final OrderListViewModel dataSource;

    public LuckyBagAdapter(OrderListViewModel dataSource) {
        this.dataSource = dataSource;
    }

    public void setListener(OnAwardActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ENTITY) {
            return new ExpressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_awards_lucky_bag_entity, parent, false));
        } else if (viewType == TYPE_COUPON) {
            return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_awards_lucky_bag_coupon, parent, false));
        } else if (viewType == TYPE_SIMPLE) {
            return new EntityViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_awards_lucky_bag_simple, parent, false));
        }

        // Any other award type gets a blank row, which bindItem then leaves unbound.
        return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_empty, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts to the holder class createItemViewHolder made for the same type, so
        // both methods must map types the same way.
        if (getItemType(position) == TYPE_ENTITY) {
            ((ExpressViewHolder) holder).bind(dataSource.getItems().get(position), position);
        } else if (getItemType(position) == TYPE_COUPON) {
            ((CouponViewHolder) holder).bind(dataSource.getItems().get(position));
        } else if (getItemType(position) == TYPE_SIMPLE) {
            ((EntityViewHolder) holder).bind(dataSource.getItems().get(position), position);
        }
    }

    @Override
    public int getDataCount() {
        return dataSource.getItems().size();
    }

    @Override
    public int getItemType(int position) {
        // The award type is returned unchanged, so only the three TYPE_ values produce a filled
        // row.
        return dataSource.getItems().get(position).getAwardType();
    }

    /**
     * Maps grades 1 to 5 onto the five prize-level labels by index grade - 1, so grade 3 gives
     * "三等奖"; grade 0, a negative grade or one above 5 gives an empty string.
     */
    private String onItemRemoved(int grade) {
        String[] prize = {"一等奖", "二等奖", "三等奖", "四等奖", "五等奖"};

        if (grade >= 1 && grade <= 5) {
            return prize[grade - 1];
        }

        return "";
    }

    /**
     * Builds the title from a string resource: entity awards use the level, shop name and award
     * title; coupon awards use the level, shop name and the coupon amount passed through
     * MoneyUtils.fenToYuanTrimmed. A coupon award without a coupon, or any other type, gives an
     * empty string.
     */
    private String describeAward(PrizeRecord prize, String prizeLevel, Context context) {
        if (prize.getAwardType() == TYPE_ENTITY) {
            return context.getString(R.string.user_awards_name_entity, prizeLevel, prize.getShopName(), prize.getAwardTitle());
        } else if (prize.getAwardType() == TYPE_COUPON && prize.getCoupon() != null) {
            return context.getString(R.string.user_awards_name_coupon, prizeLevel, prize.getShopName(), MoneyUtils.fenToYuanTrimmed(prize.getCoupon().getAmount()));
        } else {
            return "";
        }
    }

    public interface OnAwardActionListener {
        void onCouponUseClick(long id);

        void onAddressEditClick(long id, int position);

        void onContactClick(long craftsmanId, int position);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EntityViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView titleView;
        private Button contactButton;
        private TextView sourceView;

        public EntityViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            contactButton = itemView.findViewById(R.id.btn_contact);
            sourceView = itemView.findViewById(R.id.tv_source);
        }

        public void bind(PrizeRecord prize, int position) {
            ImageLoader.with(coverView)
                    .load(prize.getCover())
                    .fallback(R.drawable.uitoy_content_placeholder_error)
                    .into(coverView);

            titleView.setText(prize.getAwardTitle());
            sourceView.setText(itemView.getContext().getString(R.string.user_awards_source, TimeUtils.formatDate("yyyy.MM.dd", prize.getCreateTime()), prize.getShopName()));
            // The click lambda captures this record and the bind-time position, and is set again
            // on each bind so a reused holder reports the record it now shows.
            contactButton.setOnClickListener(v -> onContactClicked(prize, position, v));
        }

        private void onContactClicked(PrizeRecord prize, int position, View v) {
            if (listener != null) {
                listener.onContactClick(prize.getCraftsmanId(), position);
            }
        }
    }

    class ExpressViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private TextView expressCompanyView;
        private final TextView deliverNumberView;
        private final TextView receiverNameView;
        private final TextView receiverAddressView;
        private final Button useButton;
        private final TextView sourceView;

        public ExpressViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);

            expressCompanyView = itemView.findViewById(R.id.tv_express_company);
            deliverNumberView = itemView.findViewById(R.id.tv_deliver_number);

            receiverNameView = itemView.findViewById(R.id.tv_receiver_name);
            receiverAddressView = itemView.findViewById(R.id.tv_receiver_address);

            useButton = itemView.findViewById(R.id.btn_use);

            sourceView = itemView.findViewById(R.id.tv_source);
        }

        public void bind(PrizeRecord prize, int position) {
            // The title pairs the grade label from onItemRemoved with describeAward's format for
            // this award type.
            titleView.setText(describeAward(prize, onItemRemoved(prize.getGrade()), itemView.getContext()));

            // Both branches set the text so a reused holder does not keep the previous record's
            // company.
            if (EmptyUtils.isNotEmpty(prize.getShipmentCompanyName())) {
                expressCompanyView.setText(prize.getShipmentCompanyName());
            } else {
                expressCompanyView.setText("");
            }

            // Without a tracking number a placeholder string is shown and selection is turned off;
            // a real number is made selectable so it can be copied.
            if (EmptyUtils.isEmpty(prize.getDeliverNumber())) {
                deliverNumberView.setText(R.string.user_awards_deliver_number_empty);
                deliverNumberView.setTextIsSelectable(false);
            } else {
                deliverNumberView.setText(prize.getDeliverNumber());
                deliverNumberView.setTextIsSelectable(true);
            }

            // Name and mobile share one formatted line, hidden whenever the name is empty even if
            // a mobile is present.
            if (EmptyUtils.isEmpty(prize.getReceiverName())) {
                receiverNameView.setVisibility(View.GONE);
            } else {
                receiverNameView.setText(itemView.getContext().getString(R.string.user_awards_receiver_name, prize.getReceiverName(), prize.getReceiverMobile()));
                receiverNameView.setVisibility(View.VISIBLE);
            }

            if (EmptyUtils.isEmpty(prize.getReceiverAddress())) {
                receiverAddressView.setVisibility(View.GONE);
            } else {
                receiverAddressView.setText(prize.getReceiverAddress());
                receiverAddressView.setVisibility(View.VISIBLE);
            }

            sourceView.setText(itemView.getContext().getString(R.string.user_awards_source, TimeUtils.formatDate("yyyy.MM.dd", prize.getCreateTime()), prize.getShopName()));

            // When isOverOneDay is true for the creation time against now, a missing address shows
            // a disabled expired button and a filled address hides it; otherwise an unshipped
            // prize gets an enabled edit button and a shipped one hides it. Visibility is set in
            // every branch, and enabled state whenever the button is shown, because holders are
            // reused.
            if (DateCompareUtils.isOverOneDay(prize.getCreateTime(), System.currentTimeMillis())) {
                // 并且没有填过地址
                if (EmptyUtils.isEmpty(prize.getReceiverAddress())) {
                    useButton.setText(R.string.user_awards_invalid);
                    useButton.setVisibility(View.VISIBLE);
                    useButton.setEnabled(false);
                } else {
                    useButton.setVisibility(View.GONE);
                }
            } else {
                if (prize.isUnshipped()) {
                    useButton.setText(R.string.user_awards_edit);
                    useButton.setVisibility(View.VISIBLE);
                    useButton.setEnabled(true);
                } else {
                    useButton.setVisibility(View.GONE);
                }
            }

            // The listener is attached in every state, but a hidden or disabled button delivers no
            // clicks, so only the edit state reaches onAddressEditClick.
            useButton.setOnClickListener(v -> onEditClicked(prize, position, v));
        }

        private void onEditClicked(PrizeRecord prize, int position, View v) {
            if (listener != null) {
                listener.onAddressEditClick(prize.getId(), position);
            }
        }
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView descriptionView;
        private final TextView useDateView;
        private final Button useButton;
        private final TextView sourceView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            descriptionView = itemView.findViewById(R.id.tv_description);
            useDateView = itemView.findViewById(R.id.tv_use_date);
            useButton = itemView.findViewById(R.id.btn_use);
            sourceView = itemView.findViewById(R.id.tv_source);
        }

        public void bind(PrizeRecord prize) {
            // A null record or coupon returns before any view is set, so a reused holder keeps the
            // previous row's text.
            if (prize == null || prize.getCoupon() == null) {
                return;
            }

            PrizeRecord.PrizeCoupon coupon = prize.getCoupon();

            titleView.setText(describeAward(prize, onItemRemoved(prize.getGrade()), itemView.getContext()));
            descriptionView.setText(buildDescription(coupon));
            // The validity range is the coupon's start and end times, each formatted as
            // year.month.day, placed into one string resource.
            useDateView.setText(itemView.getContext().getString(R.string.user_awards_coupon_use_date, TimeUtils.formatDate("yyyy.MM.dd", coupon.getStartTime()), TimeUtils.formatDate("yyyy.MM.dd", coupon.getEndTime())));
            sourceView.setText(itemView.getContext().getString(R.string.user_awards_source, TimeUtils.formatDate("yyyy.MM.dd", prize.getCreateTime()), prize.getShopName()));

            // isActive true gives the disabled used label; otherwise isAfter on the end time
            // against now gives the disabled expired label, and any other case the enabled use
            // label.
            if (coupon.isActive()) {
                useButton.setText(itemView.getContext().getString(R.string.user_awards_used));
                useButton.setEnabled(false);
            } else {
                if (DateCompareUtils.isAfter(coupon.getEndTime(), System.currentTimeMillis())) {
                    useButton.setText(itemView.getContext().getString(R.string.user_awards_invalid));
                    useButton.setEnabled(false);
                } else {
                    useButton.setText(itemView.getContext().getString(R.string.user_awards_use));
                    useButton.setEnabled(true);
                }
            }

            // Only the enabled state delivers clicks; the value passed on is the prize's craftsman
            // id.
            useButton.setOnClickListener(v -> onUseClicked(prize, v));
        }

        private void onUseClicked(PrizeRecord prize, View v) {
            if (listener != null) {
                listener.onCouponUseClick(prize.getCraftsmanId());
            }
        }

        /**
         * A limit amount above 0 adds a prefix built from that amount through
         * MoneyUtils.fenToYuanTrimmed, followed by the coupon message; a limit of 0 or less gives
         * the message alone.
         */
        private StringBuilder buildDescription(PrizeRecord.PrizeCoupon coupon) {
            StringBuilder builder = new StringBuilder();

            if (coupon.getLimitAmount() > 0) {
                builder.append(itemView.getContext().getString(R.string.user_awards_coupon_description_prefix, MoneyUtils.fenToYuanTrimmed(coupon.getLimitAmount())));
            }

            builder.append(coupon.getMessage());

            return builder;
        }
    }
}
