/*
 * Shows a centered, dimmed birthday-gift dialog. Tapping the poster or the open button opens the
 * birthday web page and then dismisses the dialog, while a tap on the root view only dismisses it.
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

import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.user.R;

/**
 * 用户中心生日特权弹框
 */
public class UserCenterVipBirthdayGiftDialogFragment extends DialogFragment {

    private ImageView posterImage;
    private View openButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Base_Dialog_Center_DimEnabled);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Any exception from showing, such as a commit after state is saved, is printed and swallowed,
     * so a failed show leaves no dialog rather than crashing.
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
        View root = inflater.inflate(R.layout.user_dialog_center_vip_birthday_gift, container, false);
        posterImage = root.findViewById(R.id.pop_img);
        openButton = root.findViewById(R.id.iv_open);
        openButton.setOnClickListener(this::onOpenClick);
        posterImage.setOnClickListener(this::onPosterClick);
        root.setOnClickListener(this::onDismissClick);
        // Taps outside the content also close the dialog.
        getDialog().setCanceledOnTouchOutside(true);
        return root;
    }

    private void onOpenClick(View view) {
        // Routing starts before dismiss, while getActivity is still attached.
        Router.getInstance().toWeb(WebUrls.getBirthdayUrl()).start(getActivity());
        dismiss();
    }
    private void onPosterClick(View view) {
        Router.getInstance().toWeb(WebUrls.getBirthdayUrl()).start(getActivity());
        dismiss();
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
