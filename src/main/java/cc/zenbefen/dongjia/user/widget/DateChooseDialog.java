/*
 * Bottom sheet that hosts a titled date picker for the birthday: a picked date string goes to the
 * optional ResultCallback and the sheet then closes, while cancel in the picker only closes it.
 * setListener and setCurrentDate return the dialog, so they can be chained before it is shown.
 */
package cc.zenbefen.dongjia.user.widget;

import android.content.Context;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.widgets.DateChooseWithTitleLayout;

public class DateChooseDialog extends BaseBottomSheetDialog {
    private final DateChooseWithTitleLayout dateLayout;

    public DateChooseDialog(Context context) {
        super(context);

        dateLayout = new DateChooseWithTitleLayout(context);
        setContentView(dateLayout);
        // Back press cannot dismiss the sheet, but a tap outside it still can.
        setCancelable(false);
        setCanceledOnTouchOutside(true);

        dateLayout.setTitle("生日（不可变更）");
        dateLayout.setOnDateSelectedListener(new DateChooseWithTitleLayout.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String s) {
                // The listener is a field set after construction, so it is read at click time and
                // may still be null.
                if (listener != null) {
                    listener.onResult(s);
                }
                dismiss();
            }

            @Override
            public void onCancel() {
                dismiss();
            }
        });
    }

    private ResultCallback<String> listener;

    public DateChooseDialog setListener(ResultCallback<String> listener) {
        this.listener = listener;
        return this;
    }

    public DateChooseDialog setCurrentDate(String value) {
        dateLayout.setCurrent(value);
        return this;
    }
}
