/*
 * Renders a shipping address row in a sectioned list and forwards row taps to a click listener
 * given by the caller. The constructor stores the listener, and createViewHolder inflates
 * item_receive_address and hands the new holder this binder. bindViewHolder casts each item to
 * PostalModel and fills in name, address and phone. The holder reads the listener through the
 * binder at click time instead of keeping its own copy.
 */
package cc.zenbefen.dongjia.shopcart.adapter.viewbinder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionAdapter;
import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;
import cc.zenbefen.dongjia.widget.BaseViewHolder2;

public class ReceiveAddressViewBinder extends SectionAdapter {


    private View.OnClickListener clickListener;

    public ReceiveAddressViewBinder(View.OnClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The cast assumes this section only holds PostalModel items; any other item type throws
        // ClassCastException here.
        PostalModel postalModel = (PostalModel) item;
        bindAddress((ViewHolder) holder, postalModel);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_receive_address, parent, false);
        return new ViewHolder(itemView, this);
    }

    protected void bindAddress(@NonNull ViewHolder holder, @NonNull PostalModel item) {
        // Name and address are inserted into formatted string resources, so the label around each
        // value comes from the resources rather than from the model.
        holder.mTvName.setText(holder.getString(R.string.text_receiver_name, item.getUserName()));
        holder.mTvAddress.setText(holder.getString(R.string.text_receiver_address, item.getAddress()));
        // The phone color is reapplied on every bind, so whatever color a recycled row's view
        // carried is replaced.
        holder.mTvPhone.setTextColor(holder.getColor(R.color.secondary_black));
        holder.mTvPhone.setText(item.getMobile());
    }

    static class ViewHolder extends BaseViewHolder2 {

        @Bind(R.id.tv_phone)
        TextView mTvPhone;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_address)
        TextView mTvAddress;

        ViewHolder(View view, ReceiveAddressViewBinder binder) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row view is passed to the listener, and clickListener is looked up through
            // binder on each tap.
            view.setOnClickListener(v -> binder.clickListener.onClick(v));
        }
    }
}
