/*
 * Fills the top section of a buyer's order detail screen from one OrderDetailData: a status title
 * and optional subtitle, a group-buy countdown, the latest shipment line, the shipping address,
 * and the seller's name and avatar. bindItem drives the work. It first calls bindStatusHint, which
 * picks texts from the numeric order status and sale type and calls bindBoardStatus or bindExpress
 * for some statuses, then bindCountDown, then the address holder. The countdown length depends on
 * createTime, a field shared by all holders of this provider and reset each time inflateHolder
 * makes a new holder. Clicks open the seller's profile or the parcel tracking screen, or are
 * passed to the BuyerOrderActionListener.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.data.enums.GoodsType;
import cc.zenbefen.dongjia.data.network.bean.order.BoardInfo;
import cc.zenbefen.dongjia.model.Order;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.ui.activity.order.PostalDetailActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.BuyerOrderActionListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.viewmodel.OrderDetailData;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.viewmodel.OrderHeader;
import cc.zenbefen.dongjia.widget.DJCountDownView;
import cc.zenbefen.dongjia.widget.holders.AddressHolder;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BuyerOrderDetailHeaderProvider extends SectionAdapter<OrderDetailData, BuyerOrderDetailHeaderProvider.ViewHolder> {

    /**
     * May be null; the contact button then does nothing when tapped.
     */
    private final BuyerOrderActionListener listener;

    public BuyerOrderDetailHeaderProvider(BuyerOrderActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder inflateHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.view_buyer_order_detail_head, parent, false);
        // Records when this holder was made, and computeLeftTime counts elapsed time from here.
        // Because the field belongs to the provider, a later inflate moves this start point for
        // every holder.
        createTime = System.currentTimeMillis();
        return new ViewHolder(itemView);
    }

    @Override
    protected void bindItem(@NonNull final ViewHolder holder, @NonNull final OrderDetailData data) {
        bindStatusHint(holder, data);
        bindCountDown(holder, data);
        holder.shippingAddressHolder.bind(data.getShippingInfo());

        //商户信息等
        holder.ivUsername.setText(data.getUsername());
        Glide.with(holder.itemView.getContext()).load(ImageUrlUtils.getImageUrl(data.getAvatar())).
                placeholder(R.drawable.ic_default).centerCrop().
                into(holder.ivAvatar);

        holder.btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before handling it.
                VdsAgent.onClick(this, v);
                if (null != listener) {
                    // Hands -1 and 14 to the listener, which decides what those values mean.
                    listener.onAction(-1, 14);
                }
            }
        });

        // Both the name and the avatar open the seller's profile, passing the uid as a string
        // extra under the key uid.
        holder.ivUsername.setOnClickListener(v -> ActivityRouter.from(holder.itemView.getContext())
                .target(PersonalInformationActivity.class)
                .putExtra("uid", String.valueOf(data.getUid()))
                .start());
        holder.ivAvatar.setOnClickListener(v -> ActivityRouter.from(holder.itemView.getContext())
                .target(PersonalInformationActivity.class)
                .putExtra("uid", String.valueOf(data.getUid()))
                .start());
    }

    private void bindStatusHint(ViewHolder holder, OrderDetailData data) {
        // Hides the subtitle up front. Only some branches below set one, and a recycled holder
        // would otherwise keep the text from an earlier order.
        setTextOrHide(holder.tvHintSubTitle, "");
        Context context = holder.itemView.getContext();
        if (data.isCanceled()) { //取消订单
            holder.tvHintTitle.setText(R.string.my_order_status_cancel);
        }
        // Status 1 waits for payment. Auctions show no payment deadline; other sale types show the
        // remaining time formatted by formatElapsed.
        if (data.getStatus() == 1) { //待付款
            holder.tvHintTitle.setText(R.string.my_order_status_wait_for_pay);
            if (data.getSaleType() != Order.SaleType.AUCTION.get()) {
                setTextOrHide(holder.tvHintSubTitle, context.getString(R.string.od_hint_subtitle_not_pay, DateUtils2.formatElapsed(context, data.getLeftTime())));
            }
        } else if (data.getStatus() == 0) { // 已关闭或者团失败
            // Status 0 with board info means the group purchase failed. Without board info the
            // order was closed: closeType 1 selects the closed-by-user text, and any other value
            // selects the closed-by-system text.
            if (data.getBoardInfo() != null) {
                holder.tvHintTitle.setText(R.string.my_order_details_status_failed_group);
            } else {
                holder.tvHintTitle.setText(R.string.my_order_status_cancel);
                setTextOrHide(holder.tvHintSubTitle, data.getCloseType() == 1 ? context.getString(R.string.od_hint_title_close_by_user) : context.getString(R.string.od_hint_title_close_by_system));
            }
        } else if (data.getStatus() == 2) { // 已付款 or 待拼团
            // For status 2, a BOARD sale type shows the not-yet-grouped title with no subtitle.
            // Other types show the paid title with a paid subtitle.
            if (data.getSaleType() == OrderHeader.SaleType.BOARD.get()) { // 待拼团
                holder.tvHintTitle.setText(R.string.my_order_status_un_group);
            } else {
                setTextOrHide(holder.tvHintSubTitle, context.getString(R.string.od_hint_title_payed));
                holder.tvHintTitle.setText(R.string.my_order_status_payed);
            }
        } else if (data.getStatus() == 3) { // 待发货 or 待成团
            if (data.getSaleType() == OrderHeader.SaleType.BOARD.get()) { // 待成团
                // bindBoardStatus reads getBoardInfo().getOrder() without a null check, so BOARD
                // orders in status 3 need board info to be present.
                bindBoardStatus(holder, data);
            } else { // 待发货
                // CUSTOM goods get their own tip in place of the wait-for-delivery subtitle.
                setTextOrHide(holder.tvHintSubTitle, data.getGoodsType() == GoodsType.CUSTOM.get() ? context.getString(R.string.od_custom_goods_tips) : context.getString(R.string.od_hint_subtitle_wait_for_deliver));
                holder.tvHintTitle.setText(R.string.my_order_status_payed);
            }
        } else if (data.getStatus() == 4) { // 已发货
            // Statuses 4, 5 and 6 show the parcel row; only status 4 adds a confirm-receipt
            // deadline subtitle.
            bindExpress(holder, data);
            holder.tvHintTitle.setText(R.string.my_order_status_delivered);
            setTextOrHide(holder.tvHintSubTitle, context.getString(R.string.od_hint_subtitle_wait_for_confirm, DateUtils2.formatElapsed(context, data.getLeftTime())));
        } else if (data.getStatus() == 5) {//已完成
            holder.tvHintTitle.setText(R.string.order_item_status_success);
            bindExpress(holder, data);
        } else if (data.getStatus() == 6) {//已成交
            holder.tvHintTitle.setText(R.string.order_item_status_success);
            bindExpress(holder, data);
        } else if (data.getStatus() == 8) {//进馆中
            holder.tvHintTitle.setText(R.string.order_item_status_boarding);
        } else {
            holder.tvHintTitle.setText(R.string.my_order_status_cancel);
        }
    }

    /**
     * Empty text collapses the view with GONE instead of leaving a blank line; StringUtils.isEmpty
     * decides what counts as empty.
     */
    private void setTextOrHide(TextView tv, String s) {
        if (StringUtils.isEmpty(s)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(s);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the title from the group order's finish status. UNBOARD gives "not grouped", BOARDED
     * gives "group success" plus the wait-for-delivery subtitle, and any other value gives the
     * paid title.
     */
    @Nullable
    private void bindBoardStatus(ViewHolder holder, OrderDetailData data) {
        if (data.getBoardInfo().getOrder().getStatus() == BoardInfo.BoardFinishStatus.UNBOARD.get()) {
            holder.tvHintTitle.setText(R.string.my_order_status_un_group);
        } else if (data.getBoardInfo().getOrder().getStatus() == BoardInfo.BoardFinishStatus.BOARDED.get()) { // 团成功
            holder.tvHintTitle.setText(R.string.my_order_status_group_success);
            setTextOrHide(holder.tvHintSubTitle, holder.itemView.getContext().getString(R.string.od_hint_subtitle_wait_for_deliver));
        } else { // 拼团中
            holder.tvHintTitle.setText(R.string.my_order_status_payed);
        }
    }

    /**
     * Without a latest postal entry, only the date is hidden, using INVISIBLE so it keeps its
     * space; the rest of the parcel row is not touched here.
     */
    private void bindExpress(@NonNull ViewHolder holder, @NonNull OrderDetailData data) {
        if (data.getLatestPostal() != null) {
            // 表示新的数据正常。。　
            bindPostal(holder, data);
        } else {
            holder.tvExpressDate.setVisibility(View.INVISIBLE);
        }
    }

    private void bindPostal(@NonNull ViewHolder holder, @NonNull OrderDetailData data) {
        // An entry with empty content still shows the row, with a fixed empty-info text, the icon
        // from getExpressIcon and the deliver time as the date.
        if (StringUtils.isEmpty(data.getLatestPostal().content)) {
            holder.layoutPostal.setVisibility(View.VISIBLE);
            holder.tvExpressDetail.setText(R.string.postal_detail_empty_info);
            Glide.with(holder.itemView.getContext()).load(ImageUrlUtils2.getImageUrl(data.getExpressIcon())).placeholder(R.drawable.ic_default_logo).into(holder.iconExpressCover);
            // deliverTime is turned into a string and parsed back by parseTimestamp before
            // formatDate renders it.
            holder.tvExpressDate.setText(DateUtils2.formatDate(DateUtils2.parseTimestamp(String.valueOf(data.getDeliverTime()))));
        } else {
            // 取最新物流内容设置
            holder.layoutPostal.setVisibility(View.VISIBLE);
            // With content present, the row shows the entry's text and time string and the
            // shipping info's icon, so the two branches take the logo from different fields.
            holder.tvExpressDetail.setText(data.getLatestPostal().content);
            // 更新物流logo.
            Glide.with(holder.itemView.getContext()).load(ImageUrlUtils2.getImageUrl(data.getShippingInfo().getIcon())).placeholder(R.drawable.ic_default).into(holder.iconExpressCover);
            holder.tvExpressDate.setText(data.getLatestPostal().time);
        }

        // The listener is set in both branches, so the whole row opens tracking for this order.
        holder.layoutPostal.setOnClickListener(v -> openPostalDetail(holder, data));
    }

    /**
     * Opens PostalDetailActivity with the order id under the key oid.
     */
    private void openPostalDetail(ViewHolder holder, OrderDetailData data) {
        ActivityRouter.from(holder.itemView.getContext())
                .putExtra("oid", data.getOrderId())
                .target(PostalDetailActivity.class)
                .start();
    }

    private void bindCountDown(@NonNull final ViewHolder holder, @NonNull final OrderDetailData data) {
        // The countdown appears only for group orders with time left; otherwise the whole
        // countdown layout is hidden.
        if (data.getBoardInfo() != null && computeLeftTime(data.getBoardInfo()) > 0) {
            holder.layoutCountDown.setVisibility(View.VISIBLE);
            holder.countDownView.setVisibility(View.VISIBLE);
            // Stops any countdown left over from an earlier bind of this recycled holder before
            // starting the new one.
            holder.countDownView.cancel();
            // start receives whole seconds: 59,500 ms left becomes 59.5f, which is truncated to
            // 59. The callback hides the layout once the count reaches its end.
            holder.countDownView.start((long) (computeLeftTime(data.getBoardInfo()) / 1000f), new Runnable() {
                @Override
                public void run() {
                    // 倒计时结束.
                    holder.layoutCountDown.setVisibility(View.GONE);
                }
            });
        } else {
            holder.layoutCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the group time remaining now: the server's left time minus the time passed since
     * createTime. The left time is treated as milliseconds because it is combined with
     * currentTimeMillis. Example: 60,000 left and a holder made 15,000 ms ago gives 45,000; a
     * result of zero or less hides the countdown.
     */
    private long computeLeftTime(BoardInfo info) {
        return info.getOrder().getOrderLeftTime() - (System.currentTimeMillis() - createTime);
    }

    /**
     * One value for the whole provider, written by inflateHolder and read by computeLeftTime.
     */
    private long createTime;

    /**
     * The field views are filled by the generated ViewBinder through ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        // 状态信息
        @Bind(R.id.tv_hint_title)
        TextView tvHintTitle;

        @Bind(R.id.tv_hint_subtitle)
        TextView tvHintSubTitle;

        // 倒计时控件
        @Bind(R.id.layout_count_down)
        View layoutCountDown;

        @Bind(R.id.countdown)
        DJCountDownView countDownView;

        @Bind(R.id.layout_postal)
        View layoutPostal;

        // 快递单信息
        @Bind(R.id.details_postal)
        TextView tvExpressDetail;

        @Bind(R.id.date)
        TextView tvExpressDate;

        @Bind(R.id.cover_express)
        ImageView iconExpressCover;

        @Bind(R.id.layout_address)
        View layoutShippingAddress;

        // 商户信息
        @Bind(R.id.iv_craftsman_avatar)
        ImageView ivAvatar;

        @Bind(R.id.tv_craftsman_name)
        TextView ivUsername;

        // 联系商人
        @Bind(R.id.contact_men)
        View btnContact;

        private final AddressHolder shippingAddressHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Built after ButterKnife.bind, because layoutShippingAddress is null until binding
            // has run.
            shippingAddressHolder = new AddressHolder(layoutShippingAddress);
        }
    }
}
