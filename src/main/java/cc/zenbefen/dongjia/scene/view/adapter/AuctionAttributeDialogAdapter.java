/*
 * Binds a full, uncapped list of auction item attributes for a dialog, each row showing the
 * attribute name and its values joined by commas. setAttributes replaces the list with a copy, and
 * addAttributes appends to the list already held. Neither method notifies the RecyclerView, so the
 * caller must do so after each change. Rows get no click handling in this adapter.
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

public class AuctionAttributeDialogAdapter extends RecyclerView.Adapter<AuctionAttributeDialogAdapter.AttributeDialogViewHolder> {
    private List<AuctionDetail.ItemAttribute> attributes;
    private int limit;

    public AuctionAttributeDialogAdapter() {
        attributes = new ArrayList<>();
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setAttributes(List<AuctionDetail.ItemAttribute> attributes) {
        // Copies the argument, so later changes to the caller's list do not reach the adapter; a
        // null argument throws from the ArrayList constructor.
        this.attributes = new ArrayList<>(attributes);
    }

    public void addAttributes(List<AuctionDetail.ItemAttribute> attributes) {
        // Appends in order and keeps duplicates, so adding the same attributes twice shows them
        // twice.
        if (this.attributes == null) {
            this.attributes = new ArrayList<>();
        }
        this.attributes.addAll(attributes);
    }

    public List<AuctionDetail.ItemAttribute> getAttributes() {
        return attributes;
    }

    @NonNull
    @Override
    public AttributeDialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scene_auction_attribute_dialog_list_item, parent, false);
        return new AttributeDialogViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AttributeDialogViewHolder holder, final int position) {
        AuctionDetail.ItemAttribute attribute = attributes.get(position);
        holder.titleView.setText(attribute.getAttributeName());
        // ["a", "b"] becomes "a,b", and null values give an empty subtitle.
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
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        if (attributes == null) {
            return 0;
        } else {
            return attributes.size();
        }
    }

    static class AttributeDialogViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView subTitleView;

        public AttributeDialogViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
        }
    }

    public interface OnAttributeClickListener {
        void onItemClick(AuctionAttributeDialogAdapter adapter, int position);
    }
}
