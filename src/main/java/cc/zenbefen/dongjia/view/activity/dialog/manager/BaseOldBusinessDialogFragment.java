/*
 * Lays out its dialog window in onStart from overridable hooks. It first measures the visible
 * frame of the host activity's window, then applies gravity, layout params, background, dim amount
 * and finally size. The defaults are top gravity, a transparent background, no dimming, the full
 * visible width and wrap-content height.
 */
package cc.zenbefen.dongjia.view.activity.dialog.manager;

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

import cc.zenbefen.dongjia.R;

public abstract class BaseOldBusinessDialogFragment extends BaseHomepageDialogFragment {
    /**
     * Width and height of the activity's visible frame (the system top bar excluded). They are
     * refreshed on each onStart, before the size hooks read them.
     */
    protected int displayWidth;

    protected int displayHeight;

    View contentView;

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
        Rect rect = new Rect();
        // 获取Activity 顶部View
        View view = getActivity().getWindow().getDecorView();
        // 获得window可以展示区域，去掉顶部
        view.getWindowVisibleDisplayFrame(rect);
        displayWidth = rect.width();
        displayHeight = rect.height();
        // Expects an attached activity and an existing dialog here; both are used without null
        // checks.
        Window window = getDialog().getWindow();
        window.setGravity(getGravity());
        WindowManager.LayoutParams layoutParams = createLayoutParams(window);
        // Returning null from createLayoutParams keeps the window's current attributes.
        if (layoutParams != null) {
            window.setAttributes(layoutParams);
        }
        window.setBackgroundDrawable(createBackground());
        window.setDimAmount(getDimAmount()); // 使用来调整除对话框窗口外的任何内容的暗量，或者当调整后面的对话框窗口时的暗量。
        // Size is set last, so setLayout overrides any width or height in the layout params. With
        // a 1080x1800 visible frame, the defaults give a layout 1080 wide and wrap-content high.
        int w = getWindowWidth(displayWidth);
        int h = getWindowHeight(displayHeight);
        window.setLayout(w, h);
    }


    /**
     * 创建布局参数
     * @param window 父容器
     * @return 布局参数
     */
    protected WindowManager.LayoutParams createLayoutParams(Window window) {
        return window.getAttributes();
    }

    protected Drawable createBackground() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    /**
     * Sets the same transparent background and zero dim that onStart applies by default; it is for
     * subclass code to call.
     */
    protected void makeWindowTransparent(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.0f);
    }

    protected float getDimAmount() {
        return 0.0f;
    }

    /**
     * 设置窗口高度
     * @param screenHeight 屏幕高度
     * @return 窗口高度
     */
    protected int getWindowHeight(int screenHeight) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 设置窗口宽度
     * @param screenWidth 屏幕宽度
     * @return 窗口宽度
     */
    protected int getWindowWidth(int screenWidth) {
        return screenWidth;
    }

    /**
     * 设置Dialog在窗口的展示位置
     * @return 位置
     */
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getTheme() {
        // Every subclass uses the base_dialog style unless it overrides this.
        return R.style.base_dialog;
    }
}
