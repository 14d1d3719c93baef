/*
 * Shows the receiving-address row of a section list from a PostalModel: receiver name, address and
 * phone. A tap on the row is passed to the OnClickListener given to the adapter. Each holder
 * receives the adapter itself, and its click handler reads the adapter's listener at the moment of
 * the tap. Name and address go through the holder's getFormattedString with their string
 * resources, while the phone is shown as given.
 */
package cc.zenbefen.dongjia.shopcart.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;
import cc.zenbefen.dongjia.shopcart.widgets.ItemViewHolder;

public class ReceiveAddressAdapter extends SectionAdapter {
    private View.OnClickListener clickListener;

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(RecyclerView.ViewHolder rawiewHolder, Object data) {
        bindAddress((ReceiveAddressViewHolder) rawiewHolder, (PostalModel) data);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public ReceiveAddressAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    protected ReceiveAddressAdapter.ReceiveAddressViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.cart_item_receive_address, parent, false);
        return new ReceiveAddressAdapter.ReceiveAddressViewHolder(itemView, this);
    }

    protected void bindAddress(ReceiveAddressAdapter.ReceiveAddressViewHolder holder, PostalModel postalModel) {
        holder.receiverName.setText(holder.getFormattedString(R.string.cart_text_receiver_name, postalModel.getUserName()));
        holder.address.setText(holder.getFormattedString(R.string.cart_text_receiver_address, postalModel.getAddress()));
        // The text color is set on every bind, so a recycled holder always shows the phone in
        // cart_secondary_black.
        holder.mobile.setTextColor(holder.getColor(R.color.cart_secondary_black));
        holder.mobile.setText(postalModel.getMobile());
    }

    static class ReceiveAddressViewHolder extends ItemViewHolder {
        TextView mobile;
        TextView receiverName;
        TextView address;

        ReceiveAddressViewHolder(View itemView, ReceiveAddressAdapter adapter) {
            super(itemView);
            mobile = itemView.findViewById(R.id.tv_phone);
            receiverName = itemView.findViewById(R.id.tv_name);
            address = itemView.findViewById(R.id.tv_address);
            // The lambda captures the adapter rather than its listener, so the listener is looked
            // up again on each tap.
            itemView.setOnClickListener(view -> onItemClick(adapter, view));
        }

        /**
         * Static, so it holds no holder state; everything it needs arrives through its parameters.
         */
        private static void onItemClick(ReceiveAddressAdapter adapter, View view) {
            adapter.clickListener.onClick(view);
        }
    }
}
