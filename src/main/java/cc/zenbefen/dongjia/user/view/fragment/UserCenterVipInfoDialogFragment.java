/*
 * Shows a centered, dimmed VIP-info dialog whose poster comes from the file path in the "path"
 * argument. The poster is resized to that image's aspect ratio before loading. The VIP button
 * dismisses the dialog and opens the VIP center, and the cancel button only dismisses it.
 */
package cc.zenbefen.dongjia.user.view.fragment;

import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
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

import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;
import cc.zenbefen.dongjia.user.R;

/**
 * 用户中心VIP信息弹框
 */
public class UserCenterVipInfoDialogFragment extends DialogFragment {

    private ImageView posterImage;
    private View vipButton;
    private View cancelButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Base_Dialog_Center_DimEnabled);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Any exception from showing is printed and swallowed, so a failed show does not crash the
     * caller.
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
        View root = inflater.inflate(R.layout.user_dialog_center_vip_info, container, false);
        posterImage = root.findViewById(R.id.pop_img);
        vipButton = root.findViewById(R.id.btn_vip);
        vipButton.setOnClickListener(this::onVipClick);
        cancelButton = root.findViewById(R.id.iv_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
        // Arguments must be set before display; a missing or empty path leaves the poster unloaded
        // at its layout size.
        String imgPath = getArguments().getString("path");
        if (EmptyUtils.isNotEmpty(imgPath)) {
            loadPoster(imgPath);
        }
        getDialog().setCanceledOnTouchOutside(true);
        return root;
    }

    private void onVipClick(View view) {
        dismiss();
        Router2.from(getActivity()).go("dj://app/vip/center");
    }

    private void onCancelClick(View view) {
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

    /**
     * Reads only the image's width and height from the file. A null path gives an empty Rect, and
     * a file that fails to decode gives -1 for both sizes.
     */
    public static Rect getImageBounds(String path) {
        if (path != null) {
            // Decode only the image size, not the pixels
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return new Rect(0, 0, options.outWidth, options.outHeight);
        } else {
            return new Rect();
        }
    }

    private void loadPoster(String path) {
        Rect imageRect = getImageBounds(path);
        ViewGroup.LayoutParams posterParams = posterImage.getLayoutParams();
        // Keeps the image's aspect ratio at the poster's layout width. For example, a 600x900
        // image in a 300px-wide view gives 900/600*300 = 450px. This relies on the layout giving
        // the poster a fixed pixel width.
        int height = (int) ((float) imageRect.height() / imageRect.width() * posterParams.width);
        posterParams.height = height;
        // Caps the height at the screen height minus 45dp top and bottom. On a 2000px screen at
        // density 3 that is 2000 - 135*2 = 1730px.
        int maxHieght = ScreenUtil.getScreenHeight() - DensityUtils.dp2px(45.0F) * 2;
        if (height >= maxHieght) {
            posterParams.height = maxHieght;
        }
        posterImage.setLayoutParams(posterParams);

        // The image loads into the view only after its size is set.
        ImageLoader.with(getContext()).load(path).into(posterImage);
    }
}
