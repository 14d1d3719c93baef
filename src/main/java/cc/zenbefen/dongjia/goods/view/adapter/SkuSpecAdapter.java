/*
 * Builds a SKU picker: one row per spec, each with its own nested SpecValueAdapter in a flexbox
 * layout, then a single stock row with quantity buttons. Stock and quantity come from the
 * SkuCallback on every bind; the adapter itself keeps only the spec list. Value taps pass from
 * SpecValueAdapter through SpecViewHolder to SkuCallback.onValueSelected. After a quantity change
 * the caller can notify the stock row with PAYLOAD_UPDATE_QUANTITY to refresh just the count and
 * buttons.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SkuSpecAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Payload recognised by the partial bind; only the stock row reacts to it.
     */
    public static final String PAYLOAD_UPDATE_QUANTITY = "updateQuantity";

    private static final int TYPE_SPEC = 0;
    private static final int TYPE_STOCK = 1;

    /**
     * Owned list: setSpecs replaces its contents, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<GoodDetailBean.SpecBean> specs = new ArrayList<>();

    private SkuCallback callback;

    /**
     * Returns the live internal list, not a copy.
     */
    public List<GoodDetailBean.SpecBean> getSpecs() {
        return specs;
    }

    /**
     * Null clears all specs and leaves only the stock row. Does not notify the adapter.
     */
    public void setSpecs(List<GoodDetailBean.SpecBean> specs) {
        this.specs.clear();
        if (specs != null) {
            this.specs.addAll(specs);
        }
    }

    public void setCallback(SkuCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TYPE_SPEC) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_sku_spec, parent, false);
            return new SpecViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_sku_stock, parent, false);
            return new StockViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SPEC) {
            ((SpecViewHolder) holder).bindSpec(specs.get(position));
        } else {
            ((StockViewHolder) holder).bindStock();
        }
    }

    /**
     * With a non-empty payload list, the quantity is rebound only when the first entry is
     * PAYLOAD_UPDATE_QUANTITY and the holder is the stock row; any other payload leaves the row as
     * it is. With no payload it falls back to a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.size() > 0) {
            // 局部更新
            if (payloads.get(0).equals(PAYLOAD_UPDATE_QUANTITY) && holder instanceof StockViewHolder) {
                ((StockViewHolder) holder).bindQuantity();
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the stock row, which is present even when there are no specs.
        return specs.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 specs: positions 0 and 1 are spec rows and position 2 is the stock row.
        return position < specs.size() ? TYPE_SPEC : TYPE_STOCK;
    }

    class SpecViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;

        private final RecyclerView valueList;


        public SpecViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_title);
            valueList = view.findViewById(R.id.recycler_view);
            // The layout manager is set once per holder and kept when the row is recycled.
            valueList.setLayoutManager(new FlexboxLayoutManager(view.getContext()));
        }

        /**
         * The nested adapter is created on the first bind and then kept. Each bind swaps in the
         * new values and a listener that captures the current spec, so a recycled row never
         * reports the spec it showed before.
         */
        private void bindSpec(GoodDetailBean.SpecBean spec) {
            titleText.setText(spec.getShowName());
            if (valueList.getAdapter() == null) {
                valueList.setAdapter(new SpecValueAdapter());
            }

            SpecValueAdapter vadapter = (SpecValueAdapter) valueList.getAdapter();
            vadapter.setListener((i, bean) -> onSpecValueSelected(spec, i, bean));
            vadapter.setValues(spec.getValueList());
            vadapter.notifyDataSetChanged();
        }

        private void onSpecValueSelected(GoodDetailBean.SpecBean spec, int index, GoodDetailBean.SpecBean.ValueBean bean) {
            if (callback!=null) {
                // The position is read at click time, so it matches the row's current place.
                callback.onValueSelected(getAdapterPosition(), spec, index, bean);
            }
        }
    }

    class StockViewHolder extends RecyclerView.ViewHolder {

        private final TextView stockText;

        private final TextView subButton;

        private final TextView countText;

        private final TextView addButton;

        public StockViewHolder(View view) {
            super(view);
            stockText = view.findViewById(R.id.tv_stock);
            subButton = view.findViewById(R.id.tv_sub);
            countText = view.findViewById(R.id.tv_count);
            addButton = view.findViewById(R.id.tv_add);
        }

        /**
         * Without a callback nothing is bound, including the click listeners, so onSubClick and
         * onAddClick only run after a bind that had a callback.
         */
        private void bindStock() {
            if (callback != null) {
                stockText.setText(itemView.getContext().getString(R.string.goods_sku_stock, callback.getStock()));
                bindQuantity();
                subButton.setOnClickListener(this::onSubClick);
                addButton.setOnClickListener(this::onAddClick);
            }
        }

        private void onSubClick(View view) {
            callback.onDecrease();
        }

        private void onAddClick(View view) {
            callback.onIncrease();
        }

        /**
         * Also run on its own by the payload path. Example: with editing allowed and stock 3,
         * quantity 3 enables minus and disables plus, and quantity 1 disables minus. When editing
         * is not allowed, both buttons are disabled.
         */
        private void bindQuantity() {
            if (callback != null) {
                countText.setText(String.valueOf(callback.getQuantity()));
                subButton.setEnabled(callback.canEditQuantity() && callback.getQuantity() > 1);
                addButton.setEnabled(callback.canEditQuantity() && callback.getQuantity() < callback.getStock());
            }
        }
    }

    public interface SkuCallback {

        /**
         * 是否允许用户编辑购买数量
         */
        boolean canEditQuantity();

        /**
         * 获取SKU库存
         * @return 库存数量
         */
        int getStock();

        /**
         * 获取购买数量
         * @return 购买数量
         */
        int getQuantity();


        /**
         * 用户选择规格值
         * @param position 规格所在行的位置
         * @param specBean 规格详情
         * @param specPosition 选中规格值的下标
         * @param valueBean 当前选中的规格值
         */
        void onValueSelected(int position, GoodDetailBean.SpecBean specBean, int specPosition, GoodDetailBean.SpecBean.ValueBean valueBean);

        /**
         * 增加购买数量
         */
        void onIncrease();

        /**
         * 减少购买数量
         */
        void onDecrease();
    }
}
