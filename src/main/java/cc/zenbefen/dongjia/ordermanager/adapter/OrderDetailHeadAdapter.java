/*
 * Binds the header card of a seller's order detail screen: each OrderTimeInfo fills one view
 * holder with buyer name, status title, buyer comment, origin icon, a shipping or confirmation
 * hint and a contact button. bindDetail then fills a vertical container with rows in a fixed order
 * (optional refund notice, the order number, which can be long-pressed to copy, then each non-zero
 * timestamp), and setSubStatusExpanded folds every row after the first two. The expand state is
 * kept in the expand icon's tag, so it persists across rebinds of the same holder. A static flag
 * remembers, for all instances, that the notification tip was dismissed.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailInfo;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderTimeInfo;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.ButtonClickListener;
import cc.zenbefen.dongjia.lib.util.ClipboardUtils;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;

public class OrderDetailHeadAdapter extends SectionAdapter {

    /**
     * May be null; the contact button checks it at click time rather than at construction.
     */
    private final ButtonClickListener clickListener;

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object obj) {
        // Relies on the holder coming from createViewHolder and on the section item being an
        // OrderTimeInfo; any other type fails the cast here.
        bindDetail((HeaderViewHolder) holder, (OrderTimeInfo) obj);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater from, ViewGroup parent) {
        return inflateHeadViewHolder(from, parent);
    }

    public OrderDetailHeadAdapter(ButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected HeaderViewHolder inflateHeadViewHolder(LayoutInflater from, ViewGroup parent) {
        View view;
        view = from.inflate(R.layout.order_view_seller_order_detail_head, parent, false);
        return new HeaderViewHolder(view);
    }

    /**
     * Order matters: the container is cleared, the rows are added, and only then is the fold state
     * applied, because setSubStatusExpanded counts children to decide what to hide.
     */
    protected void bindDetail(final HeaderViewHolder holder, OrderTimeInfo orderTimeInfo) {
        final Context context = holder.itemView.getContext();

        // setup values
        holder.buyerNameText.setText("买家: " + orderTimeInfo.getOrderDetail().getBuyer().getName());

        holder.statusText.setText(getStatusText(holder, orderTimeInfo.getOrderDetail(), orderTimeInfo.getDetailInfo()));


        // A null comment becomes empty so the label reads as the prefix alone instead of ending in
        // "null".
        String comment = orderTimeInfo.getOrderDetail().getOrder().getComment();
        if (comment == null) {
            comment = "";
        }
        holder.userCommentText.setText("买家留言: " + comment);

        // The icon shows only for orders not placed in the app; for those, the WEXIN origin gets
        // the WeChat drawable and every other origin gets the web drawable.
        holder.orderTypeIcon.setVisibility((orderTimeInfo.getOrderDetail().getOrder().getOrigin() != OrderDetail.OrderOrigin.APP.get()) ? View.VISIBLE : View.GONE);
        holder.orderTypeIcon.setImageResource(orderTimeInfo.getOrderDetail().getOrder().getOrigin() == OrderDetail.OrderOrigin.WEXIN.get()
                ? R.drawable.order_icon_weixin_order : R.drawable.order_icon_web_order);

        CharSequence hint = getHintText(holder, orderTimeInfo.getOrderDetail());
        if (StringUtils.isEmpty(hint)) {
            holder.hintText.setVisibility(View.GONE);
        } else {
            holder.hintText.setText(hint);
            // A pending refund hides the hint even when it has text, for example in status 4; in
            // that case bindRefundHint adds a refund row to the container instead.
            if (OrderRefundUtils.hasPendingRefund(orderTimeInfo.getOrderDetail().getOrderItems())) {
                holder.hintText.setVisibility(View.GONE);
            } else {
                holder.hintText.setVisibility(View.VISIBLE);
            }
        }

        // sub status
        holder.subStatusContainer.removeAllViews();
        // The tag is set to false in the HeaderViewHolder constructor, so the cast never sees
        // null; setSubStatusExpanded later overwrites this rotation with 0 or 180.
        holder.expandIcon.setRotation(((Boolean) holder.expandIcon.getTag()) ? 0 : 90);
        holder.expandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the Boolean tag and reapplies the fold to the rows already in the
                // container; no rebind is needed.
                if ((Boolean) v.getTag()) {
                    v.setTag(false);
                } else {
                    v.setTag(true);
                }
                setSubStatusExpanded(holder, (Boolean) v.getTag());
            }
        });

        holder.contactBuyerButton.setVisibility(View.VISIBLE);
        // The button stays visible unless the order has status 1 and did not come from the app.
        if (orderTimeInfo.getOrderDetail() != null && orderTimeInfo.getOrderDetail().getOrder() != null
                && orderTimeInfo.getOrderDetail().getOrder().getStatus() == 1
                && orderTimeInfo.getOrderDetail().getOrder().getOrigin() != OrderDetail.OrderOrigin.APP.get()) {
            holder.contactBuyerButton.setVisibility(View.GONE);
        }
        holder.contactBuyerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Passes fixed arguments; what they mean is up to the listener.
                    clickListener.onButtonClick(-1, 1);
                }
            }
        });

        bindRefundHint(holder, orderTimeInfo);

        bindOrderNumber(context, holder, orderTimeInfo.getOrderDetail().getOrder().getId());

        bindTimeLines(holder, orderTimeInfo);
        // Applied once all rows are in, so the toggle and the folded rows follow them.
        setSubStatusExpanded(holder, (Boolean) holder.expandIcon.getTag());

        holder.notificationCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.notificationTip.setVisibility(View.GONE);
                // Static, so once the tip is closed, later binds on any holder or adapter instance
                // skip it for the rest of the process.
                notificationClosed = true;
            }
        });

        holder.notificationTip.setVisibility(View.GONE);
        // The tip is hidden first, then shown again only while system notifications are off and
        // the user has not closed it.
        if (!NotificationUtils.isNotificationEnabled((Activity) holder.itemView.getContext()) && !notificationClosed) {
            holder.notificationTip.setVisibility(View.VISIBLE);
        }

        holder.notificationTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.itemView.getContext() instanceof Activity) {
                    NotificationUtils.openNotificationSettings((Activity) holder.itemView.getContext());
                }
            }
        });
    }

    /**
     * Shared by every adapter instance; it is never reset in this class.
     */
    private static boolean notificationClosed = false;

    /**
     * Chooses one message. A pending customer-service request wins for any status. Status 3 gives
     * the ship-by or overdue text, status 4 the auto-confirm countdown, 5 the review prompt, and 0
     * the cancel reason by closeType. Any other status, or status 3 with a pending refund, gives
     * an empty string, which hides the hint.
     */
    private CharSequence getHintText(HeaderViewHolder holder, OrderDetail orderDetail) {
        Context context = holder.itemView.getContext();
        if (OrderRefundUtils.hasPendingCustomerAction(orderDetail)) {
            return "买家已申请客服介入";
        } else {
            if (orderDetail.getOrder().getStatus() == 3) {
                if (OrderRefundUtils.hasPendingRefund(orderDetail.getOrderItems())) {
                    return "";
                } else if (OrderRefundUtils.getFirstSaleType(orderDetail.getOrderItems()) == SaleType.CUSTOM.get()) {
                    return "请在与买家预订时间内发货";
                } else {
                    // Both texts are built before remainTime is checked; only one of them is
                    // returned.
                    CharSequence overdueText = buildOverdueText(orderDetail, context);
                    CharSequence shipDeadlineText = buildShipDeadlineText(orderDetail, context);
                    // remainTime is in milliseconds, so a positive value means the ship deadline
                    // is still ahead; zero or negative falls into the overdue text.
                    if (orderDetail.getOrder().getRemainTime() > 0) {
                        return shipDeadlineText;
                    } else {
                        return overdueText;
                    }
                }
            } else if (orderDetail.getOrder().getStatus() == 4) {
                if (orderDetail.getOrder().getRemainTime() < 0) {
                    return "自动确认收货失败，请您及时联系在线客服";
                } else {
                    // Milliseconds are turned into seconds for formatElapsed, for example 90000000
                    // becomes 90000.
                    return "离买家自动确认收货还有" + DateUtils2.formatElapsed(context, orderDetail.getOrder().getRemainTime() / 1000);
                }
            } else if (orderDetail.getOrder().getStatus() == 5) {
                return "可联系买家评价作品";
            } else if (orderDetail.getOrder().getStatus() == 0) {
                if (orderDetail.getOrder().getCloseType() == 1) {
                    return "买家取消";
                } else {
                    return "系统自动取消";
                }
            }
        }
        return "";
    }

    /**
     * The span covers only the text just appended: with 2 characters already in the builder and 16
     * appended, it spans 2 to 18. The exclusive flags keep text typed at either edge uncoloured.
     * The builder is returned for chaining, though callers here ignore it.
     */
    private static SpannableStringBuilder appendSpan(SpannableStringBuilder builder, String text, Object object, int flags) {
        int prevLength = builder.length();
        builder.append(text);
        builder.setSpan(object, prevLength, builder.length(), flags);

        return builder;
    }

    private CharSequence buildShipDeadlineText(OrderDetail orderDetail, Context context) {
        // The deadline is the current time plus remainTime in milliseconds, divided by 1000 and
        // handed to parseTimestamp as a string of epoch seconds.
        String deadline = DateUtils2.formatDateMinute(DateUtils2.parseTimestamp(String.valueOf((System.currentTimeMillis() + orderDetail.getOrder().getRemainTime()) / 1000)));
        SpannableStringBuilder sb = new SpannableStringBuilder();

        // When containsOne matches the order's rights, a second line is added about the
        // fast-refund privilege; otherwise only the coloured deadline sentence is built.
        if (OrderRefundUtils.containsOne(orderDetail.getOrder().getRights())) {
            sb.append("请在");
            appendSpan(sb, deadline, new ForegroundColorSpan(Color.parseColor("#C7464F")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append("前发货并填写运单号\n订单支持[极速退款]特权，逾期发货将自动同意退款申请");
        } else {
            sb.append("请在");
            appendSpan(sb, deadline, new ForegroundColorSpan(Color.parseColor("#C7464F")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append("前发货并填写运单号");
        }

        return sb;
    }

    private CharSequence buildOverdueText(OrderDetail orderDetail, Context context) {
        // remainTime is zero or negative here, so negating it gives the overdue span: -7200000 ms
        // becomes 7200 seconds.
        String elpased = DateUtils2.formatElapsed(context, -orderDetail.getOrder().getRemainTime() / 1000);

        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (OrderRefundUtils.containsOne(orderDetail.getOrder().getRights())) {
            sb.append("发货已逾期");
            appendSpan(sb, elpased, new ForegroundColorSpan(Color.parseColor("#C7464F")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(",请及时发货\n订单支持[极速退款]特权，逾期发货将自动同意退款申请");
        } else {
            sb.append("发货已逾期");
            appendSpan(sb, elpased, new ForegroundColorSpan(Color.parseColor("#C7464F")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(",请及时发货");
        }

        return sb;
    }

    private void bindRefundHint(HeaderViewHolder holder, OrderTimeInfo orderTimeInfo) {
        OrderDetail.OrderInfo order = orderTimeInfo.getOrderDetail().getOrder();
        // Adds a refund row only for statuses 3 and 4. Because it runs before bindOrderNumber,
        // this row becomes the first child and stays visible when the rows are folded.
        if ((order.getStatus() == 3 || order.getStatus() == 4)
                && OrderRefundUtils.hasPendingRefund(orderTimeInfo.getOrderDetail().getOrderItems())) {
            addHintText(holder, "买家发起退款申请");
        }
    }

    private void bindOrderNumber(final Context context, HeaderViewHolder holder, final String orderNumber) {
        // The label prefix means the text is never blank, so addHintText returns a view here and
        // the listener can be attached.
        View view = addHintText(holder, "订单编号: " + orderNumber);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopyOrderDialog(context, orderNumber);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * Maps the numeric order status to a title. Status 3 uses OrderDetailInfo, when present, to
     * tell a plain unshipped order from a failed or still-forming group sale. Status 8 depends on
     * the first item's sale type. Any status not matched, including 8 with another sale type,
     * falls through to the closed title at the end.
     */
    private String getStatusText(HeaderViewHolder holder, OrderDetail orderDetail, OrderDetailInfo orderDetailInfo) {
        Context context = holder.itemView.getContext();
        if (orderDetail.getOrder().getStatus() == 1) {
            return "等待买家付款";
        } else if (orderDetail.getOrder().getStatus() == 0) {
            if (orderDetail.getOrder().getCloseType() == 6) {
                return "众筹失败";
            } else {
                return "交易关闭";
            }
        } else if (orderDetail.getOrder().getStatus() == 2) {
            return "等待您付款";
        } else if (orderDetail.getOrder().getStatus() == 3) {
            if (orderDetailInfo != null) {
                if (orderDetailInfo.isStatusOne()) {
                    return "匠人未发货";
                } else if (orderDetailInfo.isFinishThree()) {
                    return "伙拼失败";
                } else {
                    return "还未成伙";
                }
            } else {
                return "匠人未发货";
            }
        } else if (orderDetail.getOrder().getStatus() == 4) {
            return "匠人已发货";
        } else if (orderDetail.getOrder().getStatus() == 5) {
            return "交易成功";
        } else if (orderDetail.getOrder().getStatus() == 6) {
            return "交易成功";
        } else if (orderDetail.getOrder().getStatus() == 8) {
            if(OrderRefundUtils.getFirstSaleType(orderDetail.getOrderItems()) == SaleType.DAHUO.get()) {
                return "还未成伙";
            } else if(OrderRefundUtils.getFirstSaleType(orderDetail.getOrderItems()) == SaleType.CROWDFUNDING.get()) {
                return "众筹进行中";
            }
        }

        return "交易关闭";
    }

    private void showCopyOrderDialog(final Context context, final String orderNumber) {
        new AlertDialog.Builder(context, R.style.Base_Dialog_Center_DimEnabled)
                .setMessage("复制订单号")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The dialog is dismissed before copying; the toast confirms the copy in
                        // the same context.
                        new ClipboardUtils().copyText(context, orderNumber);
                        ToastUtils.showToast(context, "订单号已复制到剪切板");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Each non-zero field is turned into a formatted date row with its label, in a fixed order;
     * zero means the time is absent and adds no row.
     */
    public void bindTimeLines(HeaderViewHolder holder, OrderTimeInfo orderTimeInfo) {
        Context context = holder.itemView.getContext();
        if (orderTimeInfo.getLeftSeconds() != 0) {
            String text = DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderTimeInfo.getLeftSeconds())));
            addHintText(holder, "创建时间: " + text);
        }

        if (orderTimeInfo.getStartSeconds() != 0) {
            String text = DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderTimeInfo.getStartSeconds())));
            addHintText(holder, "付款时间: " + text);
        }

        if (orderTimeInfo.getEndSeconds() != 0) {
            String text = DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderTimeInfo.getEndSeconds())));
            addHintText(holder, "发货时间: " + text);
        }

        if (orderTimeInfo.getCountdownSeconds() != 0) {
            String text = DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderTimeInfo.getCountdownSeconds())));
            addHintText(holder, "取消时间: " + text);
        }

        if (orderTimeInfo.getCreateSeconds() != 0) {
            String text = DateUtils2.formatDateTime(DateUtils2.parseTimestamp(String.valueOf(orderTimeInfo.getCreateSeconds())));
            addHintText(holder, "成交时间: " + text);
        }
    }

    /**
     * Rows at index 0 and 1 are always left as they are; rows from index 2 on follow expanded.
     * With five rows, collapsing shows two. The toggle is hidden when there are two rows or fewer,
     * since nothing would fold.
     */
    public void setSubStatusExpanded(HeaderViewHolder holder, boolean expanded) {
        int childCount = holder.subStatusContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = holder.subStatusContainer.getChildAt(i);
            if (i > 1) {
                childAt.setVisibility(expanded ? View.VISIBLE : View.GONE);
            }
        }
        if (holder.subStatusContainer.getChildCount() <= 2) {
            holder.expandIcon.setVisibility(View.GONE);
        } else {
            holder.expandIcon.setVisibility(View.VISIBLE);
        }

        // A duration of zero applies the rotation at once, so rebinding does not animate.
        holder.expandIcon.animate().rotation(expanded ? 180 : 0).setDuration(0).start();
    }

    /**
     * Returns null for blank text and adds nothing. Otherwise it inflates against the container
     * without attaching, so the row gets that container's layout params, then appends it as the
     * last child and returns it for listeners.
     */
    public View addHintText(HeaderViewHolder holder, String text) {
        if (StringUtils.isBlank(text)) {
            return null;
        }

        TextView hintText = (TextView) LayoutInflater.from(holder.itemView.getContext())
                .inflate(R.layout.order_include_craftsmen_order_hint_text, holder.subStatusContainer, false);

        hintText.setText(text);

        holder.subStatusContainer.addView(hintText);

        return hintText;
    }

    /**
     * Looks up every child view once per holder. expandIcon's tag starts as false, so each new
     * holder begins collapsed.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView statusText;
        TextView buyerNameText;
        TextView userCommentText;
        TextView hintText;
        LinearLayout subStatusContainer;
        View expandIcon;
        ImageView orderTypeIcon;
        View contactBuyerButton;
        ConstraintLayout notificationTip;
        ImageView notificationCloseIcon;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            statusText = itemView.findViewById(R.id.tv_status);
            subStatusContainer = itemView.findViewById(R.id.layout_sub_status_container);
            hintText = itemView.findViewById(R.id.tv_hint);
            buyerNameText = itemView.findViewById(R.id.tv_username_buyer);
            userCommentText = itemView.findViewById(R.id.tv_user_comment);
            expandIcon = itemView.findViewById(R.id.iv_expand);
            orderTypeIcon = itemView.findViewById(R.id.iv_otype);
            contactBuyerButton = itemView.findViewById(R.id.btn_contact_buyer);
            expandIcon.setTag(false);

            notificationTip = itemView.findViewById(R.id.layout_notification_tip);
            notificationCloseIcon = itemView.findViewById(R.id.iv_notification_close);
        }
    }
}
