/*
 * Renders the header card of a buyer's order detail screen inside a sectioned RecyclerView. The
 * card shows a status title and subtitle, a countdown, the receiver, the seller, the buyer remark,
 * tips or a notification-permission prompt, and the latest logistics entry. SectionAdapter obtains
 * the holder through createViewHolder and passes each data object to bindViewHolder, which casts
 * it and runs bindHeadView. bindHeadView calls bindStatus, bindCountDown and bindRemark in that
 * order. bindStatus picks texts from the order's numeric status and the first item's sale type,
 * and for some statuses it pulls in the logistics views. Contact and logistics taps reach the
 * OrderActionListener as numeric action codes, while seller taps open the craftsman page directly.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.Logistics;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderItems;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderStateHolder;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActionListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;
import cc.zenbefen.dongjia.ordermanager.view.DJCountDownView;

import java.util.List;

public class BuyerOrderDetailHeadAdapter extends SectionAdapter {
    /**
     * Receives numeric action codes from the contact and logistics taps. The contact tap checks it
     * for null before calling it; the logistics tap calls it directly.
     */
    private final OrderActionListener listener;

    public BuyerOrderDetailHeadAdapter(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // Every header row gets the same holder type, so the cast in bindViewHolder always finds a
        // HeadViewHolder for rows this adapter created.
        return inflateHeadViewHolder(layoutInflater, parent);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        // Both casts are preconditions: data must be an OrderStateHolder, or binding throws
        // ClassCastException.
        bindHeadView((HeadViewHolder) viewHolder, (OrderStateHolder) data);
    }

    protected HeadViewHolder inflateHeadViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        // Inflating against the parent with attachToRoot false applies the layout params from XML
        // but leaves attaching the view to the RecyclerView.
        View headView = layoutInflater.inflate(R.layout.order_view_buyer_order_detail_head, parent, false);
        return new HeadViewHolder(headView);
    }

    /**
     * data.getOrderDetail() is dereferenced without a check, so it must be non-null. Click
     * listeners are assigned anew on each bind, so they capture this bind's holder and, for the
     * seller, this bind's seller.
     */
    protected void bindHeadView(final HeadViewHolder holder, OrderStateHolder data) {
        bindStatus(holder, data);
        bindCountDown(holder, data);
        bindRemark(holder, data);
        // The receiver name, mobile and address are handed to the address helper only when the
        // order object is present.
        if (data.getOrderDetail().getOrder() != null) {
            holder.addressHelper.bindReceiver(
                    data.getOrderDetail().getOrder().getReceiverName(),
                    data.getOrderDetail().getOrder().getReceiverMobile(),
                    data.getOrderDetail().getOrder().getReceiverAddress());
        }
        // Declared final so the anonymous click listeners below can capture it.
        final OrderDetail.Seller seller = data.getOrderDetail().getSeller();
        if (seller != null) {
            holder.craftsmanNameView.setText(seller.getName());
            // Loads a 24 by 24 thumbnail, crops it to a circle, and falls back to the default
            // circle drawable if loading fails.
            ImageLoader.with(holder.itemView.getContext())
                    .loadThumbnail(seller.getAvatar(), 24, 24)
                    .error(R.drawable.order_ic_default_circle)
                    .circleCrop()
                    .into(holder.craftsmanAvatarView);
            holder.craftsmanNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Router needs an Activity to start from. If the view's context is not an
                    // Activity, the tap does nothing.
                    if (holder.itemView.getContext() instanceof Activity) {
                        Router.getInstance().craftsman(seller.getId()).start((Activity) holder.itemView.getContext());
                    }
                }
            });
            holder.craftsmanAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.itemView.getContext() instanceof Activity) {
                        Router.getInstance().craftsman(seller.getId()).start((Activity) holder.itemView.getContext());
                    }
                }
            });
        }

        // The prompt is hidden first and shown again only when there are no tips, the context is
        // an Activity, notifications are disabled and the prompt has not been dismissed. For
        // example, with empty tips and notifications off, the tips view goes away and the prompt
        // appears; after a tap on the close icon, later binds keep the prompt hidden.
        holder.notificationTipLayout.setVisibility(View.GONE);
        // Server tips and the notification prompt never show together; non-empty tips always win.
        if (EmptyUtils.isEmpty(data.getOrderDetail().getTips())) {
            holder.tipsView.setVisibility(View.GONE);
            if (holder.itemView.getContext() instanceof Activity) {
                boolean enabled = NotificationUtils.isNotificationEnabled((Activity) holder.itemView.getContext());
                if (!enabled && !tipDismissed) {
                    holder.notificationTipLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            holder.tipsView.setVisibility(View.VISIBLE);
            holder.tipsView.setText(data.getOrderDetail().getTips());
        }

        holder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the holder
                    // is being removed, and that value is passed on unchanged along with code 14.
                    listener.onAction(holder.getAdapterPosition(), 14);
                }
            }
        });
        holder.notificationCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.notificationTipLayout.setVisibility(View.GONE);
                // The flag is static, so the dismissal outlives this holder and this adapter
                // instance.
                tipDismissed = true;
            }
        });
        holder.notificationTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the prompt body opens the system notification settings; closing it is
                // handled by the separate close view above.
                if (holder.itemView.getContext() instanceof Activity) {
                    NotificationUtils.openNotificationSettings((Activity) holder.itemView.getContext());
                }
            }
        });
    }


    /**
     * The remark section stays hidden when there is no order object or its comment is empty.
     */
    private void bindRemark(HeadViewHolder holder, OrderStateHolder data) {
        if (data.getOrderDetail().getOrder() == null
                || StringUtils.isEmpty(data.getOrderDetail().getOrder().getComment())) {
            holder.commentLayout.setVisibility(View.GONE);
        } else {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.commentView.setText(data.getOrderDetail().getOrder().getComment());
        }
    }

    /**
     * The subtitle starts hidden because an empty string goes through setTextOrHide, so any branch
     * that sets no subtitle leaves it hidden. Statuses are matched by number: 0, 1, 2, 3, 4, 5, 6
     * and 8 each have a branch.
     */
    private void bindStatus(HeadViewHolder holder, OrderStateHolder data) {
        setTextOrHide(holder.subtitleView, "");
        Context context = holder.itemView.getContext();
        OrderDetail.OrderInfo order = data.getOrderDetail().getOrder();
        List<OrderItems> items = data.getOrderDetail().getOrderItems();
        if (order == null) {
            holder.titleView.setText("");
            holder.subtitleView.setText("");
        } else if (order.getStatus() == 1) {//待付款
            holder.titleView.setText(R.string.order_my_order_status_wait_for_pay);
            // The remaining time is in milliseconds and is divided down to whole seconds for
            // formatElapsed; 90_500 ms becomes 90.
            setTextOrHide(holder.subtitleView, context.getString(R.string.order_hint_subtitle_not_pay,
                    DateUtils2.formatElapsed(context, order.getRemainTime() / 1000L)));
        } else if (order.getStatus() == 0) {//已关闭
            // The presence of detail info alone selects the group-failure title, before the sale
            // type is looked at.
            if (data.getDetailInfo() != null) {//拼团失败
                holder.titleView.setText(R.string.order_my_order_details_status_failed_group);
            } else if (OrderRefundUtils.getFirstSaleType(items) == SaleType.CROWDFUNDING.get()
                    && order.getCloseType() == 6) {
                holder.titleView.setText(R.string.order_my_order_status_crowdfunding_failed);
                setTextOrHide(holder.subtitleView, context.getString(R.string.order_my_order_status_crowdfunding_failed_notice));
            } else {
                holder.titleView.setText(R.string.order_my_order_status_cancel);
                // Only close type 1 selects the user-closed hint; every other close type gets the
                // system-closed hint.
                setTextOrHide(holder.subtitleView, order.getCloseType() == 1 ?
                        context.getString(R.string.order_hint_title_close_by_user) :
                        context.getString(R.string.order_hint_title_close_by_system));
            }
        } else if (order.getStatus() == 2) {//已付款
            // This early return leaves the subtitle hidden, as set at the top of the method.
            if (OrderRefundUtils.getFirstSaleType(items) == SaleType.DAHUO.get()) {//大货
                holder.titleView.setText(R.string.order_my_order_status_un_group);
                return;
            }
            setTextOrHide(holder.subtitleView, context.getString(R.string.order_hint_title_payed));
            holder.titleView.setText(R.string.order_my_order_status_payed);
        } else if (order.getStatus() == 3) {
            // For status 3 the first item's sale type decides the branch: DAHUO goes to
            // bindGroupStatus, crowdfunding shows a shipping date, and anything else shows a paid
            // title.
            if (OrderRefundUtils.getFirstSaleType(items) == SaleType.DAHUO.get()) {
                bindGroupStatus(holder, data);
            } else {
                if (OrderRefundUtils.getFirstSaleType(items) == SaleType.CROWDFUNDING.get()) {
                    holder.titleView.setText(R.string.order_my_order_status_crowdfunding_success);
                    if (data.getCrowdfunding() != null) {
                        // The end time goes from milliseconds to seconds, then to a decimal string
                        // that parseTimestamp reads back before it is formatted as month and day.
                        // With no crowdfunding data, the subtitle stays hidden.
                        setTextOrHide(holder.subtitleView, context.getString(
                                R.string.order_my_order_status_crowdfunding_shipping_date,
                                DateUtils2.formatMonthDay(DateUtils2.parseTimestamp(String.valueOf(data.getCrowdfunding().getEndTime() / 1000L)))));
                    }
                } else {
                    // This check uses getFirstType rather than getFirstSaleType, so custom goods
                    // get their own hint whatever their sale type.
                    setTextOrHide(holder.subtitleView,
                            OrderRefundUtils.getFirstType(items) == SaleType.CUSTOM.get() ?
                                    context.getString(R.string.order_custom_goods_tips) :
                                    context.getString(R.string.order_hint_subtitle_wait_for_deliver)
                    );
                    holder.titleView.setText(R.string.order_my_order_status_payed);
                }
            }
        } else if (order.getStatus() == 4) {//待收货
            // Logistics is bound before the title, and the subtitle below depends on refund state.
            bindShipping(holder, data);
            holder.titleView.setText(R.string.order_my_order_status_delivered);
            // With no active refund, the subtitle counts down the refund window and hides once the
            // window is not positive; for example, 3_600_000 ms becomes 3600 seconds. With an
            // active refund, the subtitle instead counts down the order's own remaining time.
            if (!OrderRefundUtils.hasActiveRefund(items)) {
                long refundRemainTime = OrderRefundUtils.getRefundRemainTime(items);
                if (refundRemainTime > 0) {
                    holder.subtitleView.setVisibility(View.VISIBLE);
                    holder.subtitleView.setText(context.getString(R.string.order_hint_subtitle_wait_for_refund,
                            DateUtils2.formatElapsed(context, refundRemainTime / 1000L)));
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }
            } else {
                holder.subtitleView.setVisibility(View.VISIBLE);
                // Visibility was just forced on, but setTextOrHide still hides the view if the
                // formatted string comes out empty.
                setTextOrHide(holder.subtitleView, context.getString(R.string.order_hint_subtitle_wait_for_confirm,
                        DateUtils2.formatElapsed(context, order.getRemainTime() / 1000L)));
            }
        } else if (order.getStatus() == 5) {//交易完成
            holder.titleView.setText(R.string.order_item_status_success);
            bindShipping(holder, data);
        } else if (order.getStatus() == 6) {
            // Status 6 is bound exactly like status 5.
            holder.titleView.setText(R.string.order_item_status_success);
            bindShipping(holder, data);
        } else if (order.getStatus() == 8) {//待成团
            if (OrderRefundUtils.getFirstSaleType(items) == SaleType.DAHUO.get()) {//大货
                holder.titleView.setText(R.string.order_item_status_boarding);
            } else if (OrderRefundUtils.getFirstSaleType(items) == SaleType.CROWDFUNDING.get()) {
                holder.titleView.setText(R.string.order_my_order_status_crowdfunding);
                if (data.getCrowdfunding() == null) {
                    holder.subtitleView.setVisibility(View.GONE);
                } else {
                    // The crowdfunding sale end time is formatted with month, day and time, using
                    // the same milliseconds-to-seconds string round trip as above.
                    setTextOrHide(holder.subtitleView, context.getString(
                            R.string.order_my_order_status_crowdfunding_end_date,
                            DateUtils2.formatMonthDayTime(DateUtils2.parseTimestamp(String.valueOf(data.getCrowdfunding().getSaleEndTime() / 1000L)))));
                }
                return;
            }

        } else {
            // Any status without a branch, such as 7 or a negative value, shows the cancel title.
            holder.titleView.setText(R.string.order_my_order_status_cancel);
        }
    }

    /**
     * Empty text hides the view without changing its text; non-empty text is set and made visible.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (StringUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isStatusTwo is tested before isStatusOne. With no detail info, the order is titled as
     * plainly paid.
     */
    private void bindGroupStatus(HeadViewHolder holder, OrderStateHolder data) {
        OrderDetailInfo detailInfo = data.getDetailInfo();
        if (detailInfo != null) {
            if (detailInfo.isStatusTwo()) {//拼团失败
                holder.titleView.setText(R.string.order_my_order_status_un_group);
            } else if (detailInfo.isStatusOne()) {//拼团成功
                holder.titleView.setText(R.string.order_my_order_status_group_success);
                holder.subtitleView.setText(R.string.order_hint_subtitle_wait_for_deliver);
                holder.subtitleView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.titleView.setText(R.string.order_my_order_status_payed);
        }
    }


    /**
     * With no logistics, the date view becomes INVISIBLE rather than GONE, so it keeps its layout
     * space; the postal layout itself is not touched here.
     */
    private void bindShipping(HeadViewHolder holder, OrderStateHolder data) {
        if (data.getLogistics() != null) {
            bindShippingInfo(holder, data);
        } else {
            holder.dateView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the postal layout, the carrier icon when a carrier is present, and the track entry at
     * index 0 with its detail and time.
     */
    private void bindShippingInfo(final HeadViewHolder holder, final OrderStateHolder data) {
        // 物流信息
        if (data.getLogistics() != null) {
            holder.postalLayout.setVisibility(View.VISIBLE);

            Logistics.ShipCompany shipCompany = data.getLogistics().getShipCompany();
            if (shipCompany != null) {
                ImageLoader.with(holder.itemView.getContext()).load(
                        shipCompany.getIcon()
                ).error(R.drawable.order_ic_default_logo).into(holder.expressCoverView);
            }
            holder.dateView.setVisibility(View.VISIBLE);
            List<Logistics.TrackItem> tracks = data.getLogistics().getTrackList();
            if (data.getLogistics() != null && EmptyUtils.isNotEmpty(tracks)) {
                holder.postalDetailView.setText(tracks.get(0).getDetail());
                holder.dateView.setText(tracks.get(0).getTime());
            } else {
                holder.postalDetailView.setText("暂时无法查询物流信息");
                // With no track entries, the date falls back to the order's send time, converted
                // through the same milliseconds-to-seconds string as the status dates. This
                // dereferences getOrder(), so it relies on the order being present.
                holder.dateView.setText(DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(data.getOrderDetail().getOrder().getSendTime() / 1000L))));
            }
        } else {
            holder.postalLayout.setVisibility(View.GONE);
        }
        // The click listener is replaced on each bind, so it always carries this bind's data.
        holder.postalLayout.setOnClickListener((v) -> {
            onShippingClick(holder, data, v);
        });
    }

    private void onShippingClick(HeadViewHolder holder, OrderStateHolder data, View v) {
        navigateToLogistics(holder, data);
    }

    private void navigateToLogistics(HeadViewHolder holder, OrderStateHolder data) {
        // The holder and data arguments are not used: the call always sends position 0 and action
        // code 8.
        listener.onAction(0, 8);
    }

    /**
     * The running countdown is cancelled before a new one starts, so a recycled holder never ticks
     * two timers. Milliseconds are truncated to seconds, so 125_900 ms starts at 125 and 999 ms
     * starts at 0 even though the layout is shown. When the countdown finishes, the runnable hides
     * the layout.
     */
    private void bindCountDown(HeadViewHolder holder, OrderStateHolder data) {
        if (data.getRemainingMillis() > 0) {
            holder.countDownLayout.setVisibility(View.VISIBLE);
            holder.countDownView.cancelCountDown();
            holder.countDownView.startCountDown(data.getRemainingMillis() / 1000L, new Runnable() {
                @Override
                public void run() {
                    holder.countDownLayout.setVisibility(View.GONE);
                }
            });
        } else {
            holder.countDownLayout.setVisibility(View.GONE);
            holder.countDownView.cancelCountDown();
        }
    }

    /**
     * Looks up each child view once per inflation, so binding never repeats findViewById.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        private final ReceiverInfoHolder addressHelper;
        TextView titleView, subtitleView;
        View countDownLayout;
        DJCountDownView countDownView;
        View postalLayout;
        TextView postalDetailView;
        TextView dateView;
        ImageView expressCoverView;
        View addressLayout;
        ImageView craftsmanAvatarView;
        TextView craftsmanNameView;
        View contactLayout;
        TextView commentView;
        View commentLayout;
        TextView tipsView;

        ConstraintLayout notificationTipLayout;
        ImageView notificationCloseView;

        HeadViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_hint_title);
            subtitleView = itemView.findViewById(R.id.tv_hint_subtitle);
            countDownLayout = itemView.findViewById(R.id.layout_count_down);
            countDownView = itemView.findViewById(R.id.countdown);
            postalLayout = itemView.findViewById(R.id.layout_postal);
            postalDetailView = itemView.findViewById(R.id.details_postal);
            dateView = itemView.findViewById(R.id.date);
            expressCoverView = itemView.findViewById(R.id.cover_express);
            addressLayout = itemView.findViewById(R.id.layout_address);
            craftsmanAvatarView = itemView.findViewById(R.id.iv_craftsman_avatar);
            craftsmanNameView = itemView.findViewById(R.id.tv_craftsman_name);
            contactLayout = itemView.findViewById(R.id.contact_men);
            commentView = itemView.findViewById(R.id.tv_comment);
            commentLayout = itemView.findViewById(R.id.layout_comment);
            tipsView = itemView.findViewById(R.id.tv_tips);

            // Built from addressLayout, so it must come after that view is looked up. The helper
            // fills in the receiver details during bindHeadView.
            addressHelper = new ReceiverInfoHolder(addressLayout);


            notificationTipLayout = itemView.findViewById(R.id.layout_notification_tip);
            notificationCloseView = itemView.findViewById(R.id.iv_notification_close);
        }

    }

    /**
     * Static, so one flag is shared by every adapter instance. It starts false, is set only by the
     * close tap, and is never reset in this class.
     */
    private static boolean tipDismissed = false;

}
