/*
 * A payment abandonment prompt that reuses the dialog_address_pay layout and overwrites its texts.
 * Confirm is labelled "继续支付" and cancel "确认离开". Both buttons dismiss the dialog and then call
 * onConfirm or onCancel on the listener set through setListener, when there is one. Unlike
 * AddressConfirmDialog, it stays cancelable and does not show itself: the caller shows it, for
 * example under the public TAG. A back press or a tap outside the dialog dismisses it without
 * calling either listener method.
 */
package cc.zenbefen.dongjia.ui.activity.order;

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

import cc.zenbefen.dongjia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class OrderConfirmDialog extends DialogFragment {
    private TextView messageView;
    private View divider;
    private TextView cancelView;
    private TextView confirmView;
    public static final String TAG = "OrderConfirmDialog";
    private OrderConfirmListener listener;

    /**
     * The arguments bundle is empty; the caller must still call show and setListener.
     */
    public static OrderConfirmDialog newInstance() {
        Bundle args = new Bundle();
        OrderConfirmDialog fragment = new OrderConfirmDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OrderConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns early when there is no dialog or window, and then the default background stays.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Makes the window background transparent so the layout's own shape shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_address_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = view.findViewById(R.id.tv_message);
        divider = view.findViewById(R.id.v_h_line);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);

        // These calls replace the texts defined in the shared layout, so the same layout can serve
        // both dialogs.
        confirmView.setText("继续支付");
        cancelView.setText("确认离开");
        messageView.setText("确认要放弃付款吗？");

        confirmView.setOnClickListener(this::onConfirmClick);
        cancelView.setOnClickListener(this::onCancelClick);
    }

    /**
     * Confirm means keep paying; the dialog is dismissed before the listener runs.
     */
    private void onConfirmClick(View v) {
        VdsAgent.lambdaOnClick(v);
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Cancel means leave the payment; the caller is told through onCancel.
     */
    private void onCancelClick(View v) {
        VdsAgent.lambdaOnClick(v);
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface OrderConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
