/*
 * Styles its own dialog window each time it starts, using overridable hooks. onStart first records
 * the activity's visible display frame in screenWidth and screenHeight. It then applies, in order,
 * gravity, layout params, background, dim amount and size, so subclasses change the look by
 * overriding a hook rather than onStart. The defaults give a top-anchored, full-width,
 * content-height window with a transparent background and no dimming.
 */
package cc.zenbefen.dongjia.ui.fragment;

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
import androidx.fragment.app.DialogFragment;

import cc.zenbefen.dongjia.R;

import butterknife.ButterKnife;

public class BaseDialogFragment extends DialogFragment {

    View dialogView;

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
        // The visible display frame leaves out areas covered by system decorations such as the
        // status bar, so the stored size is the usable area, not the physical screen.
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        screenWidth = rect.width();
        screenHeight = rect.height();

        Window window = getDialog().getWindow();
        window.setGravity(getGravity());
        WindowManager.LayoutParams params = getWindowParams(window);
        // A subclass may return null to leave the window's current attributes as they are.
        if(params!=null)
            window.setAttributes(params);
        window.setBackgroundDrawable(getBackgroundDrawable());
        window.setDimAmount(getDimAmount());
        // setLayout runs after setAttributes, so the resolved size wins over any width or height
        // in the returned params; with the defaults, a 1080-pixel-wide frame gives a window 1080
        // pixels wide with WRAP_CONTENT height.
        window.setLayout(resolveWidth(screenWidth),resolveHeight(screenHeight));
    }

    protected WindowManager.LayoutParams getWindowParams(Window window){
        return window.getAttributes();
    }
    protected Drawable getBackgroundDrawable(){
        return new ColorDrawable(Color.TRANSPARENT);
    }

    protected void applyWindowStyle(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0f);
    }

    protected int getGravity(){
        return Gravity.TOP;
    }

    protected int resolveWidth(int screenWidth){
        return screenWidth;
    }

    /**
     * The default ignores the measured height and wraps content; subclasses override this to size
     * from it.
     */
    protected int resolveHeight(int height){
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected float getDimAmount(){
        return 0.0f;
    }

    /**
     * Share of the screen width the older dialogs ask for.
     */
    protected float getWidthRatio(){
        return 1.0f;
    }

    /**
     * Binds the dialog's annotated views in the given content view.
     */
    public void bindViews(View view) {
        ButterKnife.bind(this, view);
    }


    @Override
    public int getTheme() {
        return R.style.base_dialog;

    }
}
