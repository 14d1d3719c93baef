/*
 * ButterKnife view binder for WebExActivity. bind looks up the required title_layout view in the
 * source and stores it in mTitleLayout, and unbind sets that field back to null.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class WebExActivity$$ViewBinder<T extends WebExActivity> implements ButterKnife.ViewBinder<T> {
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
