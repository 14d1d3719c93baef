/*
 * Binds the activity's title-bar view and releases it: bind looks up R.id.title_layout as a
 * required view on the source and stores it in mTitleLayout, and unbind clears that field.
 */
package cc.zenbefen.dongjia.ui.activity.publish;

import android.view.View;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class PublishRichPostAcitivity$$ViewBinder<T extends PublishRichPostAcitivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mTitleLayout = (View) finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleLayout = null;
    }
}
