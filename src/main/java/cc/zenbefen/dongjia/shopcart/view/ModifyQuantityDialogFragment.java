/*
 * A dialog for typing a cart item quantity into an EditText, with plus and minus buttons beside
 * it. newInstance packs the starting, maximum and minimum quantity and an index into the
 * arguments. onCreateDialog reads them and installs a TextWatcher that caps the input at the
 * maximum and enables or disables the buttons. It then seeds the text and brings up the keyboard.
 * Confirm checks the entry and reports it to the QuantityListener set by the caller before
 * closing.
 */
package cc.zenbefen.dongjia.shopcart.view;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.shopcart.listener.QuantityListener;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class ModifyQuantityDialogFragment extends DialogFragment {

    private static final String KEY_QUANTITY = "QUANTITY";
    private static final String KEY_MAX_QUANTITY = "MAX_QUANTITY";
    private static final String KEY_MIN_QUANTITY = "MIN_QUANTITY";
    private static final String KEY_POSITION = "POSITION";

    /**
     * May be null; confirm then still closes the dialog, but no one is told the new count.
     */
    private QuantityListener quantityListener;

    /**
     * Stores all four values in the fragment arguments, so they survive re-creation of the
     * fragment.
     */
    public static ModifyQuantityDialogFragment newInstance(int newQuantity, int maxQuantity, int minQuantity, int index) {
        ModifyQuantityDialogFragment instance = new ModifyQuantityDialogFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_QUANTITY, newQuantity);
        args.putInt(KEY_MAX_QUANTITY, maxQuantity);
        args.putInt(KEY_MIN_QUANTITY, minQuantity);
        args.putInt(KEY_POSITION, index);

        instance.setArguments(args);
        return instance;
    }

    public void setQuantityListener(QuantityListener quantityListener) {
        this.quantityListener = quantityListener;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_quantity, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        EditText editText = root.findViewById(R.id.et_quantity_num);
        View cancelBtn = root.findViewById(R.id.tv_dialog_cancel);
        View confirmBtn = root.findViewById(R.id.tv_dialog_confirm);
        TextView btnAdd = root.findViewById(R.id.tv_quantity_add);
        TextView btnMinus = root.findViewById(R.id.tv_quantity_reduce);

        builder.setView(root);

        Bundle bundle = getArguments();
        int newQuantity = bundle.getInt(KEY_QUANTITY);
        int maxQuantity = bundle.getInt(KEY_MAX_QUANTITY);
        int minQuantity = bundle.getInt(KEY_MIN_QUANTITY);

        // Runs on every edit, including the setText calls made by the plus and minus buttons and
        // the seeding below.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String numStr = s.toString();
                // Empty, non-numeric or non-positive text is left as it is, and the buttons keep
                // their state.
                if (!isPositiveNumber(numStr)) {
                    return;
                }
                int quantity = Integer.parseInt(numStr);

                // Text above the max is rewritten to the max, with the cursor at its end and a
                // toast: with max 5, typing 12 shows 5. That setText re-enters this watcher with
                // 5, which no longer exceeds the max.
                if (quantity > maxQuantity) {
                    editText.setText(String.valueOf(maxQuantity));
                    editText.setSelection(String.valueOf(maxQuantity).length());
                    ToastUtils.show(getContext(), getString(R.string.toast_cart_select_max_count, maxQuantity));
                    quantity = maxQuantity;
                }

                // Plus is enabled only below max and minus only above min. With min 1, max 5 and
                // count 1, minus is off and plus is on.
                btnAdd.setEnabled(quantity < maxQuantity);
                btnMinus.setEnabled(quantity > minQuantity);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set after the watcher is attached, so the starting button state is computed from
        // newQuantity.
        editText.setText(String.valueOf(newQuantity));

        focusAndShowKeyboard(editText);

        cancelBtn.setOnClickListener(this::onCancelClick);
        // Confirm also gets the starting quantity, so the listener sees both the old and the new
        // count.
        confirmBtn.setOnClickListener(v -> onConfirmClick(editText, maxQuantity, newQuantity, v));
        btnAdd.setOnClickListener(v -> onIncreaseClick(editText, v));
        btnMinus.setOnClickListener(v -> onReduceClick(editText, v));

        return builder.create();
    }

    private void onCancelClick(View v) {
        VdsAgent.lambdaOnClick(v);
        dismiss();
    }

    private void onConfirmClick(EditText editText, int maxQuantity, int newQuantity, View v) {
        VdsAgent.lambdaOnClick(v);
        // Invalid input or a count below min keeps the dialog open; above max it toasts and closes without notifying
        // the listener.
        if (!isPositiveNumber(editText.getText().toString())) {
            ToastUtils.show(getContext(), getString(R.string.toast_input_correct_quantity));
            return;
        }
        int count = Integer.parseInt(editText.getText().toString());
        if (count < getArguments().getInt(KEY_MIN_QUANTITY)) {
            ToastUtils.show(getContext(), getString(R.string.toast_input_correct_quantity));
            return;
        }
        if (count > maxQuantity) {
            ToastUtils.show(getContext(), getString(R.string.toast_input_quantity_above));
            dismiss();
            return;
        }
        if (quantityListener != null) {
            // Passes 1, the quantity the dialog opened with, the confirmed count and null.
            quantityListener.onQuantityModify(1, newQuantity, count, null);
        }
        dismiss();
    }

    /**
     * Steps the count up by one through setText, so the watcher caps it at max and updates both
     * buttons.
     */
    private void onIncreaseClick(EditText editText, View v) {
        VdsAgent.lambdaOnClick(v);
        if (!isPositiveNumber(editText.getText().toString())) {
            return;
        }
        int count = Integer.parseInt(editText.getText().toString());
        count++;
        editText.setText(String.valueOf(count));
    }

    /**
     * Steps the count down by one through setText, so the watcher refreshes the buttons.
     */
    private void onReduceClick(EditText editText, View v) {
        VdsAgent.lambdaOnClick(v);
        if (!isPositiveNumber(editText.getText().toString())) {
            return;
        }
        int count = Integer.parseInt(editText.getText().toString());
        count--;
        editText.setText(String.valueOf(count));
    }

    /**
     * True only for text that parses as an int above zero; "", "abc", "0", "-3" and values beyond
     * the int range give false.
     */
    private boolean isPositiveNumber(String numStr) {
        try {
            return Integer.parseInt(numStr) > 0;
        } catch (NumberFormatException ignore) {

        }
        return false;
    }

    private void focusAndShowKeyboard(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Focus is requested now, and the keyboard is shown by a call posted on the view with a
        // 200 ms delay.
        editText.postDelayed(() -> showSoftInput(editText), 200);
    }

    private void showSoftInput(EditText editText) {
        // The delayed call can run after the fragment has detached, when getContext is null; it
        // then does nothing.
        if (getContext() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard and selects all the text, so typing replaces the current
        // count.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        editText.selectAll();
    }
}
