/*
 * Lets the user type or step a cart item's quantity within a minimum and maximum passed as
 * arguments. newInstance only builds the fragment with its arguments, and the caller shows it.
 * onCreateDialog wires a text watcher that caps typed values at the maximum and enables the plus
 * and minus buttons from the current value. The plus and minus buttons just rewrite the text, so
 * that watcher does all the checking. Confirming parses the value and reports the old and new
 * quantity to the listener before closing.
 */
package cc.zenbefen.dongjia.shopcart.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.shopcart.R;
import cc.zenbefen.dongjia.shopcart.listener.QuantityModifyListener;

/**
 * des:修改数量dialog
 */

public class ModifyQuantityDialogFragment extends DialogFragment {
    private static final String QUANTITY_KEY = "QUANTITY";
    private static final String MIN_QUANTITY_KEY = "MIN_QUANTITY";
    private static final String MAX_QUANTITY_KEY = "MAX_QUANTITY";
    private static final String POSITION_KEY = "POSITION";
    private QuantityModifyListener listener;

    public static ModifyQuantityDialogFragment newInstance(int quantity, int maxQuantity, int minQuantity,
        int position) {
        ModifyQuantityDialogFragment modifyQuantityDialogFragment = new ModifyQuantityDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(QUANTITY_KEY, quantity);
        bundle.putInt(MAX_QUANTITY_KEY, maxQuantity);
        bundle.putInt(MIN_QUANTITY_KEY, minQuantity);
        bundle.putInt(POSITION_KEY, position);
        modifyQuantityDialogFragment.setArguments(bundle);
        return modifyQuantityDialogFragment;
    }

    public void setListener(final QuantityModifyListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View fragmentView = LayoutInflater.from(getContext()).inflate(R.layout.cart_dialog_change_quantity, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final EditText et = fragmentView.findViewById(R.id.et_quantity_num);
        View cancelTv = fragmentView.findViewById(R.id.tv_dialog_cancel);
        View confirmTv = fragmentView.findViewById(R.id.tv_dialog_confirm);
        final TextView addBtn = fragmentView.findViewById(R.id.tv_quantity_add);
        final TextView reduceBtn = fragmentView.findViewById(R.id.tv_quantity_reduce);
        builder.setView(fragmentView);
        Bundle bundle = getArguments();
        // Arguments are set by newInstance; a missing key would read as 0.
        final int quantity = bundle.getInt(QUANTITY_KEY);
        final int maxQuantity = bundle.getInt(MAX_QUANTITY_KEY);
        final int minQuantity = bundle.getInt(MIN_QUANTITY_KEY);
        // Registered before the initial setText below, so the buttons' enabled state is also
        // computed for the starting quantity.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String quantityStr = s.toString();
                // Empty, non-numeric, zero or negative text leaves both the text and the buttons
                // as they are.
                if (!isPositiveInteger(quantityStr)) {
                    return;
                }
                int tempQuantity = Integer.parseInt(quantityStr);
                if (tempQuantity > maxQuantity) {
                    // Overwriting the text fires this watcher again with the maximum, which passes
                    // the check, so it does not loop. Example: with a maximum of 5, typing 8 turns
                    // the text into 5, moves the cursor to its end and shows a toast.
                    et.setText(String.valueOf(maxQuantity));
                    et.setSelection(String.valueOf(maxQuantity).length());
                    ToastUtils.showToast(getContext(), getString(R.string.cart_toast_select_max_count, maxQuantity));
                    tempQuantity = maxQuantity;
                }

                // Plus is enabled only below the maximum and minus only above the minimum; with
                // min 1, max 5 and value 1, plus is on and minus off.
                addBtn.setEnabled(tempQuantity < maxQuantity);
                reduceBtn.setEnabled(tempQuantity > minQuantity);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et.setText(String.valueOf(quantity));
        focusAndShowKeyboard(et);
        cancelTv.setOnClickListener(this::onCancelClick);
        confirmTv.setOnClickListener(v -> onConfirmClick(et, maxQuantity, quantity, v));
        addBtn.setOnClickListener(v -> onAddClick(et, v));
        reduceBtn.setOnClickListener(v -> onReduceClick(et, v));


        return builder.create();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(EditText et, int maxQuantity, int quantity, View view) {
        // Invalid text shows a toast and keeps the dialog open so the user can correct it.
        if (!isPositiveInteger(et.getText().toString())) {
            ToastUtils.showToast(getContext(), getString(R.string.cart_toast_input_correct_quantity));
            return;
        }
        int newQuantity = Integer.parseInt(et.getText().toString());
        // Above the maximum, the dialog closes without telling the listener.
        if (newQuantity > maxQuantity) {
            ToastUtils.showToast(getContext(), getString(R.string.cart_toast_input_quantity_above));
            dismiss();
            return;
        }

        if (listener != null) {
            // Reports the quantity from the arguments as the old value and the parsed text as the
            // new one.
            listener.onQuantityModify(1, quantity, newQuantity, null);
        }
        dismiss();

    }

    private void onAddClick(EditText et, View view) {
        if (!isPositiveInteger(et.getText().toString())) {
            return;
        }
        int quantity = Integer.parseInt(et.getText().toString());
        // Only changes the text; the watcher then caps the value at the maximum and updates the
        // buttons.
        et.setText(String.valueOf(quantity + 1));
    }

    private void onReduceClick(EditText et, View view) {
        if (!isPositiveInteger(et.getText().toString())) {
            return;
        }
        int quantity = Integer.parseInt(et.getText().toString());
        et.setText(String.valueOf(quantity - 1));
    }

    /**
     * Parses with Integer.parseInt, so spaces, decimals and values beyond the int range count as
     * invalid; for example "12" gives true, while "0" or "abc" give false.
     */
    private boolean isPositiveInteger(String quantityStr) {

        try {
            int i = Integer.parseInt(quantityStr);
            return i > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void focusAndShowKeyboard(final EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        // The keyboard is requested 200 ms later on the view's message queue, after onCreateDialog
        // has returned.
        et.postDelayed(() -> showKeyboard(et), 200);
    }

    private void showKeyboard(EditText et) {
        // Skipped if the fragment has been detached by the time the delayed call runs.
        if (getContext() != null) {
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Selecting the whole value means the first typed digit replaces it.
            et.selectAll();
        }
    }
}
