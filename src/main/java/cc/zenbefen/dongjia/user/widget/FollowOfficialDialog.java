/*
 * Shows a non-cancelable image dialog whose picture, size and tap target come from fragment
 * arguments. newInstance packs the image url, a width and height used only as an aspect ratio, and
 * a mini-program path into the arguments, and applies the dialog style. onViewCreated reads these
 * back into fields; bindViews then sizes and loads the cover, and setupClickListeners wires the
 * taps. Tapping the cover opens the WeChat mini program, while the close button only dismisses.
 * Both paths then call the optional ActionCallback.
 */
package cc.zenbefen.dongjia.user.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.SettingService;
import cc.zenbefen.dongjia.share.WeChatMiniProgram;
import cc.zenbefen.dongjia.user.R;

/**
 * 类的描述: 关注公众号的弹窗
 */

public class FollowOfficialDialog extends DialogFragment {

    public static final String KEY_URL = "url";
    public static final String KEY_WIDTH = "width";
    public static final String KEY_HEIGHT = "height";
    public static final String KEY_JUMP_URL = "jumpUrl";

    private ImageView coverImage;
    private ImageView closeImage;

    /**
     * This is held only in a field and not in the arguments, so a fragment recreated by the system
     * has no listener, and the null checks skip the callback.
     */
    private ActionCallback listener;
    private String url;
    private int width;
    private int height;
    private String jumpUrl;

    public static FollowOfficialDialog newInstance(String url, int width, int height, String jumpUrl) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putInt(KEY_WIDTH, width);
        bundle.putInt(KEY_HEIGHT, height);
        bundle.putString(KEY_JUMP_URL, jumpUrl);
        FollowOfficialDialog customDialog = new FollowOfficialDialog();
        customDialog.setArguments(bundle);
        customDialog.setStyle(STYLE_NORMAL, R.style.user_custom_dialog);
        return customDialog;
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.user_fragment_follow_offical, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) {
            dismiss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            dismiss();
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            dismiss();
            return;
        }

        Bundle args = getArguments();
        // An empty bundle counts as missing. Each failed check here dismisses before any field or
        // view is set up, so no click listener is attached.
        if (args == null || args.size() == 0) {
            dismiss();
            return;
        }
        url = args.getString(KEY_URL);
        width = args.getInt(KEY_WIDTH);
        height = args.getInt(KEY_HEIGHT);
        jumpUrl = args.getString(KEY_JUMP_URL);

        setCancelable(false);
        bindViews(view);
        setupClickListeners();
    }

    private void bindViews(View view) {
        coverImage = view.findViewById(R.id.iv_cover);
        closeImage = view.findViewById(R.id.iv_close);

        // The cover is fixed at 300dp wide and its height keeps the given ratio: width 600 and
        // height 900 give 300 * 1.5 = 450dp. If either value is zero or negative, the layout's own
        // size stays and no division by zero happens.
        if (width > 0 && height > 0) {
            ConstraintLayout.LayoutParams coverImageLayoutParams = (ConstraintLayout.LayoutParams) coverImage.getLayoutParams();
            coverImageLayoutParams.width = DensityUtils.dp2px(300f);
            coverImageLayoutParams.height = DensityUtils.dp2px(300 * ((float) height / width));
            coverImage.setLayoutParams(coverImageLayoutParams);
        }

        ImageLoader.with(coverImage)
                .load(url)
                .into(coverImage);
    }

    private void setupClickListeners() {
        coverImage.setOnClickListener(this::onJumpClicked);
        closeImage.setOnClickListener(this::onCloseClicked);
    }

    /**
     * The mini program id is fetched from SettingService on each tap. The dialog is dismissed
     * before the listener runs, in the same order as the close path.
     */
    private void onJumpClicked(View view) {
        WeChatMiniProgram.openMiniProgram(ServiceFactory.create(SettingService.class)
                .getMinAppIdAuction(), jumpUrl);

        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onAction();
        }
    }

    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.onAction();
        }
    }
}
