/*
 * MultiType binder that inflates one address row and fills it from an Address. On each bind it
 * sets the texts and the default marker, then attaches five listeners. Each listener looks up the
 * holder's position only when tapped rather than capturing it, so rows that have moved report
 * their current index. The listener receives positions only, and finding the matching address is
 * the caller's job.
 */
package cc.zenbefen.dongjia.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.data.network.bean.Address;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Row of the delivery address list: receiver, phone, address and whether it is the default. Taps
 * are handed to the listener with the row's adapter position.
 */
public class AddressItemBinder extends ItemViewBinder<Address, AddressItemBinder.ViewHolder> {

    public interface AddressItemListener {
        void onItemClick(int position);

        void onEditClick(int position);

        void onDeleteClick(int position);

        void onItemLongClick(int position);

        void onSetDefaultClick(int position);
    }

    /**
     * Required: every handler calls it without a null check, so a null listener fails on the first
     * tap.
     */
    private final AddressItemListener listener;

    public AddressItemBinder(AddressItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.address_item_receiving_address, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull Address address) {
        holder.nameView.setText(address.username);
        holder.phoneView.setText(address.mobile);
        holder.addressView.setText(address.location);
        // The selected state follows isDefault on every bind, so a recycled row never keeps the
        // previous address's marker.
        holder.chooseIcon.setSelected(address.isDefault());

        // The position is read at tap time; a value captured at bind time would be wrong after
        // inserts or removals above the row.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(getPosition(holder)));
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(getPosition(holder));
            // Returning true consumes the long press, so a click does not also fire after it.
            return true;
        });
        holder.editView.setOnClickListener(v -> listener.onEditClick(getPosition(holder)));
        holder.deleteView.setOnClickListener(v -> listener.onDeleteClick(getPosition(holder)));
        // A tap on the marker only reports the request; the row changes its marker only when it is
        // bound again.
        holder.chooseIcon.setOnClickListener(v -> listener.onSetDefaultClick(getPosition(holder)));
    }

    /**
     * Looks up the six views once per inflated row, so binding does no repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView chooseIcon;
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        TextView editView;
        TextView deleteView;

        ViewHolder(View itemView) {
            super(itemView);
            chooseIcon = itemView.findViewById(R.id.iv_choose);
            nameView = itemView.findViewById(R.id.tv_name);
            phoneView = itemView.findViewById(R.id.tv_phone);
            addressView = itemView.findViewById(R.id.tv_address);
            editView = itemView.findViewById(R.id.tv_edit);
            deleteView = itemView.findViewById(R.id.tv_delete);
        }
    }
}
