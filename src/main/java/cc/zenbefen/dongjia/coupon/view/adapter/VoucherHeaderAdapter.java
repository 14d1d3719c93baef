/*
 * Supplies a fixed header row for the voucher dialog list: it inflates a static layout and binds
 * nothing, so the EmptyCouponData item only marks where in the list the header appears.
 */
package cc.zenbefen.dongjia.coupon.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.coupon.R;
import cc.zenbefen.dongjia.coupon.datamodel.EmptyCouponData;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class VoucherHeaderAdapter extends ViewHolderProvider<EmptyCouponData, VoucherHeaderAdapter.HeaderViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(inflateItemView(parent, R.layout.coupon_dialog_iten_voucher_header));
    }

    /**
     * Left empty because the header layout has no data-driven views.
     */
    @Override
    public void onBindViewHolder(HeaderViewHolder h, EmptyCouponData couponData) {
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View v) {
            super(v);
        }
    }
}
