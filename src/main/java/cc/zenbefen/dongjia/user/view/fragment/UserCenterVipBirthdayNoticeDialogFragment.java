/*
 * Shows a full-screen, unanimated birthday-settings dialog. The settings button opens a date
 * chooser whose chosen date goes to the callback given through setCallback. The close button and a
 * tap on the root view both dismiss the dialog.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.lib.util.ResultCallback;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.widget.DateChooseDialog;

/**
 * 用户中心生日设置弹框
 */
public class UserCenterVipBirthdayNoticeDialogFragment extends DialogFragment {

    private ImageView posterImage;
    private View settingsButton;
    private View closeButton;

    /**
     * The default callback ignores the picked date, so a date has effect only when setCallback
     * supplies a real callback.
     */
    private ResultCallback<String> callback = new ResultCallback<String>() {
        @Override
        public void onResult(String dateStr) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.User_Dialog_FullScreen_NoAnim);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns this so it can be chained before show.
     */
    public UserCenterVipBirthdayNoticeDialogFragment setCallback(ResultCallback<String> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Any exception from showing is printed and swallowed instead of crashing the caller.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.user_dialog_center_vip_birthday_notice, container, false);
        posterImage = root.findViewById(R.id.pop_img);
        closeButton = root.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this::onCloseClick);
        settingsButton = root.findViewById(R.id.iv_settings);
        settingsButton.setOnClickListener(this::onSettingsClick);
        posterImage.setOnClickListener(UserCenterVipBirthdayNoticeDialogFragment::onPosterClick);
        root.setOnClickListener(this::onDismissClick);
        getDialog().setCanceledOnTouchOutside(true);
        return root;
    }

    private void onCloseClick(View view) {
        // Unlike the root tap's dismiss, this also works after the host has saved its state.
        dismissAllowingStateLoss();
    }

    private void onSettingsClick(View view) {
        // The callback field is read at click time, so a callback set after show still receives
        // the date.
        new DateChooseDialog(getActivity()).setCurrentDate("1970-01-01")
                .setListener(callback).show();
    }
    private static void onPosterClick(View view) {

    }
    private void onDismissClick(View view) {
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
