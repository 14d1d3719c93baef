/*
 * Binds the title bar view for FirstWithdrawDepositActivity through ButterKnife: bind looks up
 * R.id.title_layout as a required view and stores it in mTitleLayout, and unbind sets that field
 * back to null.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class FirstWithdrawDepositActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.shop.FirstWithdrawDepositActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        target.mTitleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    }

    @Override
    public void unbind(T target)
    {
        target.mTitleLayout = null;
    }
}
