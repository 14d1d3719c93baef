/*
 * Shows a newcomer promotion image as a centered dialog fragment. show packs the popup into the
 * fragment arguments, and onViewCreated reads it back. onViewCreated then sizes the image from the
 * popup's dimensions or a screen-based default and loads it. Tapping the image opens the popup's
 * target through the router and closes the dialog, while the close icon only closes it. onStart
 * restyles the window as a transparent, unpadded, content-sized box in the center of the screen.
 */
package cc.zenbefen.dongjia.goods.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.NewComerGoodsPopup;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

public class NewerPopupDialog extends DialogFragment {
    private final static String TAG = "NewerPopupDialog";
    public final static String ARG_POPUP = "popup";

    /**
     * A null popup yields empty arguments. The dialog still shows, but no image is loaded and a
     * tap only dismisses it.
     */
    public static void show(FragmentManager fm, NewComerGoodsPopup popup) {
        Bundle bundle = new Bundle();
        if (popup != null) {
            bundle.putParcelable(ARG_POPUP, popup);
        }

        NewerPopupDialog dialog = new NewerPopupDialog();
        dialog.setArguments(bundle);
        dialog.show(fm, TAG);
    }

    private ImageView newerImageView;
    private ImageView closeImageView;
    private NewComerGoodsPopup popup;

    /**
     * Each early return leaves the default window style in place.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() == null) {
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        if (getArguments() == null) {
            return;
        }
            // Clearing the background and the decor padding makes the layout's own shape the whole
            // visible dialog.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attrs =window. getAttributes();
            attrs.horizontalMargin = 0;
            attrs.verticalMargin = 0;
            attrs.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attrs.gravity = Gravity.CENTER;
            window.setAttributes(attrs);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.goods_detail_newer_popup_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on the arguments set by show; popup is null when show was given null.
        popup = getArguments().getParcelable(ARG_POPUP);
        newerImageView = view.findViewById(R.id.iv_newer);
        closeImageView = view.findViewById(R.id.iv_close );
        // Clicks are bound before the null checks, so both views respond even when there is no
        // image.
        newerImageView.setOnClickListener(v -> {
            if (popup != null) {
                Router.getInstance()
                        .open(popup.getAddrType(), popup.getAddr())
                        .start(getActivity());
            }
            dismissAllowingStateLoss();
        });
        closeImageView.setOnClickListener(this::onCloseClicked);
        if (popup == null) {
            return;
        }
        final NewComerGoodsPopup.ImageBean imageBean = popup.getImage();
        if (imageBean == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) newerImageView.getLayoutParams();
        // A missing size counts as 0, which sends the layout to the fallback branch.
        int width = imageBean.getWidth() == null ? 0 : imageBean.getWidth();
        int height = imageBean.getHeight() == null ? 0 : imageBean.getHeight();
        if (width > 0 && height > 0) {
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            // The fallback uses 60% of the screen width with a 6:8 width-to-height ratio. On a
            // 1080-pixel screen the width is 648 and the height is 648 / 6 * 8 = 864.
            width = (int) (ScreenUtil.getScreenWidth() * 0.6);
            layoutParams.width = width;
            layoutParams.height = (int) (width * 1f / 6 * 8);
        }
        newerImageView.setLayoutParams(layoutParams);

        // fitCenter scales the image to fit inside those bounds without cropping.
        ImageLoader.with(this)
                .load(imageBean.getUrl())
                .fitCenter()
                .into(newerImageView);
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even after the host's state has been saved.
     */
    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }
}
