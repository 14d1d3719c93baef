/*
 * Renders the header row of each order in the buyer's order list: it shows the seller name, avatar
 * and a status label computed from an OrderHeader. The SectionAdapter hooks delegate to
 * inflateViewHolder and bindHeader, and ButterKnife fills the ViewHolder fields during
 * construction. A tap on the row sends the order id to the shared BuyerOrderActionListener. A tap
 * on the name or avatar opens PersonalInformationActivity for that user.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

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
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.BuyerOrderActionListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter.viewmodel.OrderHeader;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 功能：老板订单Header
 */
public class BuyerOrderHeaderItemProvider extends SectionAdapter {

    /**
     * May be null; onHeaderClick checks it before each use.
     */
    private final BuyerOrderActionListener orderManager;

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The section must only hold OrderHeader items; any other type fails this cast.
        bindHeader((ViewHolder) holder, (OrderHeader) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(layoutInflater, parent);
    }

    public BuyerOrderHeaderItemProvider(BuyerOrderActionListener orderManager) {
        this.orderManager = orderManager;
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still applies its layout params.
        View view = layoutInflater.inflate(R.layout.item_orderlist_header, parent, false);
        return new ViewHolder(view);
    }

    protected void bindHeader(@NonNull ViewHolder holder, @NonNull OrderHeader header) {
        holder.ivUsername.setText(header.getUsername());
        // The default drawable shows until the avatar loads, including when getAvatarUrl returns
        // an empty string for an unset URL.
        Glide.with(holder.itemView.getContext())
                .load(ImageUrlUtils.getImageUrl(header.getAvatarUrl()))
                .placeholder(R.drawable.ic_default)
                .centerCrop()
                .into(holder.ivAvatar);

        holder.tvStatus.setText(getStatusText(holder.itemView.getContext(), header));

        // Listeners are set again on every bind so that a recycled holder acts on its current
        // header rather than a previous one.
        holder.itemView.setOnClickListener(v -> onHeaderClick(header, v));
        holder.ivUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before navigating.
                VdsAgent.onClick(this, v);
                // getUserId never returns null, so the extra is an empty string when no user id
                // was set.
                ActivityRouter.with(holder.itemView.getContext())
                        .to(PersonalInformationActivity.class)
                        .putExtra("uid", String.valueOf(header.getUserId()))
                        .start();
            }
        });
        // Same navigation as the name click, so both targets lead to one profile.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityRouter.with(holder.itemView.getContext())
                        .to(PersonalInformationActivity.class)
                        .putExtra("uid", String.valueOf(header.getUserId()))
                        .start();
            }
        });
    }

    void onHeaderClick(OrderHeader header, View v) {
        if (orderManager != null) {
            // The action code 12 is passed unchanged with the order id. With no listener, the tap
            // does nothing.
            orderManager.onOrderAction(header.getOrderId(), 12);
        }
    }

    private String getStatusText(Context context, OrderHeader header) {
        // The canceled flag takes priority over any status. Status 0 and any unlisted value, such
        // as 7, both give the cancel text. Status 2 gives the un-grouped text only for BOARD sales
        // and the paid text otherwise. Statuses 5 and 6 share one string. For example,
        // canceled=false, status=3 and boardStatus OPEN go to getGroupStatusText and yield the
        // un-grouped text.
        return header.getCanceled() ? context.getString(R.string.my_order_status_cancel) :
                header.getStatus() == 1 ? context.getString(R.string.my_order_status_wait_for_pay) :
                        header.getStatus() == 0 ? context.getString(R.string.my_order_status_cancel) :
                                header.getStatus() == 2 ? (header.getSaleType() == OrderHeader.SaleType.BOARD.get() ? context.getString(R.string.my_order_status_un_group) : context.getString(R.string.my_order_status_payed)) :
                                        header.getStatus() == 3 ? getGroupStatusText(context, header) :
                                                header.getStatus() == 4 ? context.getString(R.string.my_order_status_delivered) :
                                                        header.getStatus() == 5 ? context.getString(R.string.order_item_status_success) :
                                                                header.getStatus() == 6 ? context.getString(R.string.order_item_status_success) :
                                                                        header.getStatus() == 8 ? context.getString(R.string.order_item_status_boarding) :
                                                                                context.getString(R.string.my_order_status_cancel);
    }

    @Nullable
    private String getGroupStatusText(Context context, OrderHeader header) {
        // OPEN maps to the un-grouped text and FAILURE to the failed-group text. Any other board
        // status falls back to the paid text.
        return header.getBoardStatus() == ListOrderDetail.Board.BoardStatus.OPEN.get() ? context.getString(R.string.my_order_status_un_group) : header.getBoardStatus() == ListOrderDetail.Board.BoardStatus.FAILURE.get() ? context.getString(R.string.my_order_status_failed_group) : context.getString(R.string.my_order_status_payed);
    }

    /**
     * Inner, non-static class; its three fields are filled by the matching ViewBinder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_craftsman_avatar)
        ImageView ivAvatar;
        @Bind(R.id.tv_craftsman_name)
        TextView ivUsername;
        @Bind(R.id.tv_status)
        TextView tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run after super so that itemView is set before the fields are looked up.
            ButterKnife.bind(this, itemView);
        }
    }
}
