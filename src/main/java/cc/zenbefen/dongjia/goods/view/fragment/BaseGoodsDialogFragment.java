/*
 * Makes a dialog fragment size and style its window each time it starts. onStart first stores the
 * activity's visible frame in screenWidth and screenHeight, which subclasses can read. It then
 * applies, in order, the gravity, layout params, background, dim amount and finally width and
 * height, each taken from an overridable hook. Subclasses change the window by overriding those
 * hooks rather than onStart.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.goods.R;

public class BaseGoodsDialogFragment extends DialogFragment {

    View contentView;
    protected int screenWidth;
    protected int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        Rect outRect = new Rect();
        // The visible display frame leaves out areas covered by system decorations such as the
        // status bar, so the stored size is the usable area and not the full screen.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

        screenWidth = outRect.width();
        screenHeight = outRect.height();

        Window window = getDialog().getWindow();
        window.setGravity(getGravity());

        WindowManager.LayoutParams layoutParams = createLayoutParams(window);
        // A subclass can return null here to keep the window's current attributes unchanged.
        if (layoutParams != null) {
            window.setAttributes(layoutParams);
        }
        window.setBackgroundDrawable(createBackgroundDrawable());
        window.setDimAmount(getDimAmount());
        // setLayout runs last, so its width and height replace any size carried by the layout
        // params set above. By default the width is the full visible width and the height wraps
        // the content.
        window.setLayout(resolveWidth(screenWidth), resolveHeight(screenHeight));
    }

    protected WindowManager.LayoutParams createLayoutParams(Window window) {
        return window.getAttributes();
    }

    protected Drawable createBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public int getTheme() {
        return R.style.Goods_DialogFragment;
    }


    /**
     * Applies the same transparent background and zero dim as the hook defaults, but directly to
     * the given window.
     */
    protected void applyTransparentWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0f);
    }

    protected int getGravity() {
        return Gravity.TOP;
    }


    protected int resolveWidth(int screenWidth) {
        return screenWidth;
    }

    /**
     * The passed height is ignored and the dialog wraps its content. A subclass can return a size
     * based on screenHeight instead.
     */
    protected int resolveHeight(int screenHeight) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected float getDimAmount() {
        return 0f;
    }

}
