/*
 * Binds the activity's title bar view to mTitleLayout when bind runs, failing if the layout has no
 * title_layout view, and clears that field again in unbind.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class EditBaseInfoAcitivity$$ViewBinder<T extends EditBaseInfoAcitivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
    }

    @Override
    public void unbind(T target) {
        target.mTitleLayout = null;
    }
}
