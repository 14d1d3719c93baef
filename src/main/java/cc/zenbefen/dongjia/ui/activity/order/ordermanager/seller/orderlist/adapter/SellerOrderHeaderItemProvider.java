/*
 * Renders the header row of a seller order card. onCreateViewHolder inflates the header layout,
 * and onBindViewHolder casts the item to OrderListRow and fills the user name, avatar, status
 * label and origin notice. Tapping the row sends the row's index with action 8 to the
 * OrderActionListener. Tapping the avatar or the name opens PersonalInformationActivity for the
 * row's uid. getStatusText builds the status label and passes status 3 on to getBoardStatusText.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter;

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
import cc.zenbefen.dongjia.ordermanager.datamodel.OrderDetail;
import cc.zenbefen.dongjia.ui.activity.PersonalInformationActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.OrderActionListener;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.model.OrderListRow;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SellerOrderHeaderItemProvider extends SectionAdapter {

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_craftsman_avatar)
        ImageView ivAvatar;

        @Bind(R.id.tv_craftsman_name)
        TextView ivUsername;

        @Bind(R.id.tv_status)
        TextView tvStatus;

        @Bind(R.id.tv_from_wechat)
        TextView tvWeChat;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * May be null, in which case row clicks do nothing.
     */
    private final OrderActionListener listener;

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View convertView = layoutInflater.inflate(R.layout.item_orderlist_header, parent, false);
        return new ViewHolder(convertView);
    }

    public SellerOrderHeaderItemProvider(OrderActionListener listener) {
        this.listener = listener;
    }

    protected void bindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final OrderListRow CraftsmenHeaderItem) {
        viewHolder.ivUsername.setText(CraftsmenHeaderItem.getUserName());
        // Glide loads the URL built by ImageUrlUtils, shows ic_default while loading, and
        // center-crops the result into the avatar view.
        Glide.with(viewHolder.itemView.getContext())
                .load(ImageUrlUtils.buildUrl(CraftsmenHeaderItem.getAvatar()))
                .placeholder(R.drawable.ic_default)
                .centerCrop()
                .into(viewHolder.ivAvatar);
        viewHolder.tvStatus.setText(getStatusText(viewHolder.itemView.getContext(), CraftsmenHeaderItem));
        // All listeners are reattached on each bind, so a recycled holder acts on its current row
        // and not the one it showed before.
        viewHolder.itemView.setOnClickListener(view -> onOrderClick(CraftsmenHeaderItem, view));
        viewHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The uid is passed as a String extra named "uid", converted with String.valueOf.
                ActivityRouter.with(viewHolder.itemView.getContext())
                        .to(PersonalInformationActivity.class)
                        .putExtra("uid", String.valueOf(CraftsmenHeaderItem.getUid()))
                        .start();
            }
        });
        // The notice is hidden only for APP-origin orders. Any other origin shows it, with the
        // WeChat text when the origin equals WEXIN and the H5 text for every other value. For
        // example, an origin that is neither APP nor WEXIN shows the H5 notice.
        viewHolder.tvWeChat.setVisibility(CraftsmenHeaderItem.getOrigin() == OrderDetail.OrderOrigin.APP.get() ? View.GONE : View.VISIBLE);
        viewHolder.tvWeChat.setText(CraftsmenHeaderItem.getOrigin() == OrderDetail.OrderOrigin.WEXIN.get() ? R.string.text_notice_from_wechat : R.string.text_notice_from_h5);
        // Uses the same navigation as the avatar, so tapping the name also opens the profile for
        // this row's uid.
        viewHolder.ivUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityRouter.with(viewHolder.itemView.getContext())
                        .to(PersonalInformationActivity.class)
                        .putExtra("uid", String.valueOf(CraftsmenHeaderItem.getUid()))
                        .start();
            }
        });
    }

    /**
     * Sends the row's index and action code 8, the same pair the goods rows send, so a tap on
     * either part of a card reaches the listener the same way.
     */
    void onOrderClick(OrderListRow CraftsmenHeaderItem, View view) {
        if (listener != null) {
            listener.onOrderAction(CraftsmenHeaderItem.getIndex(), 8);
        }
    }

    // Maps the order's status code to its label
    private String getStatusText(Context context, OrderListRow CraftsmenHeaderItem) {
        // Checks the code in a fixed chain. Codes 1 and 2 share the wait-pay label, 5 and 6 share
        // the success label, and 3 depends on board status. Code 0 and any unlisted code, such as
        // 7, give the cancelled label.
        if (CraftsmenHeaderItem.getStatus() == 1) {
            return context.getString(R.string.text_status_craftsmen_wait_pay);
        } else if (CraftsmenHeaderItem.getStatus() == 0) {
            return context.getString(R.string.my_order_status_cancel);
        } else if (CraftsmenHeaderItem.getStatus() == 2) {
            return context.getString(R.string.text_status_craftsmen_wait_pay);
        } else if (CraftsmenHeaderItem.getStatus() == 3) {
            // Status 3 has no single label; the board state chooses between the un-grouped,
            // failed-group and unshipped texts.
            return getBoardStatusText(context, CraftsmenHeaderItem);
        } else if (CraftsmenHeaderItem.getStatus() == 4) {
            return context.getString(R.string.order_item_status_shipped);
        } else if (CraftsmenHeaderItem.getStatus() == 5) {
            //已完成
            return context.getString(R.string.order_item_status_success);
        } else if (CraftsmenHeaderItem.getStatus() == 6) {
            //已完成
            return context.getString(R.string.order_item_status_success);
        } else if (CraftsmenHeaderItem.getStatus() == 8) {
            return context.getString(R.string.order_item_status_boarding);
        }
        // Any code not matched above, including negative ones, yields the cancelled text.
        return context.getString(R.string.my_order_status_cancel);
    }

    @Nullable
    private String getBoardStatusText(Context context, OrderListRow ideaOrderDetail) {
        // OPEN gives the un-grouped label and FAILURE the failed-group label; every other board
        // status, including unknown values, reads as unshipped.
        if (ideaOrderDetail.getBoardStatus() == ListOrderDetail.Board.BoardStatus.OPEN.get()) {
            //未成团
            return context.getString(R.string.my_order_status_un_group);
        } else if (ideaOrderDetail.getBoardStatus() == ListOrderDetail.Board.BoardStatus.FAILURE.get()) {
            return context.getString(R.string.my_order_status_failed_group);
        } else {
            return context.getString(R.string.order_item_status_unshipped);
        }
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        // The cast requires the section adapter to route only OrderListRow items here; any other
        // type throws ClassCastException.
        bindViewHolder((ViewHolder) viewHolder, (OrderListRow) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        return createViewHolder(layoutInflater, parent);
    }
}
