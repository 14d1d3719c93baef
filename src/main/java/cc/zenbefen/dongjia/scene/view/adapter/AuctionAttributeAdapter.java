/*
 * Shows a capped list of auction item attributes, each row with the attribute name as title and
 * its values joined by commas as subtitle. The caller supplies the list with setAttributes and the
 * cap with setMaxCount. The row count is the smaller of the two, so nothing shows until a positive
 * cap is set. A row tap goes to the public clickListener with that row's position.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;

import java.util.ArrayList;
import java.util.List;

public class AuctionAttributeAdapter extends RecyclerView.Adapter<AuctionAttributeAdapter.AttributeViewHolder> {
    private static final int TYPE_ATTRIBUTE = 2;
    private List<AuctionDetail.ItemAttribute> attributes;
    /**
     * Starts at 0, and getItemCount never returns more than this.
     */
    private int maxCount;
    public interface OnItemClickListener {
        void onItemClickListener(AuctionAttributeAdapter adapter, int position);
    }

    public OnItemClickListener clickListener;

    public AuctionAttributeAdapter() {
        attributes = new ArrayList<>();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setAttributes(List<AuctionDetail.ItemAttribute> attributes) {
        // Keeps the caller's list itself rather than a copy, so later changes to it appear at the
        // next rebind; no notify call is made here, so the caller must refresh the RecyclerView.
        this.attributes = attributes;
    }

    public List<AuctionDetail.ItemAttribute> getAttributes() {
        return attributes;
    }

    @NonNull
    @Override
    public AttributeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_auction_attribute_list_item, parent, false);
        return new AttributeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AttributeViewHolder holder, final int position) {
        AuctionDetail.ItemAttribute attribute = attributes.get(position);
        holder.titleView.setText(attribute.getAttributeName());
        // Joins the values with commas and no spaces, e.g. ["red", "large"] gives "red,large";
        // null values leave the subtitle empty.
        StringBuilder builder = new StringBuilder();
        if (attribute.getValues() != null) {
            for (String value : attribute.getValues()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(value);
            }
        }
        holder.subTitleView.setText(builder.toString());

        // The position is captured when the row is bound, so the listener gets the position from
        // the last bind of this holder.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    private void onItemClick(int position, View v) {
        if (clickListener != null) {
            clickListener.onItemClickListener(this, position);
        }
    }

    @Override
    public int getItemCount() {
        // For example 8 attributes with maxCount 3 shows 3 rows, and 2 attributes with maxCount 3
        // shows 2.
        if (attributes.size() > maxCount) {
            return maxCount;
        } else {
            return attributes.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ATTRIBUTE;
    }

    static class AttributeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subTitleView;

        public AttributeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
        }
    }
}
