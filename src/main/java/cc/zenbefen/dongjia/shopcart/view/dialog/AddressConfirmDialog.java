/*
 * Shows a modal address confirmation with cancel and confirm buttons. newInstance creates the
 * dialog and shows it at once. onStart makes it non-cancelable and clears the window background,
 * so it closes only through the two buttons or dismiss(). Confirming closes the dialog and then
 * notifies the optional ConfirmListener, while cancelling just closes it.
 */
package cc.zenbefen.dongjia.shopcart.view.dialog;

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
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.shopcart.R;

/**
 * 地址确认
 */
public class AddressConfirmDialog extends DialogFragment {

    private static final String TAG = "AddressConfirmDialog";

    private TextView messageView;
    private View dividerView;
    private TextView cancelView;
    private TextView confirmView;
    private ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Arguments are an empty Bundle because the dialog takes no parameters; it is shown with TAG
     * before being returned.
     */
    public static AddressConfirmDialog newInstance(FragmentManager fm) {
        Bundle param = new Bundle();
        AddressConfirmDialog dialog = new AddressConfirmDialog();
        dialog.setArguments(param);
        dialog.show(fm, TAG);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            return;
        }
        // Turns off dismissal by the back key and by touching outside, so only the buttons or
        // dismiss() can close the dialog.
        setCancelable(false);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.cart_dialog_address_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView = view.findViewById(R.id.tv_message);
        dividerView = view.findViewById(R.id.v_h_line);
        cancelView = view.findViewById(R.id.tv_cancel);
        confirmView = view.findViewById(R.id.tv_confirm);
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // The dialog is dismissed before the listener runs, so onConfirm is called while the
        // dialog is already closing; with no listener set, confirm behaves like cancel.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Callback for the confirm button only; cancel has no callback.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
}
