/*
 * A bottom sheet that shows the order_dialog_speed_refund layout and closes when its OK button is
 * tapped.
 */
package cc.zenbefen.dongjia.ordermanager.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cc.zenbefen.dongjia.basenew.BaseBottomSheetDialog;
import cc.zenbefen.dongjia.ordermanager.R;

import java.util.ArrayList;
import java.util.List;

public class SpeedRefundDialog extends BaseBottomSheetDialog {

    private Button button;
    private Context context;
    private List<String> labels = new ArrayList<>();

    public SpeedRefundDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.order_dialog_speed_refund);

        // The button only dismisses the dialog; nothing is reported back to the caller.
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
