/*
 * Binds the skill category screen's title bar, refresh layout and list onto the target activity by
 * resource ID, and unbind nulls the same three fields. The title layout is stored as a plain View,
 * so it alone skips the cast step.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import cc.zenbefen.dongjia.R;

public class SkillCategorySelectActivity$$ViewBinder<T extends cc.zenbefen.dongjia.ui.activity.SkillCategorySelectActivity> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
        view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.list, "field 'list'");
        target.list = finder.castView(view, R.id.list, "field 'list'");
    }

    @Override public void unbind(T target) {
        target.mTitleLayout = null;
        target.refreshLayout = null;
        target.list = null;
    }
}
