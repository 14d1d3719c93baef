/*
 * Binds the dialog's layout views to its fields and routes two clicks. bind looks up each required
 * view by id from the source and stores it, casting where the field type needs it. It hooks
 * debounced click listeners so the submit button calls submit and the service text calls
 * chat2Service. unbind nulls all five fields so the dialog keeps no views after teardown.
 */
package cc.zenbefen.dongjia.ui.usercenter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenbefen.dongjia.R;

public class ForceProtocolFragmentDialog$$ViewBinder<T extends ForceProtocolFragmentDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id, so a renamed id
        // breaks binding at once rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
        // btnSubmit and progress are declared as plain View, so they are stored without a cast.
        target.btnSubmit = view;
        // The listener is debounced, so taps arriving in quick succession don't each start an
        // agree request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
        view = finder.findRequiredView(source, R.id.check_agree, "field 'checkAgree'");
        target.checkAgree = finder.castView(view, R.id.check_agree, "field 'checkAgree'");
        view = finder.findRequiredView(source, R.id.service, "field 'service' and method 'chat2Service'");
        target.service = finder.castView(view, R.id.service, "field 'service'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.chat2Service();
            }
        });
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = view;
    }

    @Override public void unbind(T target) {
        target.title = null;
        target.btnSubmit = null;
        target.checkAgree = null;
        target.service = null;
        target.progress = null;
    }
}
