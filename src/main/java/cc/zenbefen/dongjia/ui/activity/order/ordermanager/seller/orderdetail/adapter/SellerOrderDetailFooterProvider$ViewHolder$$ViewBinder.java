/*
 * Binds the fields of SellerOrderDetailFooterProvider.ViewHolder to the views of its footer layout
 * through ButterKnife's Finder. Plain View fields take the found view directly. The text fields
 * and the note EditText pass through castView to reach their declared types. unbind sets all nine
 * fields back to null.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class SellerOrderDetailFooterProvider$ViewHolder$$ViewBinder<T extends SellerOrderDetailFooterProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // These ids are held as plain View, so they skip the cast step.
        view = finder.findRequiredView(source, R.id.view_show_all, "field 'btnShowAll'");
        target.btnShowAll = view;
        // castView casts to the field's declared type, and the description is used in the error if
        // the view is of another type.
        target.tvShowAll = finder.castView(finder.<View>findRequiredView(source, R.id.tv_show_all, "field 'tvShowAll'"), R.id.tv_show_all, "field 'tvShowAll'");
        target.tvRealPay = finder.castView(finder.<View>findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'"), R.id.tv_real_pay, "field 'tvRealPay'");
        view = finder.findRequiredView(source, R.id.btn_service_rate_detail, "field 'viewToServiceFee'");
        target.viewToServiceFee = view;
        view = finder.findRequiredView(source, R.id.layout_postal, "field 'layoutAddress'");
        target.layoutAddress = view;
        target.etComment = finder.castView(finder.<View>findRequiredView(source, R.id.edit_note, "field 'etComment'"), R.id.edit_note, "field 'etComment'");
        view = finder.findRequiredView(source, R.id.view_sale, "field 'viewSale'");
        target.viewSale = view;
        target.tvTotalPrice = finder.castView(finder.<View>findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvSale = finder.castView(finder.<View>findRequiredView(source, R.id.tv_sale, "field 'tvSale'"), R.id.tv_sale, "field 'tvSale'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every reference leaves the holder pointing at none of the footer's views.
        target.btnShowAll = null;
        target.tvShowAll = null;
        target.tvRealPay = null;
        target.viewToServiceFee = null;
        target.layoutAddress = null;
        target.etComment = null;
        target.viewSale = null;
        target.tvTotalPrice = null;
        target.tvSale = null;
    }
}
