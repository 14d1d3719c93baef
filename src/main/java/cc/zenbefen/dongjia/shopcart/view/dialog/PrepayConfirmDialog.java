/*
 * Shows an informational alert through a DialogFragment, so the FragmentManager can recreate it
 * after a configuration change. show packs the text into the fragment's arguments under ALERT_KEY.
 * onCreateDialog reads it back and builds an AlertDialog with one button that dismisses it.
 */
package cc.zenbefen.dongjia.shopcart.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows the notice the balance answer carries (alert) before the buyer confirms the order. It only
 * informs: the single button closes it.
 */
public class PrepayConfirmDialog {
    /**
     * Shared by show and AlertFragment, so both always use the same key.
     */
    private static final String ALERT_KEY = "ALERT";

    /**
     * No instances are made; show is the only entry point.
     */
    private PrepayConfirmDialog() {
    }

    public static void show(FragmentManager manager, String alert) {
        AlertFragment dialog = new AlertFragment();
        Bundle bundle = new Bundle();
        // The text travels in the arguments because they are restored when the fragment is
        // recreated, whereas a plain field would be lost.
        bundle.putString(ALERT_KEY, alert);
        dialog.setArguments(bundle);
        dialog.show(manager, "PrepayConfirmDialog");
    }

    /**
     * Public and static so that the FragmentManager can reinstantiate it through its no-argument
     * constructor.
     */
    public static class AlertFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Returns an empty message when the key is missing or holds null, so a null alert
            // shows a blank dialog.
            String alert = requireArguments().getString(ALERT_KEY, "");
            return new AlertDialog.Builder(requireContext())
                    .setMessage(alert)
                    .setPositiveButton("我知道了", (dialog, which) -> dismissAllowingStateLoss())
                    .create();
        }
    }
}
