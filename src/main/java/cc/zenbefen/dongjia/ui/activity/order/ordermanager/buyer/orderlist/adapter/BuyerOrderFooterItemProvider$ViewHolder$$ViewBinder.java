/*
 * Connects the fields of BuyerOrderFooterItemProvider.ViewHolder to views in the footer layout
 * through ButterKnife. bind looks up each view by resource id from the source view and casts the
 * text views to TextView. unbind sets the same seven fields back to null. The holder's constructor
 * calls ButterKnife.bind, which reaches this binder before the holder builds its
 * ActionButtonsHolder from layoutButtons.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.buyer.orderlist.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class BuyerOrderFooterItemProvider$ViewHolder$$ViewBinder<T extends BuyerOrderFooterItemProvider.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup here goes through findRequiredView and is given the field description, so a
        // failed lookup can name the field; the layout must contain all seven ids.
        target.btnShowAll = (View) finder.findRequiredView(source, R.id.view_show_all, "field 'btnShowAll'");
        target.tvShowAll = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_show_all, "field 'tvShowAll'"), R.id.tv_show_all, "field 'tvShowAll'");
        target.tvPayInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_info, "field 'tvPayInfo'"), R.id.tv_pay_info, "field 'tvPayInfo'");
        target.layoutButtons = (View) finder.findRequiredView(source, R.id.layout_bottom_buttons, "field 'layoutButtons'");

        target.viewStepPay = (View) finder.findRequiredView(source, R.id.view_step_pay_info, "field 'viewStepPay'");
        target.tvStepPayed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_step_payed, "field 'tvStepPayed'"), R.id.tv_step_payed, "field 'tvStepPayed'");
        target.tvStepToPaye = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_step_to_pay, "field 'tvStepToPaye'"), R.id.tv_step_to_pay, "field 'tvStepToPaye'");
    }

    @Override
    public void unbind(T target) {
        target.btnShowAll = null;
        target.tvShowAll = null;
        target.tvPayInfo = null;
        target.layoutButtons = null;

        target.viewStepPay = null;
        target.tvStepPayed = null;
        target.tvStepToPaye = null;
    }
}
