/*
 * Sizes and styles the dialog window each time the fragment starts, using the activity's visible
 * display frame as the maximum bounds. onStart measures that frame and stores it in screenWidth
 * and screenHeight. It then applies gravity, layout parameters, background, dim amount, width and
 * height, each taken from an overridable hook. Subclasses change the window by overriding those
 * hooks instead of onStart. With the defaults, the window is transparent, undimmed, full-width,
 * placed at the top and as tall as its content.
 */
package cc.zenbefen.dongjia.homepage.view.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import cc.zenbefen.dongjia.homepage.R;

public abstract class BaseOldBusinessDialogFragment extends BaseHomepageDialogFragment {
    View contentView;
    protected int screenWidth;
    protected int screenHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
        // status bar, so the stored sizes are the area the activity can actually draw in.
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        screenWidth = outRect.width();
        screenHeight = outRect.height();

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(getGravity());
        WindowManager.LayoutParams params = getWindowLayoutParams(dialogWindow);
        if (params != null) {
            // A null from the hook keeps the window's current attributes untouched.
            dialogWindow.setAttributes(params);
        }
        dialogWindow.setBackgroundDrawable(getBackgroundDrawable());
        dialogWindow.setDimAmount(getDimAmount());
        // setLayout runs after setAttributes, so the width and height from the hooks override any
        // size carried in the params.
        dialogWindow.setLayout(getLayoutWidth(screenWidth), getLayoutHeight(screenHeight));
    }

    protected WindowManager.LayoutParams getWindowLayoutParams(Window window) {
        // By default the window's own attributes object is returned, and onStart writes it
        // straight back.
        return window.getAttributes();
    }

    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public int getTheme() {
        return R.style.HomePage_Base_Dialog;
    }

    /**
     * Helper for subclasses; onStart itself does not call it and uses getBackgroundDrawable and
     * getDimAmount instead.
     */
    protected void makeWindowTransparent(Window dialogWindow) {
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        dialogWindow.setBackgroundDrawable(d);
        dialogWindow.setDimAmount(0f);
    }

    protected float getDimAmount() {
        return 0;
    }

    protected int getLayoutHeight(int maxHeight) {
        // Ignores maxHeight by default so the window wraps its content; subclasses can return the
        // measured maximum instead.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int getLayoutWidth(int maxWidth) {
        return maxWidth;
    }

    protected int getGravity() {
        return Gravity.TOP;
    }
}
