/*
 * Shows a dialog that cannot be cancelled and asks the user to turn on notifications. The close
 * icon dismisses it, and the open text launches the notification settings through UiUtils. When
 * the user returns, onResume checks again whether notifications are enabled and dismisses the
 * dialog if they are, so the prompt goes away without another tap.
 */
package cc.zenbefen.dongjia.pay.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.util.UiUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PayNotificationDialogFragment extends DialogFragment {

    ImageView closeIcon;
    TextView openView;

    public static PayNotificationDialogFragment newInstance() {
        return new PayNotificationDialogFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Back presses and outside touches do not close it; only the close icon, the open text or
        // onResume do.
        setCancelable(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root view's layout_ attributes from the XML are
        // ignored.
        View view = inflater.inflate(R.layout.pay_fragment_notification_dialog, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        closeIcon = view.findViewById(R.id.ivClose);
        openView = view.findViewById(R.id.tvOpen);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismissDialog();
            }
        });
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                openAppSettings();
                // The dialog stays until onResume finds notifications on. dismissAllowingStateLoss
                // still works if state was saved while the settings screen is in front.
                if (UiUtils.isNotificationEnabled(getActivity())) {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UiUtils.isNotificationEnabled(getActivity())) {
            // The showing check skips the dismiss when no dialog is on screen.
            if (getDialog() != null && getDialog().isShowing()) {
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void dismissDialog() {
        // The state-loss variant lets a close tap after state is saved still dismiss instead of
        // throwing IllegalStateException.
        dismissAllowingStateLoss();
    }

    private void openAppSettings() {
        UiUtils.openNotificationSettings(getActivity());
    }

}
