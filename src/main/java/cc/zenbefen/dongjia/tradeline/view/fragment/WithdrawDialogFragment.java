/*
 * Simple confirmation dialog. The caller sets the title, the message and an optional listener
 * before showing it. onViewCreated copies any non-null texts into the layout. Tapping confirm
 * calls the listener, if there is one, and then always dismisses the dialog.
 */
package cc.zenbefen.dongjia.tradeline.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.tradeline.R;

public class WithdrawDialogFragment extends DialogFragment {

    /**
     * The texts are applied only once in onViewCreated, so the setters must be called before the
     * view is created. A null value leaves the layout's own text in place.
     */
    private String title, message;

    private TextView titleView, messageView;
    private TextView confirmView;

    private OnConfirmListener confirmListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null only when the fragment is shown as a dialog. In that case the
        // window's title bar is removed.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        // The view is inflated with an inflater taken from the activity rather than the one passed
        // in, and it is not attached to the container.
        LayoutInflater factory = LayoutInflater.from(getActivity());
        return factory.inflate(R.layout.trade_line_fragment_dialog_withdraw, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tvTitle);
        messageView = view.findViewById(R.id.tvMessage);
        confirmView = view.findViewById(R.id.tvConfirm);

        if (title != null) {
            titleView.setText(title);
        }
        if (message != null) {
            messageView.setText(message);
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and the dialog is dismissed whether or not one was
                // set.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
