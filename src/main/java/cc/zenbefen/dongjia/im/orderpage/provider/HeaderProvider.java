/*
 * Draws the header row of an order list section. createViewHolder inflates the header layout, and
 * bindItem casts each item to OrderListRow and fills the holder with it. Binding shows the user
 * name and avatar and turns the numeric order status into a string resource; for status 3 the text
 * depends on the group state. It also shows a notice on orders that did not come from the app.
 * Tapping the avatar or the name opens UserHomeActivity with the row's uid passed as the string
 * extra "uid".
 */
package cc.zenbefen.dongjia.im.orderpage.provider;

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
import cc.zenbefen.dongjia.user.view.activity.UserHomeActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.adapter.model.OrderListRow;

import com.bumptech.glide.Glide;

public class HeaderProvider extends SectionAdapter {

    /**
     * The base adapter must pass only OrderListRow items, together with holders created by this
     * provider, or these casts throw ClassCastException.
     */
    @Override
    protected void bindItem(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindHeader((ViewHolder) holder, (OrderListRow) item);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createHeaderHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createHeaderHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false with the parent gives the row the RecyclerView's layout params without
        // attaching it, because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.item_orderlist_header, parent, false);
        return new ViewHolder(view);
    }

    protected void bindHeader(@NonNull final ViewHolder holder, @NonNull final OrderListRow item) {
        holder.ivUsername.setText(item.getUserName());
        // Glide loads the URL built from the avatar value, crops it to fill the avatar view and
        // shows the default drawable until the image arrives.
        Glide.with(holder.itemView.getContext())
                .load(ImageUrlUtils.getImageUrl(item.getAvatar()))
                .placeholder(R.drawable.ic_default)
                .centerCrop()
                .into(holder.ivAvatar);

        holder.tvStatus.setText(getStatusText(holder.itemView.getContext(), item));

        // Listeners are set again on every bind, so a recycled holder always opens the profile of
        // the row it currently shows. item and holder are final so that the anonymous classes can
        // capture them.
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.with(holder.itemView.getContext()).target(UserHomeActivity.class)
                        .putExtra("uid", String.valueOf(item.getUid())).start();
            }
        });

        // The notice is hidden only for APP origin. For example, a WEXIN-origin order shows the
        // WeChat notice, and any other origin that is not APP shows the H5 notice.
        holder.tvWeChat.setVisibility(item.getOrigin() == OrderDetail.OrderOrigin.APP.get() ? View.GONE : View.VISIBLE);

        holder.tvWeChat.setText(item.getOrigin() == OrderDetail.OrderOrigin.WEXIN.get() ? R.string.text_notice_from_wechat : R.string.text_notice_from_h5);

        holder.ivUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.with(holder.itemView.getContext())
                        .target(UserHomeActivity.class)
                        .putExtra("uid", String.valueOf(item.getUid()))
                        .start();
            }
        });
    }

    /**
     * Codes 1 and 2 give the waiting-payment text, 3 defers to the group state, 4 gives shipped, 5
     * and 6 give success, and 8 gives the boarding text. Code 0, or any other code such as 7,
     * gives the cancelled text.
     */
    private String getStatusText(Context context, OrderListRow item) {
        String statusStr = null;
        if (item.getStatus() == 1) {
            return context.getString(R.string.text_status_craftsmen_wait_pay);
        } else if (item.getStatus() == 0) {
            statusStr = context.getString(R.string.my_order_status_cancel);
        } else if (item.getStatus() == 2) {
            return context.getString(R.string.text_status_craftsmen_wait_pay);
        } else if (item.getStatus() == 3) {
            return getBoardStatusText(context, item);
        } else if (item.getStatus() == 4) {
            return context.getString(R.string.order_item_status_shipped);
        } else if (item.getStatus() == 5) {
            return context.getString(R.string.order_item_status_success);
        } else if (item.getStatus() == 6) {
            return context.getString(R.string.order_item_status_success);
        } else if (item.getStatus() == 8) {
            return context.getString(R.string.order_item_status_boarding);
        } else {
            statusStr = context.getString(R.string.my_order_status_cancel);
        }
        return statusStr;
    }

    // Status text of a group-buy order, depending on the state of its group
    @Nullable
    private String getBoardStatusText(Context context, OrderListRow item) {
        if (item.getBoardStatus() == ListOrderDetail.Board.BoardStatus.OPEN.get()) {
            return context.getString(R.string.my_order_status_un_group);
        } else if (item.getBoardStatus() == ListOrderDetail.Board.BoardStatus.FAILURE.get()) {
            return context.getString(R.string.my_order_status_failed_group);
        } else {
            return context.getString(R.string.order_item_status_unshipped);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_craftsman_avatar)
        ImageView ivAvatar;

        @Bind(R.id.tv_craftsman_name)
        TextView ivUsername;

        @Bind(R.id.tv_status)
        TextView tvStatus;

        @Bind(R.id.tv_from_wechat)
        TextView tvWeChat;

        /**
         * The views are looked up in the constructor, so they are ready before the first
         * bindHeader call.
         */
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
