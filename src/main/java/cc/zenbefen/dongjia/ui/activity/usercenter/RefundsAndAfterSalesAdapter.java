/*
 * Turns a list of refund orders into content rows plus one trailing footer row, and forwards row
 * taps to an OnRefundActionListener. The item count is the order count plus one, and the last
 * position is the footer, so content positions index straight into the orders list. addOrders
 * either grows that list or, given an empty page, sets the no-more-data flag that both hasMore and
 * the footer text read. bindStatus picks each row's status text, and which of the cancel and
 * send-back buttons are visible, from the refund's numeric status.
 */
package cc.zenbefen.dongjia.ui.activity.usercenter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.data.network.bean.order.RefundOrder;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * @Package cc.zenbefen.dongjia.ui.activity.usercenter
 * @Description: 退款/售后适配器
 */
public class RefundsAndAfterSalesAdapter extends RecyclerView.Adapter {


    /**
     * View types returned by getItemViewType: the last position is the footer and all others are
     * content.
     */
    private static final int TYPE_CONTENT = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    /**
     * The caller's list is stored as given, and addOrders calls addAll on it, so the list passed
     * in must accept additions.
     */
    private List<RefundOrder> orders;
    private OnRefundActionListener listener;
    /**
     * Set once an empty page arrives and never cleared in this class; a new adapter starts with it
     * false.
     */
    private boolean noMoreData;

    public RefundsAndAfterSalesAdapter(Context context, List<RefundOrder> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setListener(OnRefundActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than the two constants, but getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CONTENT:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_refunds_aftersales_content, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FooterViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_refund_aftersales_footer, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            // Content positions run from 0 to orders.size() - 1 because the footer takes the last
            // slot.
            bindContent(((ContentViewHolder) holder), orders.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.tv_footer.setText(noMoreData ? R.string.no_more_data : R.string.load_more);
            // An item count of 4 or less means 3 or fewer orders. For example, 3 orders give a
            // count of 4 and an invisible footer, while 4 orders give 5 and a visible one.
            // INVISIBLE keeps the footer's space in the layout.
            if (getItemCount() <= 4) {
                footerHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 orders the count is 3, so position 2 is the footer and positions 0 and 1 are
        // content.
        return position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the footer. An empty list gives a count of 1,
        // which is the footer alone.
        return orders == null ? 0 : orders.size() + 1;
    }

    public boolean hasMore() {
        return !noMoreData;
    }

    /**
     * 增加列表内容
     */
    public void addOrders(List<RefundOrder> orders) {
        // A page that is empty according to StringUtils.isEmpty marks the end of data instead of
        // adding anything.
        if (!StringUtils.isEmpty(orders)) {
            this.orders.addAll(orders);
        } else {
            this.noMoreData = true;
        }
        // A full redraw also rebinds the footer, so its text switches to no-more-data.
        notifyDataSetChanged();
    }

    /**
     * 绑定数据
     */
    @SuppressWarnings("deprecation")
    private void bindContent(ContentViewHolder holder, final RefundOrder data) {
        //商家头像
        Glide.with(context)
                .load(ImageUrlUtils.avatarUrl(data.getOrder().getSeller().getAvatar()))
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(holder.iv_avatar);
        //商家名
        holder.tv_name.setText(data.getOrder().getSeller().getName());
        // Status is bound after the seller name, and bindStatus resets the buttons before showing
        // any of them.
        bindStatus(holder, data);
        //货品图片
        Glide.with(context)
                .load(ImageUrlUtils2.coverUrl(data.getOrder().getOrderItem().getCover()))
                .centerCrop()
                .placeholder(R.drawable.ic_default)
                .into(holder.iv_product);
        //货品描述
        holder.tv_desc.setText(data.getOrder().getOrderItem().getTitle());
        //实付款
        holder.tv_price.setText(Html.fromHtml(context.getString(R.string.item_refund_money,
                MoneyUtils.format(data.getOrder().getOrderItem().getRealpay()))));
        //点击响应
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) listener.onDetailClick(data);
            }
        });
        holder.tv_sendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) listener.onSendBackClick(data);
            }
        });
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) listener.onCancelClick(data);
            }
        });
    }

    /**
     * 绑定状态
     */
    private void bindStatus(ContentViewHolder holder, RefundOrder data) {
        // Both buttons are hidden first because holders are recycled; a row that showed cancel
        // would otherwise keep it after being bound to another status.
        hideActions(holder);
        // Statuses 1 and 4 show the applying text with cancel. Statuses 6 and 9 show
        // return-applying with cancel, and status 7 shows send-back and cancel. Statuses 2, 3, 5,
        // 8, 10, 11 and 12 show text only, and any other value gets no status text.
        if (data.getRefund().getStatus() == 1 || data.getRefund().getStatus() == 4) {
            //已申请
            holder.tv_status.setText(R.string.refund_status_applying);
            holder.tv_cancel.setVisibility(View.VISIBLE);
        } else if (data.getRefund().getStatus() == 2 || data.getRefund().getStatus() == 5) {
            //退款成功
            holder.tv_status.setText(R.string.refund_status_success);
        } else if (data.getRefund().getStatus() == 3) {
            //拒绝退款
            holder.tv_status.setText(Html.fromHtml(context.getString(R.string.refund_status_failed)));
        } else if (data.getRefund().getStatus() == 6 || data.getRefund().getStatus() == 9) {
            //退货申请中
            holder.tv_status.setText(R.string.refund_goods_status_applying);
            holder.tv_cancel.setVisibility(View.VISIBLE);
        } else if (data.getRefund().getStatus() == 7) {
            //卖家同意买家退货
            holder.tv_status.setText(Html.fromHtml(context.getString(R.string.refund_goods_status_agree,
                    DateUtils2.formatElapsedString(context, data.getRefund().getRemainTime() / 1000 + ""))));
            // Status 7 is the only branch that shows the send-back button.
            holder.tv_sendBack.setVisibility(View.VISIBLE);
            holder.tv_cancel.setVisibility(View.VISIBLE);
        } else if (data.getRefund().getStatus() == 11 || data.getRefund().getStatus() == 8) {
            //退货失败
            holder.tv_status.setText(R.string.refund_goods_status_failed);
        } else if (data.getRefund().getStatus() == 12 || data.getRefund().getStatus() == 10) {
            //退货成功
            holder.tv_status.setText(R.string.refund_goods_status_success);
        }
    }

    /**
     * 隐藏所有action
     */
    private void hideActions(ContentViewHolder holder) {
        // GONE removes the buttons' space from the layout, not just their visibility.
        holder.tv_cancel.setVisibility(View.GONE);
        holder.tv_sendBack.setVisibility(View.GONE);
    }

    /**
     * 列表项目
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)
        ImageView iv_avatar;
        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.iv_class)
        ImageView iv_class;
        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.iv_product)
        ImageView iv_product;
        @Bind(R.id.tv_desc)
        TextView tv_desc;
        @Bind(R.id.tv_product_class)
        TextView tv_product_class;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.tv_total_price)
        TextView tv_total_price;
        @Bind(R.id.tv_cancel)
        TextView tv_cancel;
        @Bind(R.id.tv_sendBack)
        TextView tv_sendBack;
        @Bind(R.id.rl_action)
        LinearLayout rl_action;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_footer)
        TextView tv_footer;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for row actions; each one receives the order of the row that was tapped.
     */
    public interface OnRefundActionListener {
        void onDetailClick(RefundOrder order);

        void onSendBackClick(RefundOrder order);

        void onCancelClick(RefundOrder order);

        void onComplainClick(RefundOrder order);
    }


}
