/*
 * Feeds a ListView of orders from its own copy of the rows, which setDataList replaces and addAll
 * extends. Each row is inflated once, and a ViewHolder kept in the view's tag binds it again for
 * every order it shows. Binding picks the row's action buttons from the order status and from
 * whether the order's uid is the signed-in user. Each button's click passes the order and its
 * action constant to the listener given to setOnOrderActionListener. Because the rows are copied
 * in, later changes to a list the caller passed do not show until it is passed again.
 */
package cc.zenbefen.dongjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils2;
import cc.zenbefen.dongjia.data.network.bean.ListOrder;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.widget.holders.ActionButtonsHolder;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the older order lists: cover, title, buyer, paid amount and the actions the order's
 * status offers. The buyer may cancel (1) or pay (4) an unpaid order and confirm receipt (6) of a
 * shipped one; the seller may modify the price (2) of an unpaid order, verify the transaction (3)
 * of a pending payment and ship (5) a paid one. A tap on an action hands the row's order and the
 * action code to the OnOrderActionListener.
 */
public class OrderListAdapter extends BaseAdapter {

    public interface OnOrderActionListener {
        void onOrderAction(ListOrder order, int type);
    }

    /**
     * These are the action codes handed to onOrderAction, one constant for each button the bind
     * step can show.
     */
    public static final int ACTION_CANCEL = 1;
    public static final int ACTION_MODIFY_PRICE = 2;
    public static final int ACTION_VERIFY = 3;
    public static final int ACTION_PAY = 4;
    public static final int ACTION_SHIP = 5;
    public static final int ACTION_CONFIRM_RECEIPT = 6;

    private final Context context;
    private final List<ListOrder> orders = new ArrayList<>();
    /**
     * This may stay null, because the click handler checks it when the tap happens; a listener set
     * after the rows are bound still receives their taps.
     */
    private OnOrderActionListener onOrderActionListener;

    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        this.onOrderActionListener = listener;
    }

    /**
     * Clears first and then copies, so the list must not be null; the rows passed in are copied
     * and not kept.
     */
    public void setDataList(List<ListOrder> list) {
        orders.clear();
        orders.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * This appends a further page behind the current rows, and the list must not be null.
     */
    public void addAll(List<ListOrder> list) {
        orders.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null outside the list (e.g. a header or footer position).
     */
    public ListOrder getItemAt(int position) {
        return position >= 0 && position < orders.size() ? orders.get(position) : null;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across setDataList or addAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when ListView has none to recycle; a recycled view brings its
        // holder back through the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list_old, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Unlike getItem, this indexes the list directly, so position must lie within getCount.
        holder.bind(orders.get(position));
        return convertView;
    }

    class ViewHolder {
        final ImageView coverView;
        final TextView titleView;
        final TextView userView;
        final TextView priceView;
        final ActionButtonsHolder buttons;

        ViewHolder(View view) {
            coverView = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.tv_title);
            userView = view.findViewById(R.id.tv_username);
            priceView = view.findViewById(R.id.tv_price);
            buttons = new ActionButtonsHolder(view);
        }

        void bind(final ListOrder order) {
            Glide.with(context).load(ImageUrlUtils2.getImageUrl(order.getCover())).into(coverView);
            titleView.setText(order.getTitle());
            userView.setText(order.getUsername());
            priceView.setText(order.getRealpay());
            // This runs on every bind, because the same holder and buttons are reused for
            // whichever order the recycled row shows next.
            buttons.clear();
            // A null status becomes -1, which matches no branch below, so such an order shows no
            // action at all.
            int status = order.getStatus() == null ? -1 : order.getStatus();
            // The viewer counts as buyer only when the order's uid, turned to a string (uid 42
            // becomes "42"), is the current user; a null uid takes the seller branch.
            boolean buyer = order.getUid() != null && UserManager.getInstance().isCurrentUser(String.valueOf(order.getUid()));
            if (buyer) {
                // Buyer rows: status 1 gets two buttons (cancel and pay), status 4 gets one
                // (confirm receipt), and any other status gets none.
                if (status == 1) {
                    action(buttons.secondaryButton.styleNormal(), "取消订单", order, ACTION_CANCEL);
                    action(buttons.primaryButton.stylePrimary(), "付款", order, ACTION_PAY);
                } else if (status == 4) {
                    action(buttons.primaryButton.stylePrimary(), "确认收货", order, ACTION_CONFIRM_RECEIPT);
                }
            } else {
                // Seller rows: statuses 1, 2 and 3 each get a single primary button, and any other
                // status gets none.
                if (status == 1) {
                    action(buttons.primaryButton.styleNormal(), "修改价格", order, ACTION_MODIFY_PRICE);
                } else if (status == 2) {
                    action(buttons.primaryButton.styleNormal(), "核实交易", order, ACTION_VERIFY);
                } else if (status == 3) {
                    action(buttons.primaryButton.stylePrimary(), "发货", order, ACTION_SHIP);
                }
            }
        }

        /**
         * The order and type are captured at this bind, so a recycled button reports the order its
         * row shows now, and the listener field is read only when the button is tapped.
         */
        private void action(ActionButtonsHolder.ActionButton button, String text, final ListOrder order, final int type) {
            button.setText(text).setOnClickListener(v -> {
                if (onOrderActionListener != null) {
                    onOrderActionListener.onOrderAction(order, type);
                }
            }).show();
        }
    }
}
