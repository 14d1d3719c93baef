/*
 * Fills FeedbackActivity's feedback EditText, title bar view and count TextView from the layout,
 * failing if any is missing and casting the two typed views. unbind sets all three fields to null.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_feedback, "field 'mEtFeedback'");
        target.mEtFeedback = (EditText) finder.castView(view, R.id.et_feedback, "field 'mEtFeedback'");
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
        view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNum'");
        target.mTvNum = (TextView) finder.castView(view, R.id.tv_number, "field 'mTvNum'");
    }

    @Override
    public void unbind(T target) {
        target.mEtFeedback = null;
        target.mTitleLayout = null;
        target.mTvNum = null;
    }
}
