/*
 * Attaches the brief screen's four views to the activity's fields and routes clicks on the next
 * button to toProtocol. unbind clears the same four fields.
 */
package cc.zenbefen.dongjia.ui.activity.applycraft;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ApplyCraftsStep3Activity$$ViewBinder<T extends ApplyCraftsStep3Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the layout, and puts the quoted
        // description into the error message.
        view = finder.findRequiredView(source, R.id.title_layout, "field 'mTitleLayout'");
        target.mTitleLayout = view;
        view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNum'");
        target.mTvNum = finder.castView(view, R.id.tv_number, "field 'mTvNum'");
        view = finder.findRequiredView(source, R.id.et_brief, "field 'mEtBrief'");
        target.mEtBrief = finder.castView(view, R.id.et_brief, "field 'mEtBrief'");
        view = finder.findRequiredView(source, R.id.tv_next, "field 'mTvConfirm' and method 'toProtocol'");
        target.mTvConfirm = finder.castView(view, R.id.tv_next, "field 'mTvConfirm'");
        // ButterKnife's debouncing listener ignores a repeat tap that arrives before the first one
        // is handled, so one quick double tap starts toProtocol only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toProtocol();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from holding on to views from a layout that is
        // gone.
        target.mTitleLayout = null;
        target.mTvNum = null;
        target.mEtBrief = null;
        target.mTvConfirm = null;
    }
}
