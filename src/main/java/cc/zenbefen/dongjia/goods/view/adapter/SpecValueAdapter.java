/*
 * Renders the value chips of one spec row. setValues copies the values into an owned list, and
 * each chip's look is picked from the value's sortOrder as a disabled, selected or unselected
 * background. Taps go to the SpecValueListener with the chip's current adapter position;
 * SkuSpecAdapter sets both the listener and the values.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;

import java.util.ArrayList;
import java.util.List;

public class SpecValueAdapter extends RecyclerView.Adapter<SpecValueAdapter.SpecValueViewHolder> {

    /**
     * Owned list that setValues clears and refills without notifying; the host calls
     * notifyDataSetChanged afterwards.
     */
    private final List<GoodDetailBean.SpecBean.ValueBean> values = new ArrayList<>();

    private SpecValueListener listener;

    /**
     * Returns the live list, not a copy.
     */
    public List<GoodDetailBean.SpecBean.ValueBean> getValues() {
        return values;
    }

    public void setValues(List<GoodDetailBean.SpecBean.ValueBean> values) {
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
    }

    public void setListener(SpecValueListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SpecValueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public SpecValueViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_sku_spec_item, parent, false);
        return new SpecValueViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecValueViewHolder holder, int position) {
        bindValue(holder, position);
    }

    public void bindValue(SpecValueViewHolder holder, int position) {
        final GoodDetailBean.SpecBean.ValueBean bean = values.get(position);
        holder.bindValueItem(bean);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    class SpecValueViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameText;

        public SpecValueViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_spec);
        }

        /**
         * sortOrder 2 gets a fixed grey text with the disabled background, 1 gets the selected
         * background, and any other value the unselected one. The click listener is set in every
         * case, including the disabled look.
         */
        private void bindValueItem(GoodDetailBean.SpecBean.ValueBean bean) {
            nameText.setText(bean.getSpecValue());
            if (bean.getSortOrder() == 2) {
                nameText.setTextColor(Color.parseColor("#CCCCCC"));
                itemView.setBackgroundResource(R.drawable.goods_shape_sku_spec_item_disabled);
            } else  if (bean.getSortOrder() == 1) {
                nameText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.neutralColor6));
                itemView.setBackgroundResource(R.drawable.goods_shape_sku_spec_item_selected);
            } else {
                nameText.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.neutralColor3));
                itemView.setBackgroundResource(R.drawable.goods_shape_sku_spec_item_unselected);
            }
            itemView.setOnClickListener(v -> onItemClick(bean, v));
        }

        private void onItemClick(GoodDetailBean.SpecBean.ValueBean bean, View v) {
            if (listener != null) {
                // The position is read at tap time, so it stays correct if items shifted after the
                // bind; the listener may be null.
                listener.onClickItem(getAdapterPosition(), bean);
            }
        }
    }

    /**
     * SkuSpecAdapter implements this with a lambda that adds the spec of the enclosing row.
     */
    public interface SpecValueListener {
        void onClickItem(int position, GoodDetailBean.SpecBean.ValueBean valueBean);
    }
}
