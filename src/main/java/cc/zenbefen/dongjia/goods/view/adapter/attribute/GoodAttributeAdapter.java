/*
 * Shows a list of good attributes as title and subtitle rows, capped at maxCount rows, and reports
 * a tapped row's index, together with this adapter, to an optional listener. All rows share one
 * view type and one holder class.
 */
package cc.zenbefen.dongjia.goods.view.adapter.attribute;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.GoodAttributeBean;

import java.util.ArrayList;
import java.util.List;

public class GoodAttributeAdapter extends RecyclerView.Adapter {

    private List<GoodAttributeBean> attributes = new ArrayList<>();
    /**
     * Starts at 0, so no rows show until setMaxCount is given a positive count.
     */
    private int maxCount;

    public OnItemClickListener listener;

    private static final int VIEW_TYPE = 2;

    public void setMaxCount(int count) {
        maxCount = count;
    }

    public void setAttributes(List<GoodAttributeBean> attributes) {
        // The list is kept as given, not copied, and no change is signalled; the caller must
        // refresh the view.
        this.attributes = attributes;
    }

    public List<GoodAttributeBean> getAttributes() {
        return attributes;
    }

    public AttributeViewHolder createAttributeViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.goods_attribute_list_item, parent, false);
        return new AttributeViewHolder(itemView);
    }

    public void bindViewHolder(@NonNull AttributeViewHolder holder, int position) {
        GoodAttributeBean bean = attributes.get(position);
        holder.nameText.setText(bean.getAttributeName());
        // The subtitle is the bean's own display text from toViewString.
        holder.subtitleText.setText(bean.toViewString());
        // The position is captured when the row is bound, so a tap reports the index the row had
        // at its last bind.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClickListener(this, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the rows shown: 5 attributes with maxCount 3 show 3 rows, and 2 attributes show 2.
        if (attributes.size() > maxCount) {
            return maxCount;
        }
        return attributes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same type for every row, so every row is made by createAttributeViewHolder.
        return VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createAttributeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AttributeViewHolder) holder, position);
    }

    static class AttributeViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView subtitleText;

        public AttributeViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tvTitle);
            subtitleText = itemView.findViewById(R.id.tvSubTitle);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(GoodAttributeAdapter adapter, int index);
    }
}
