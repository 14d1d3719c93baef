/*
 * Asks whether to abandon a payment, with one button to keep paying and one to leave, and reports
 * the choice through OnOrderConfirmListener. onCreateView inflates the layout, and onViewCreated
 * sets the fixed texts and wires both buttons. onStart makes the window background transparent
 * once the dialog and its window exist. Each button dismisses the dialog before it notifies the
 * listener, so with no listener set a click only closes the dialog.
 */
package cc.zenbefen.dongjia.ordermanager.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.ordermanager.R;

public class OrderConfirmDialog extends DialogFragment {

    public static final String TAG = "OrderConfirmDialog";

    private TextView messageText;
    private View divider;
    private TextView cancelText;
    private TextView confirmText;
    /**
     * The listener is held only in this field and not in the arguments, so a fragment that the
     * system recreates has none until setActionListener is called again.
     */
    private OnOrderConfirmListener actionListener;

    public void setActionListener(OnOrderConfirmListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * The arguments bundle stays empty because every text is fixed in onViewCreated.
     */
    public static OrderConfirmDialog newInstance() {
        Bundle args = new Bundle();

        OrderConfirmDialog dialog = new OrderConfirmDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the inflated layout's own shape show, instead of
        // the dialog's default window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState );
        return inflater.inflate(R.layout.order_dialog_address_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageText = view.findViewById(R.id.tv_message);
        divider = view.findViewById(R.id.v_h_line);
        cancelText = view.findViewById(R.id.tv_cancel);
        confirmText = view.findViewById(R.id.tv_confirm);

        // These calls replace the layout's texts: confirm reads "continue paying", cancel reads
        // "confirm leaving", and the message asks whether to give up paying.
        confirmText.setText("继续支付");
        cancelText.setText("确认离开");
        messageText.setText("确认要放弃付款吗？");

        // Keep the mapping in mind when changing labels: the button labelled "continue paying"
        // calls onConfirm, and the one labelled "confirm leaving" calls onCancel.
        confirmText.setOnClickListener(this::onConfirmClick);
        cancelText.setOnClickListener(this::onCancelClick);
    }

    private void onConfirmClick(View v) {
        // Dismissing before the callback means the dialog closes even if the listener throws or
        // starts another screen.
        dismiss();
        if (actionListener != null) {
            actionListener.onConfirm();
        }
    }

    private void onCancelClick(View v) {
        dismiss();
        if (actionListener != null) {
            actionListener.onCancel();
        }
    }

    public interface OnOrderConfirmListener {
        void onConfirm();
        void onCancel();
    }

}
