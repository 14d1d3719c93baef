/*
 * Renders one row per order for the order dialog: the counterpart's avatar and name, a source
 * hint, a status text and a nested list of the order's goods. It plugs into LoadMoreAdapter
 * through bindItem, createItemViewHolder and getDataCount. Each row holds its own
 * OrderGoodsAdapter, and all nested goods lists share one RecycledViewPool so goods rows can move
 * between orders. A goods tap travels from OrderGoodsAdapter to onGoodsItemClick. That method
 * looks up the tapped item and reports it with its order to the OnOrderItemClickListener.
 */
package cc.zenbefen.dongjia.im.view.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.IMOrderDetail;
import cc.zenbefen.dongjia.im.datamodel.IMOrderItems;
import cc.zenbefen.dongjia.im.util.OrderStatusUtils;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends LoadMoreAdapter {

    /**
     * Starts empty rather than null. setItems replaces it with a copy.
     */
    private List<IMOrderDetail> orderDetails = new ArrayList<>();
    /**
     * One pool per adapter, handed to every OrderViewHolder so their goods lists share recycled
     * rows.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    private OnOrderItemClickListener listener;
    /**
     * Stays -1 until the dialog sets it. Any value other than 4 shows the seller.
     */
    private int orderType = -1;

    @Override
    public void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only builds OrderViewHolder.
        bindOrderViewHolder((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflate2(parent, viewType);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOnOrderItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<IMOrderDetail> orderDetails) {
        // Copies the list, so items the dialog later appends through getItems change only this
        // adapter's list. A null argument throws NullPointerException from the ArrayList
        // constructor.
        this.orderDetails = new ArrayList<>(orderDetails);
    }

    /**
     * Returns the live list. Callers that append to it must call notifyDataSetChanged afterwards.
     */
    public List<IMOrderDetail> getItems() {
        return orderDetails;
    }

    public OrderViewHolder inflate2(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_order_list, parent, false);
        return new OrderViewHolder(v, viewPool);
    }

    public void bindOrderViewHolder(OrderViewHolder orderViewHolder, final int position) {
        IMOrderDetail orderDetail = orderDetails.get(position);
        // Order type 4 shows the buyer, every other type shows the seller
        if (orderType == 4) {
            IMOrderDetail.BuyerInfo buyerInfo = orderDetail.getBuyer();
            // When the buyer or seller info is null, the avatar and name views are cleared.
            if (buyerInfo != null) {
                ImageLoader.with(orderViewHolder.avatarView).load(ImageUrlHelper.resolveUrl(buyerInfo.getAvatar())).circleCrop().into(orderViewHolder.avatarView);
                orderViewHolder.nameView.setText(buyerInfo.getName());
            } else {
                // Holders are recycled, so this clearing keeps a row without a buyer from showing
                // the previous order's avatar and name.
                orderViewHolder.avatarView.setImageDrawable(null);
                orderViewHolder.nameView.setText("");
            }
        }else{
            IMOrderDetail.SellerInfo sellerInfo = orderDetail.getSeller();
            if (sellerInfo != null) {
                ImageLoader.with(orderViewHolder.avatarView).load(ImageUrlHelper.resolveUrl(sellerInfo.getAvatar())).circleCrop().into(orderViewHolder.avatarView);
                orderViewHolder.nameView.setText(sellerInfo.getName());
            } else {
                orderViewHolder.avatarView.setImageDrawable(null);
                orderViewHolder.nameView.setText("");
            }
        }

        // The web check runs only when the order is not from WeChat. Each branch sets the hint's
        // visibility because holders are recycled.
        if(orderDetail.isOrderFromWeChat()){
            orderViewHolder.hintView.setVisibility(View.VISIBLE);
            orderViewHolder.hintView.setText("订单来自微信，如有需要请电话联系买家");
        }else if(orderDetail.isOrderFromWeb()){
            orderViewHolder.hintView.setVisibility(View.VISIBLE);
            orderViewHolder.hintView.setText("订单来自站外，如有需要请电话联系买家");
        }else{
            orderViewHolder.hintView.setVisibility(View.GONE);
        }

        // The text depends on both the order status and the board status.
        orderViewHolder.statusView.setText(OrderStatusUtils.getStatusText(orderDetail.getOrderStatus(), orderDetail.getBoardStatus()));

        // Passes the order's own item list; OrderGoodsAdapter keeps the reference without copying
        // it.
        orderViewHolder.goodsAdapter.setItems(orderDetail.getOrderItems());
        orderViewHolder.goodsAdapter.notifyDataSetChanged();
        // The listener is reset on every bind so the lambda captures this row's orderDetail. A
        // recycled holder therefore reports the order it currently shows.
        orderViewHolder.goodsAdapter.setItemClickListener((original, position1) -> onGoodsItemClick(orderDetail, original, position1));
    }

    /**
     * The position indexes the nested adapter's current list. For example, tapping the second
     * goods line of order A gives position 1, which reports A's second item together with A.
     */
    private void onGoodsItemClick(IMOrderDetail imOrderDetail, OrderGoodsAdapter original, int position) {
        IMOrderItems orderItems = original.getItems().get(position);

        if(this.listener != null){
            this.listener.onOrderItemClickListener(imOrderDetail, orderItems);
        }

    }

    @Override
    public int getDataCount() {
        // Counts only orders; any extra rows LoadMoreAdapter adds are not included here.
        return orderDetails != null ? orderDetails.size() : 0;
    }

    /**
     * Receives the order together with the goods line the user tapped.
     */
    public interface OnOrderItemClickListener {

        void onOrderItemClickListener(IMOrderDetail orderDetail, IMOrderItems orderItems);

    }

    /**
     * Builds the nested goods list once per holder. Later binds only swap its data.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {

        private TextView statusView;
        private TextView nameView;
        private ImageView avatarView;
        private TextView hintView;
        private RecyclerView goodsList;
        private OrderGoodsAdapter goodsAdapter;

        OrderViewHolder(@NonNull View itemView, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);

            goodsList = itemView.findViewById(R.id.recycleView);
            statusView = itemView.findViewById(R.id.tvStatus);
            nameView = itemView.findViewById(R.id.tvUsername);
            avatarView = itemView.findViewById(R.id.ivAvatar);
            hintView = itemView.findViewById(R.id.tvHint);

            // Must be set before the adapter is attached so all goods lists draw from the shared
            // pool.
            goodsList.setRecycledViewPool(viewPool);

            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setStrokeWidth(1);           //红色粗细
            goodsList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    // Draws a line across the full width, 4px above the bottom of the goods list.
                    // Because it is drawn in onDraw, it sits beneath the rows.
                    c.drawLine(0, parent.getHeight() - 4, parent.getWidth(), parent.getHeight() - 4, paint);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Adds no offsets beyond the default.
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
            goodsList.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // One goods adapter per holder, reused for every order bound to it.
            goodsAdapter = new OrderGoodsAdapter();
            goodsList.setAdapter(goodsAdapter);

        }

    }

}
