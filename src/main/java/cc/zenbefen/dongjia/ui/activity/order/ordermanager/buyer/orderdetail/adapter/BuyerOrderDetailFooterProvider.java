/*
 * Binds the footer section of a buyer's order detail list. The SectionAdapter hooks create a
 * holder from view_buyer_order_detail_footer and hand each OrderDetailItem to bindOrderDetail.
 * That method fills the price summary, comment and show-all row, then calls one helper each for
 * the order description, board, step payment, activities link and discount row. Each helper sets
 * visibility both ways because RecyclerView reuses holders. Several attach click handlers that
 * open WebExActivity or StepPayDetailsActivity through ActivityRouter, or report show-all taps to
 * the constructor's ShowAllListener.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.base.util.DateUtils2;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.data.enums.PayType;
import cc.zenbefen.dongjia.data.network.bean.order.BoardInfo;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.model.utils.OrderHelper;
import cc.zenbefen.dongjia.network.ShareLinks;
import cc.zenbefen.dongjia.pay.view.StepPayDetailsActivity;
import cc.zenbefen.dongjia.ui.activity.WebExActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderdetail.adapter.model.OrderDetailItem;

public class BuyerOrderDetailFooterProvider extends SectionAdapter {

    /**
     * The listener may be null; the show-all click checks for that before calling it.
     */
    public BuyerOrderDetailFooterProvider(ShowAllListener listener) {
        this.listener = listener;
    }

    private ShowAllListener listener;

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(
            @NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup viewGroup
    ) {
        return inflateViewHolder(layoutInflater, viewGroup);
    }

    /**
     * Returns the typed ViewHolder; passing attachToRoot false leaves adding the view to the
     * RecyclerView.
     */
    @NonNull
    protected ViewHolder inflateViewHolder(
            @NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup viewGroup
    ) {
        return new ViewHolder(
                layoutInflater.inflate(R.layout.view_buyer_order_detail_footer,
                        viewGroup,
                        false
                )
        );
    }

    @Override
    protected void convert(@NonNull RecyclerView.ViewHolder holder, @NonNull Object bindData) {
        // Casts without checking, so this section must only be given OrderDetailItem data.
        bindOrderDetail((ViewHolder) holder, (OrderDetailItem) bindData);
    }

    protected void bindOrderDetail(@NonNull final ViewHolder holder,
            @NonNull final OrderDetailItem order) {
        Context context = holder.itemView.getContext();
        String totalPrice = MoneyUtils.format(order.getOriginalPrice());
        String payment = MoneyUtils.format(order.getRealPay());
        // The price line gets the item count plus the original and paid amounts, each passed
        // through MoneyUtils.format first.
        holder.tvRealPay.setText(OrderHelper.getStyledOrderPriceCraftsmen(context,
                String.valueOf(order.getItemCount()), totalPrice, payment
        ));
        holder.tvComment.setText(order.getComment());

        // A zero count hides the show-all row. Any other count, including a negative one, shows it
        // with that count in the label and rebinds the click to the current order.
        if(order.getAllItemCount()!= 0){
            holder.btnShowAll.setVisibility(View.VISIBLE);
            holder.btnShowAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onShowAllClick(order);
                    }
                }
            });
            holder.tvShowAll.setText(context.getString(R.string.my_order_show_all, order.getAllItemCount()));
        } else {
            holder.btnShowAll.setVisibility(View.GONE);
        }


        bindOrderDescription(holder, order);
        bindBoard(holder, order.getBoardInfo());
        bindStepPay(holder, order);
        bindActivities(holder, order);
        bindSaleInfo(holder, order);
    }

    private void bindSaleInfo(ViewHolder holder, OrderDetailItem order) {
        // Equal amounts hide the discount row. Otherwise, with an original of 100 and 80 paid,
        // tvTotalPrice shows 80 and tvSale shows 100 - 80 = 20.
        if(order.getRealPay() == order.getOriginalPrice()){
            holder.viewSale.setVisibility(View.GONE);
        } else {
            holder.viewSale.setVisibility(View.VISIBLE);
            holder.tvTotalPrice.setText(holder.itemView.getContext().getString(R.string.tv_total_price, MoneyUtils.format(order.getRealPay())));
            holder.tvSale.setText(holder.itemView.getContext().getString(R.string.tv_sale, MoneyUtils.format(order.getOriginalPrice() - order.getRealPay())));
        }
    }

    private void bindActivities(ViewHolder holder, OrderDetailItem order) {
        if(order.hasActivities()) {
            holder.tvToActivities.setVisibility(View.VISIBLE);
        } else {
            holder.tvToActivities.setVisibility(View.GONE);
        }

        // The click handler is attached even when the button is hidden; it opens the URL built
        // from the order id in WebExActivity.
        holder.tvToActivities.setOnClickListener(v -> openOrderWebPage(holder, order, v)
        );
    }

    void openOrderWebPage(ViewHolder holder, OrderDetailItem order, View v) {
        ActivityRouter.with(holder.itemView.getContext())
                .putExtra("URL", buildUrl(order.getOrderId()))
                .target(WebExActivity.class).start();
    }

    private String buildUrl(String oid){
        return ShareLinks.buildOrderUrl(oid);
    }


    private void bindStepPay(ViewHolder holder, OrderDetailItem order) {
        Context context = holder.itemView.getContext();
        // The section shows only for an unfinished payment whose pay type equals PayType.STEP.
        if (!order.isStepPayFinished()&&order.getPayType() == PayType.STEP.get()) {
            //step pay
            holder.viewStepPay.setVisibility(View.VISIBLE);
            // When the amount paid already equals the real pay, both lines are hidden. Otherwise,
            // with a real pay of 500 and 200 paid, they read 200 paid and 500 - 200 = 300 still to
            // pay.
            if (order.getStepPaid() == order.getRealPay()) {
                holder.tvStepPayed.setVisibility(View.GONE);
                holder.tvStepToPaye.setVisibility(View.GONE);
            } else {
                holder.tvStepToPaye.setVisibility(View.VISIBLE);
                holder.tvStepPayed.setVisibility(View.VISIBLE);
                holder.tvStepPayed.setText(context.getString(R.string.step_payed,
                        MoneyUtils.format(order.getStepPaid())
                ));
                holder.tvStepToPaye.setText(context.getString(
                        R.string.step_to_pay,
                        MoneyUtils.format(order.getRealPay() - order.getStepPaid())
                ));
            }
        } else {
            //no step pay
            holder.viewStepPay.setVisibility(View.GONE);
        }
        // Set regardless of visibility; the details screen receives the order's balance id under
        // BALANCE_ID.
        holder.viewStepPay.setOnClickListener(v -> openStepPayDetails(context, order, v));
    }

    static void openStepPayDetails(Context context, OrderDetailItem order, View view) {
        ActivityRouter.with(context)
                .putExtra("BALANCE_ID", order.getBalanceId())
                .target(StepPayDetailsActivity.class).start();
    }


    /**
     * A null board uses INVISIBLE rather than GONE, so the row keeps its space in the footer.
     */
    private void bindBoard(final ViewHolder holder, BoardInfo boardInfo) {
        if (boardInfo == null) {
            holder.layoutBoard.setVisibility(View.INVISIBLE);
        } else {

            // Captured by the click handler below; an empty address makes the click do nothing.
            final String activityAddr = boardInfo.getOrder().getActivityaddr();
            holder.layoutBoard.setVisibility(View.VISIBLE);
            // The checks run in order: a BOARDED status wins, then getOrderFinish() == 2, and only
            // otherwise is the remaining-member count shown as HTML.
            if(boardInfo.getOrder().getStatus() == BoardInfo.BoardFinishStatus.BOARDED.get()){
                holder.tvBoard.setText(R.string.board_details_end);
            }
            else if (boardInfo.getOrder().getOrderFinish() == 2) {
                holder.tvBoard.setText(R.string.board_details_title);
            } else {
                holder.tvBoard.setText(Html.fromHtml(
                        holder.tvBoard.getContext().getString(R.string.board_details_menber,
                                boardInfo.getOrder().getOrderLeftMember()
                        )));
            }
            holder.layoutBoard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!StringUtils.isEmpty(activityAddr)) {
                        ActivityRouter.with(holder.itemView.getContext())
                                .target(WebExActivity.class)
                                .putExtra("URL", activityAddr)
                                .start();
                    }
                }
            });
        }
    }

    private void bindOrderDescription(ViewHolder holder, OrderDetailItem order) {
        Context context = holder.itemView.getContext();
        // Cleared first because the holder may be reused and everything below only appends.
        holder.tvOrderDesc.setText("");
        // Appends the order number, then the created, paid, sent, received and cancelled times,
        // each on its own line and only when DateUtils2.isEmptyOrZero returns false for it.
        if (!StringUtils.isEmpty(order.getOrderId())) {
            holder.tvOrderDesc.append(context.getString(R.string.text_order_num, order.getOrderId()));
        }
        if (!DateUtils2.isEmptyOrZero(order.getCreateTime())) {
            holder.tvOrderDesc.append("\n");
            holder.tvOrderDesc.append(context.getString(R.string.od_description_createtm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(order.getCreateTime()))
            ));
        }
        if (!DateUtils2.isEmptyOrZero(order.getPayTime())) {
            holder.tvOrderDesc.append("\n");
            holder.tvOrderDesc.append(context.getString(R.string.od_description_paytm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(order.getPayTime()))
            ));
        }
        if (!DateUtils2.isEmptyOrZero(order.getSendTime())) {
            holder.tvOrderDesc.append("\n");
            holder.tvOrderDesc.append(context.getString(R.string.od_description_sendtm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(order.getSendTime()))
            ));
        }
        if (!DateUtils2.isEmptyOrZero(order.getReceiveTime())) {
            holder.tvOrderDesc.append("\n");
            holder.tvOrderDesc.append(context.getString(R.string.od_description_receivetm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(order.getReceiveTime()))
            ));
        }
        if (!DateUtils2.isEmptyOrZero(order.getCancelTime())) {
            holder.tvOrderDesc.append("\n");
            holder.tvOrderDesc.append(context.getString(R.string.od_description_cancletm,
                    DateUtils2.formatDateTime(DateUtils2.parseTimestamp(order.getCancelTime()))
            ));
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor; every id must exist in the footer
     * layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_order_description) TextView tvOrderDesc;
        @Bind(R.id.layout_to_activity) View layoutActivity;
        @Bind(R.id.tv_partern_layout) View layoutBoard;
        @Bind(R.id.tv_partern_status) TextView tvBoard;
        @Bind(R.id.tv_real_pay) TextView tvRealPay;
        @Bind(R.id.tv_comment) TextView tvComment;
        @Bind(R.id.view_show_all) View btnShowAll;
        @Bind(R.id.tv_show_all) TextView tvShowAll;
        @Bind(R.id.view_step_pay_info) View viewStepPay;
        @Bind(R.id.tv_step_payed) TextView tvStepPayed;
        @Bind(R.id.tv_step_to_pay) TextView tvStepToPaye;
        @Bind(R.id.btn_to_activies) TextView tvToActivities;
        @Bind(R.id.view_sale) View viewSale;
        @Bind(R.id.tv_total_price) TextView tvTotalPrice;
        @Bind(R.id.tv_sale) TextView tvSale;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the OrderDetailItem whose show-all row was tapped.
     */
    public interface ShowAllListener{
         void onShowAllClick(OrderDetailItem detail);
    }
}
