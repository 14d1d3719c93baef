/*
 * RecyclerView adapter that lists product attributes, with each row showing the attribute name and
 * its display string. The list can be replaced wholesale or extended, and getAttributes exposes
 * the live list. None of these methods notify the RecyclerView, so callers must do it after
 * changing the data.
 */
package cc.zenbefen.dongjia.goods.view.dialog.attribute;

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

public class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.AttributeViewHolder> {
    private List<GoodAttributeBean> attributes = new ArrayList<>();

    private int selectedPosition;


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setAttributes(List<GoodAttributeBean> attributes) {
        // Copies the given list, so later changes to the caller's list do not reach the adapter.
        this.attributes = new ArrayList<>(attributes);
    }

    /**
     * Appends to the held list in place without notifying the RecyclerView.
     */
    public void addAttributes(List<GoodAttributeBean> attributes) {
        if (this.attributes == null) {
            this.attributes = new ArrayList<>();
        }
        this.attributes.addAll(attributes);
    }

    /**
     * Returns the adapter's own list, so edits made through it change what is shown on the next
     * refresh.
     */
    public List<GoodAttributeBean> getAttributes() {
        return attributes;
    }

    @Override
    public AttributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_attribute_dialog_list_item, parent, false);
        return new AttributeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AttributeViewHolder holder, int position) {
        // The row title comes from the attribute name and the subtitle from toViewString.
        GoodAttributeBean bean = attributes.get(position);
        holder.titleView.setText(bean.getAttributeName());
        holder.subtitleView.setText(bean.toViewString());
    }

    @Override
    public int getItemCount() {
        if (attributes == null){
            return 0;
        }
        return attributes.size();
    }

    static class AttributeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;

        public AttributeViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subtitleView = itemView.findViewById(R.id.tvSubTitle);
        }
    }

    /**
     * Callback that carries the adapter and a row position.
     */
    public interface OnItemClickListener {
        void onItemClick(AttributeAdapter adapter, int position);
    }
}
