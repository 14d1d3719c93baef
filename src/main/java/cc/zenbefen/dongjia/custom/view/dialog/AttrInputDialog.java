/*
 * Shows a title-less date picker that cannot go before now, and on tapping the confirm text hands
 * the picked day to the listener as a zero-padded string, then closes.
 */
package cc.zenbefen.dongjia.custom.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.Locale;

/**
 * 选择一个日期（定制的期望完成日），确定后以 "yyyy-MM-dd" 交给监听。
 */
public class AttrInputDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String date);
    }

    private OnConfirmListener listener;

    public AttrInputDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        DatePicker picker = new DatePicker(context);
        // Days before the current moment cannot be picked.
        picker.setMinDate(System.currentTimeMillis());
        root.addView(picker);
        TextView confirmView = new TextView(context);
        confirmView.setText("确定");
        int padding = DensityUtils.dp2px(16);
        confirmView.setPadding(padding, padding, padding, padding);
        confirmView.setOnClickListener(v -> {
            if (listener != null) {
                // DatePicker months start at zero, hence the plus one: day 5 of month index 2
                // becomes "-03-05" after the four-digit year.
                listener.onConfirm(String.format(Locale.CHINA, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
            }
            // The dialog closes on confirm whether or not a listener is set.
            dismiss();
        });
        root.addView(confirmView);
        setContentView(root);
    }

    public AttrInputDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
