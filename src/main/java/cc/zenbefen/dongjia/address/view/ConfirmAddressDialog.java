/*
 * Shows a confirmation dialog with a name, a phone number, an address and two buttons, built once
 * from an inflated layout in the private constructor that create calls. bindInfo and the two
 * listener setters work on that same view and return the same instance, so callers chain them and
 * then call show. show and dismiss check isShowing first, so a repeated call does nothing.
 */
package cc.zenbefen.dongjia.address.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cc.zenbefen.dongjia.address.R;

public class ConfirmAddressDialog {
    private AlertDialog dialog;

    private View dialogView;

    public interface ConfirmClickListener {
        void onClick(ConfirmAddressDialog dialog);
    }

    private ConfirmAddressDialog(Activity context) {

        // Inflated with no parent because the AlertDialog supplies the container; the view is kept
        // so later calls can look up the text and button views in it.
        dialogView = LayoutInflater.from(context).inflate(R.layout.address_dialog_confirm_address, null);

        dialog = new AlertDialog.Builder(context, R.style.address_confirm_dialog).setView(dialogView).create();
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The click hands this wrapper, not the AlertDialog, to the listener so it can call dismiss;
     * with a null listener the button does nothing.
     */
    public ConfirmAddressDialog setChangeClickListener(final ConfirmClickListener l) {
        dialogView.findViewById(R.id.tv_change).setOnClickListener(view -> {
            onChangeClicked(l, view);
        });
        return this;
    }

    private void onChangeClicked(ConfirmClickListener l, View view) {
        if (l != null) {
            l.onClick(this);
        }
    }

    /**
     * Works the same way as the change button: this wrapper is passed on, and a null listener
     * leaves the click without effect.
     */
    public ConfirmAddressDialog setConfirmClickListener(final ConfirmClickListener l) {
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            onConfirmClicked(l, view);
        });
        return this;
    }

    private void onConfirmClicked(ConfirmClickListener l, View view) {
        if (l != null) {
            l.onClick(this);
        }
    }

    /**
     * Sets the three texts directly, so calling it again, even while the dialog is showing,
     * replaces what is shown.
     */
    public ConfirmAddressDialog bindInfo(String name, String phone, String address) {
        TextView mTvName = dialogView.findViewById(R.id.tv_name);
        TextView mTvTel = dialogView.findViewById(R.id.tv_phone);
        TextView mTvAddress = dialogView.findViewById(R.id.tv_address);
        mTvName.setText(name);
        mTvTel.setText(phone);
        mTvAddress.setText(address);

        return this;
    }

    public static ConfirmAddressDialog create(Activity context) {
        return new ConfirmAddressDialog(context);
    }
}
