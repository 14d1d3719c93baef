/*
 * Binds the confirm-image screen's two views: bind looks up each required view by id and stores it
 * in the target's field, and unbind clears both fields.
 */
package imagepicker.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class ConfirmImageActivity$$ViewBinder<T extends ConfirmImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTitleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        // The found view is cast to LinearLayout, and the id and field name are used in the
        // failure message if the cast fails.
        target.layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.root_layout, "field 'layout'"), R.id.root_layout, "field 'layout'");
    }

    @Override public void unbind(T target) {
        target.mTitleLayout = null;
        target.layout = null;
    }
}
