/*
 * Binds only AuthAccountActivity's title bar: bind finds the view by id through the finder and
 * stores it in mTitleLayout, and unbind sets it back to null. No click handlers are attached.
 */
package cc.zenbefen.dongjia.ui.AccoutSettings;

import android.view.View;

import cc.zenbefen.dongjia.R;

public class AuthAccountActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.AccoutSettings.AuthAccountActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
    }

    @Override
    public void unbind(T target) {
        target.mTitleLayout = null;
    }
}
