/*
 * A two-button confirmation dialog built on the dialog_address_pay layout. show creates the
 * fragment, shows it under TAG and passes the same call to the VdsAgent hook. Cancel only
 * dismisses; confirm dismisses and then calls the listener set through setListener on the returned
 * instance. The listener is a plain field, so a dialog the framework recreates has none, and
 * confirm then only dismisses. onStart makes the window background transparent and turns off
 * cancelling, so only the two buttons close it.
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
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.R;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class AddressConfirmDialog extends DialogFragment {
    private TextView messageView;
    private View divider;
    private TextView cancelView;
    private TextView confirmView;
    private static final String TAG = "AddressConfirmDialog";
    private AddressConfirmListener listener;

    public void setListener(AddressConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the instance already showing, so setListener must be called on the result right
     * after this call.
     */
    public static AddressConfirmDialog show(FragmentManager fm) {
        Bundle args = new Bundle();
        AddressConfirmDialog fragment = new AddressConfirmDialog();
        fragment.setArguments(args);
        fragment.show(fm, TAG);
        VdsAgent.showDialogFragment(fragment, fm, TAG);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or window there is nothing to style, and these early returns also skip
        // setCancelable(false).
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Blocks dismissal by back press or by touching outside, so the dialog closes only through
        // one of the two buttons.
        setCancelable(false);
        // A transparent window background lets the layout's own background and shape show.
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

        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View v) {
        VdsAgent.lambdaOnClick(v);
        dismiss();
    }

    private void onConfirmClick(View v) {
        VdsAgent.lambdaOnClick(v);
        // Dismisses first, so the dialog is already closing when the listener runs.
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public interface AddressConfirmListener {
        void onConfirm();
    }
}
