/*
 * Shows a non-cancelable prompt asking the user to turn on notifications, closed either by its
 * close button or once notifications are found enabled. The open button launches the system
 * notification settings and dismisses at once only if notifications are already on; otherwise
 * onResume checks again when the user comes back and dismisses then.
 */
package cc.zenbefen.dongjia.ordermanager.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.lib.util.NotificationUtils;
import cc.zenbefen.dongjia.ordermanager.R;

/**
 * 未开通通知提示弹框
 */
public class PayNotificationDialogFragment extends DialogFragment {

    ImageView closeButton;

    TextView openButton;

    public static PayNotificationDialogFragment newInstance() {
        return new PayNotificationDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside taps cannot close the dialog, leaving the close button and the
        // enabled check as the only ways out.
        setCancelable(false);
        // Window features must be requested before content is set, which is why this runs before
        // the view is returned; getDialog() is non-null only while the fragment is used as a
        // dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent drops the root view's layout_ attributes from the XML.
        View view = inflater.inflate(R.layout.order_pay_fragment_notification_dialog, null);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        closeButton = view.findViewById(R.id.ivClose);
        openButton = view.findViewById(R.id.tvOpen);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system notification settings; the dialog stays until onResume finds them enabled.
                acknowledgeNotification();
                if (NotificationUtils.isNotificationEnabled(getActivity())) {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The isShowing check skips dismissal when the dialog is not on screen;
        // dismissAllowingStateLoss lets the dismissal go through even after the activity's state
        // has been saved.
        if (NotificationUtils.isNotificationEnabled(getActivity()) && getDialog() != null && getDialog().isShowing()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * 关闭弹框操作
     */
    private void dismissDialog() {
        this.dismissAllowingStateLoss();
    }

    /**
     * 通过弹框操作打开通知设置页
     */
    private void acknowledgeNotification() {
        NotificationUtils.openNotificationSettings(getActivity());
    }
}
