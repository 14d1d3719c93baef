/*
 * Supplies title rows for the voucher dialog list, where each item is a plain String shown in the
 * layout's single title view.
 */
package cc.zenbefen.dongjia.coupon.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class VoucherTitleAdapter extends ViewHolderProvider<String, VoucherTitleAdapter.TitleViewHolder> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new TitleViewHolder(inflateItemView(parent, R.layout.coupon_dialog_item_voucher_title));
    }

    /**
     * The string is set as given, so rebinding a recycled holder simply replaces the previous
     * title.
     */
    @Override
    public void onBindViewHolder(TitleViewHolder h, String title) {
        h.titleText.setText(title);
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        public TitleViewHolder(View v) {
            super(v);
            titleText = v.findViewById(R.id.tv_title);
        }
    }
}
