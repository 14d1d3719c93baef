/*
 * Section adapter for the header row of an order list entry, built from an OrderDetailHolder. It
 * shows the seller's name and round avatar and a status string, and it sets the tap handlers.
 * statusText maps the order status code, sometimes refined by the sale type from
 * OrderRefundUtils.getSaleType2 or by the board state, to a string resource. A tap on the row
 * reports action 12 and the row position to the OrderActionListener. A tap on the name or the
 * avatar routes to the seller's craftsman page.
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
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetailHolder;
import cc.zenbefen.dongjia.ordermanager.enums.SaleType;
import cc.zenbefen.dongjia.ordermanager.utils.OrderActionListener;
import cc.zenbefen.dongjia.ordermanager.utils.OrderRefundUtils;

public class OrderHeaderAdapter extends SectionAdapter {

    /**
     * May be null, in which case row taps are ignored.
     */
    private final OrderActionListener actionHandler;

    public OrderHeaderAdapter(OrderActionListener actionHandler) {
        this.actionHandler = actionHandler;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return inflateHeader(inflater, parent);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        // The section must only be given OrderDetailHolder items; any other type fails this cast
        // with a ClassCastException.
        bindHeader((HeaderViewHolder) viewHolder, (OrderDetailHolder) data);
    }

    protected HeaderViewHolder inflateHeader(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.order_item_orderlist_header, parent, false);
        return new HeaderViewHolder(view);
    }

    protected void bindHeader(HeaderViewHolder viewHolder, final OrderDetailHolder data) {
        final ListOrderDetail.Seller seller = data.getDetail().getSeller();

        // With no seller, the name and avatar are cleared and the name and avatar taps below do
        // nothing.
        if (seller != null) {
            viewHolder.name.setText(seller.getName());

            ImageLoader.with(viewHolder.itemView.getContext())
                    .loadThumbnail(seller.getAvatar(), 24, 24)
                    .error(R.drawable.order_ic_default_circle)
                    .noAnimation()
                    .circleCrop()
                    .into(viewHolder.avatar);
        } else {
            viewHolder.name.setText("");
            viewHolder.avatar.setImageResource(R.drawable.order_ic_default_circle);
        }

        // The status string is recomputed on every bind from the current order, so a recycled
        // header never keeps an old status.
        viewHolder.status.setText(statusText(viewHolder.itemView.getContext(), data));

        // The lambda keeps the holder, so the position is read when the user taps rather than when
        // the row was bound.
        viewHolder.itemView.setOnClickListener(v -> this.onHeaderClick(viewHolder, v));

        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            // 跳转司傅资料
            @Override public void onClick(View v) {
                // The seller is taken at bind time. Routing needs an Activity to start from, so
                // the tap is ignored when the item view's context is some other kind of Context or
                // there is no seller.
                if (seller != null && viewHolder.itemView.getContext() instanceof Activity) {
                    Router.getInstance().toCraftsman(seller.getUid()).start((Activity) viewHolder.itemView.getContext());
                }
            }
        });

        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            // 跳转司傅资料
            @Override public void onClick(View v) {
                if (seller != null && viewHolder.itemView.getContext() instanceof Activity) {
                    Router.getInstance().toCraftsman(seller.getUid()).start((Activity) viewHolder.itemView.getContext());
                }
            }
        });
    }

    /**
     * getAdapterPosition gives the holder's current position in the adapter, so the reported index
     * follows inserts and removals that happened after the bind.
     */
    private void onHeaderClick(HeaderViewHolder headerViewHolder, View view) {
        if (this.actionHandler != null) {
            // action code for a tap on the header
            this.actionHandler.onAction(headerViewHolder.getAdapterPosition(), 12);
        }
    }

    /**
     * Maps order status to text. 1 means waiting for payment. 0 means cancelled, or crowdfunding
     * failed for CROWDFUNDING. 2 means paid, or not yet grouped for DAHUO. 3 means crowdfunding
     * succeeded, otherwise the board decides. 4 means delivered, and 5 and 6 mean success. 8 means
     * crowdfunding for CROWDFUNDING and boarding for DAHUO.
     */
    private String statusText(Context context, OrderDetailHolder data) {
        final ListOrderDetail.Order order = data.getDetail().getOrder();
        // An order list entry with no order shows an empty status, not a cancelled one.
        if (order == null) return "";

        if (order.getStatus() == 1) {
            return context.getString(R.string.order_my_order_status_wait_for_pay);
        } else if (order.getStatus() == 0) {
            if (OrderRefundUtils.getSaleType2(data.getDetail()) == SaleType.CROWDFUNDING.get()) {
                return context.getString(R.string.order_my_order_status_crowdfunding_failed);
            } else {
                return context.getString(R.string.order_my_order_status_cancel);
            }
        } else if (order.getStatus() == 2) {
            if (OrderRefundUtils.getSaleType2(data.getDetail()) == SaleType.DAHUO.get()) {
                return context.getString(R.string.order_my_order_status_un_group);
            } else {
                return context.getString(R.string.order_my_order_status_payed);
            }
        } else if (order.getStatus() == 3) {
            if (OrderRefundUtils.getSaleType2(data.getDetail()) == SaleType.CROWDFUNDING.get()) {
                return context.getString(R.string.order_my_order_status_crowdfunding_success);
            }

            // Status 3 for any sale type other than CROWDFUNDING depends on the board state, not
            // on the sale type.
            return boardStatusText(context, data);
        } else if (order.getStatus() == 4) {
            return context.getString(R.string.order_my_order_status_delivered);
        } else if (order.getStatus() == 5) {
            return context.getString(R.string.order_item_status_success);
        } else if (order.getStatus() == 6) {
            return context.getString(R.string.order_item_status_success);
        } else if (order.getStatus() == 8) {
            if (OrderRefundUtils.getSaleType2(data.getDetail()) == SaleType.CROWDFUNDING.get()) {
                return context.getString(R.string.order_my_order_status_crowdfunding);
            } else if (OrderRefundUtils.getSaleType2(data.getDetail()) == SaleType.DAHUO.get()) {
                return context.getString(R.string.order_item_status_boarding);
            }
        }

        // Fallback for every case not returned above. For example, status 8 with a sale type that
        // is neither CROWDFUNDING nor DAHUO, or any unlisted code such as 7, shows the cancelled
        // text.
        return context.getString(R.string.order_my_order_status_cancel);
    }

    /**
     * An OPEN board gives the not-yet-grouped text and a FAILURE board gives the group-failed
     * text. With no board, or a board in any other state, the text is the plain paid string.
     */
    private String boardStatusText(Context context, OrderDetailHolder data) {
        final ListOrderDetail.Board board = data.getDetail().getBoard();

        if (board != null) {
            if (board.getBoardStatus() == ListOrderDetail.Board.BoardStatus.OPEN.get()) {
                return context.getString(R.string.order_my_order_status_un_group);
            } else if (board.getBoardStatus() == ListOrderDetail.Board.BoardStatus.FAILURE.get()) {
                return context.getString(R.string.order_my_order_status_failed_group);
            }
        }

        return context.getString(R.string.order_my_order_status_payed);
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView status;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_craftsman_avatar);
            name = itemView.findViewById(R.id.tv_craftsman_name);
            status = itemView.findViewById(R.id.tv_status);
        }
    }
}
