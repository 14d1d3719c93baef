/*
 * A DialogFragment whose two rows flip local market and express flags, mirrored onto the check
 * icons' selected state. OK passes both flags to NotificationSettingManager's openSettings, while
 * close skips that call. Both buttons dismiss first and then hand the clicked view to the
 * listener, so the caller can tell which button was pressed.
 */
package cc.zenbefen.dongjia.setting.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.setting.NotificationSettingManager;
import cc.zenbefen.dongjia.setting.binding.NotificationAlertDialogBinding;

/**
 * Asks the user to switch on marketing and logistics messages. Both rows start ticked; OK turns on
 * the ticked ones (v4/user/setting/update), close turns on nothing. The listener hears either.
 */
public class NotificationAlertDialog extends DialogFragment {

    private NotificationAlertDialogBinding binding;
    private View.OnClickListener listener;
    private boolean market = true;
    private boolean express = true;

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept so updateChecks and the click handlers can reach the rows and icons.
        binding = NotificationAlertDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws the starting ticks before any tap; each row tap then flips its flag and redraws
        // both ticks.
        updateChecks();
        binding.layoutMarket.setOnClickListener(v -> {
            market = !market;
            updateChecks();
        });
        binding.layoutExpress.setOnClickListener(v -> {
            express = !express;
            updateChecks();
        });
        binding.btnClose.setOnClickListener(v -> {
            // dismissAllowingStateLoss lets the dialog close even after the host has saved its
            // state, where a plain dismiss would throw.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        binding.btnOk.setOnClickListener(v -> {
            // The flags are read at tap time, so whatever is ticked when OK is pressed is what
            // gets sent.
            NotificationSettingManager.getDefaultInstance().openSettings(market, express, false, null);
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    private void updateChecks() {
        binding.ivCheckMarket.setSelected(market);
        binding.ivCheckExpress.setSelected(express);
    }
}
