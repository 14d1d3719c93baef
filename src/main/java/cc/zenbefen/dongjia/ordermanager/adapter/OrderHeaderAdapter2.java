/*
 * Renders the header row of each order in the seller's order list from an OrderListSnapshot: buyer
 * avatar and name, an order status label, and a notice for orders that did not come from the app.
 * Each bind resets every view it touches; when there is no buyer, it clears the name, the avatar
 * and their click handlers. The status label comes from the order's numeric status, and for some
 * statuses also from the first item's sale type or the group board state. Tapping the row reports
 * its adapter position with action code 8 to the listener given at construction.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderListSnapshot;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.ButtonClickListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;

public class OrderHeaderAdapter2 extends SectionAdapter<OrderListSnapshot, OrderHeaderAdapter2.HeaderViewHolder> {

    private final ButtonClickListener listener;

    public OrderHeaderAdapter2(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected HeaderViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHeader(inflater, parent);
    }

    @Override
    protected void bindViewHolder(HeaderViewHolder holder, OrderListSnapshot data) {
        bindHeader(holder, data);
    }

    protected HeaderViewHolder inflateHeader(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.order_item_orderlist_header, parent, false);
        return new HeaderViewHolder(view);
    }

    protected void bindHeader(final HeaderViewHolder holder, final OrderListSnapshot data) {

        final ListOrderDetail.Buyer buyer = data.getOrderList().getBuyer();

        // With no buyer, the name, the avatar and their click handlers are cleared by this bind.
        if (buyer != null) {
            holder.buyerNameText.setText(buyer.getName());
            // The avatar loads as a 24 by 24 thumbnail, circle-cropped and without animation,
            // falling back to the default circle image on error.
            ImageLoader.with(holder.itemView.getContext())
                    .loadThumbnail(buyer.getAvatar(), 24, 24)
                    .error(R.drawable.order_ic_default_circle)
                    .noAnimation()
                    .circleCrop()
                    .into(holder.avatarImage);

            // Avatar and name both open the buyer's user page, but only when the view's context is
            // an Activity, because the router starts from one.
            holder.avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    if (context instanceof Activity) {
                        Router.getInstance().toUserPage(buyer.getUserId()).start((Activity) context);
                    }
                }
            });

            holder.buyerNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    if (context instanceof Activity) {
                        Router.getInstance().toUserPage(buyer.getUserId()).start((Activity) context);
                    }
                }
            });
        } else {
            holder.buyerNameText.setText("");
            holder.avatarImage.setImageResource(R.drawable.order_ic_default_circle);
            holder.avatarImage.setOnClickListener(null);
            holder.buyerNameText.setOnClickListener(null);
        }

        holder.statusText.setText(getStatusText(holder.itemView.getContext(), data));
        // A new listener is set on each bind; onHeaderClick reads the adapter position at click
        // time.
        holder.itemView.setOnClickListener(view -> onHeaderClick(holder, view));

        // Without an order there is no origin to report, so the notice is hidden and binding stops
        // here; getStatusText has already returned an empty string for the status in that case.
        if (data.getOrderList().getOrder() == null) {
            holder.fromWechatText.setVisibility(View.GONE);
            return;
        }
        // The notice is visible for any origin other than APP; for APP orders the text below is
        // still set but stays hidden.
        holder.fromWechatText.setVisibility(data.getOrderList().getOrder().getOrigin() != OrderDetail.OrderOrigin.APP.get() ? View.VISIBLE : View.GONE);
        // Status 1 is also the wait-pay case in getStatusText; an unpaid off-app order gets this
        // fixed notice instead of the origin-specific one.
        if (data.getOrderList().getOrder().getStatus() == 1 &&
                data.getOrderList().getOrder().getOrigin() != OrderDetail.OrderOrigin.APP.get()) {
            //待支付状态的站外订单
            holder.fromWechatText.setText("订单来自站外，待支付状态无法直接联系买家");
        } else {
            // A WEXIN origin picks the WeChat notice; every other non-APP origin gets the H5
            // notice.
            holder.fromWechatText.setText(data.getOrderList().getOrder().getOrigin() == OrderDetail.OrderOrigin.WEXIN.get() ? R.string.order_text_notice_from_wechat : R.string.order_text_notice_from_h5);
        }

    }

    /**
     * Forwards action code 8 with the position at click time; nothing is reported when no listener
     * was given.
     */
    private void onHeaderClick(HeaderViewHolder holder, View view) {
        if (listener != null) {
            listener.onButtonClick(holder.getAdapterPosition(), 8);
        }
    }

    /**
     * Maps the order status to a label. Statuses 1 and 2 both give the wait-pay text, 3 defers to
     * the board state, 4 gives shipped, and 5 and 6 give success. Status 8 depends on the first
     * item's sale type: DAHUO gives boarding, CROWDFUNDING gives crowdfunding. A missing order
     * gives an empty string. For example, status 7, or status 8 with a NORMAL first item, reaches
     * the last line and gets the cancel label.
     */
    private String getStatusText(Context context, OrderListSnapshot data) {
        ListOrderDetail.Order order = data.getOrderList().getOrder();
        if (order == null) {
            return "";
        }
        if (order.getStatus() == 1) {
            return context.getString(R.string.order_text_status_craftsmen_wait_pay);
        } else if (order.getStatus() == 0) {
            if (OrderRefundUtils.getFirstSaleType(data.getOrderList().getOrderItems()) == SaleType.CROWDFUNDING.get()) {
                return context.getString(R.string.order_my_order_status_crowdfunding_failed);
            }
            context.getString(R.string.order_my_order_status_cancel);
        } else if (order.getStatus() == 2) {
            return context.getString(R.string.order_text_status_craftsmen_wait_pay);
        } else if (order.getStatus() == 3) {
            return getBoardStatusText(context, data);
        } else if (order.getStatus() == 4) {
            return context.getString(R.string.order_item_status_shipped);
        } else if (order.getStatus() == 5) {
            return context.getString(R.string.order_item_status_success);
        } else if (order.getStatus() == 6) {
            return context.getString(R.string.order_item_status_success);
        } else if (order.getStatus() == 8) {
            if (OrderRefundUtils.getFirstSaleType(data.getOrderList().getOrderItems()) == SaleType.DAHUO.get()) {
                return context.getString(R.string.order_item_status_boarding);
            } else if (OrderRefundUtils.getFirstSaleType(data.getOrderList().getOrderItems()) == SaleType.CROWDFUNDING.get()) {
                return context.getString(R.string.order_my_order_status_crowdfunding);
            }
        }
        return context.getString(R.string.order_my_order_status_cancel);
    }

    /**
     * Used for status 3: an OPEN board gives the not-yet-grouped label, a FAILURE board gives the
     * failed-group label, and a missing board or any other board status gives the unshipped label.
     */
    private String getBoardStatusText(Context context, OrderListSnapshot data) {
        ListOrderDetail.Board board = data.getOrderList().getBoard();
        if (board != null) {
            if (board.getBoardStatus() == ListOrderDetail.Board.BoardStatus.OPEN.get()) {
                return context.getString(R.string.order_my_order_status_un_group);
            } else if (board.getBoardStatus() == ListOrderDetail.Board.BoardStatus.FAILURE.get()) {
                return context.getString(R.string.order_my_order_status_failed_group);
            }
        }
        return context.getString(R.string.order_item_status_unshipped);
    }

    /**
     * Holds the avatar, buyer name, status and off-app notice views, looked up once per inflated
     * header.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView buyerNameText;
        TextView statusText;
        TextView fromWechatText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_craftsman_avatar);
            buyerNameText = itemView.findViewById(R.id.tv_craftsman_name);
            statusText = itemView.findViewById(R.id.tv_status);
            fromWechatText = itemView.findViewById(R.id.tv_from_wechat);
        }
    }

}
