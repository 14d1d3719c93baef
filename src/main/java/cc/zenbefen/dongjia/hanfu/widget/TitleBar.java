/*
 * Wraps a title bar that is already inflated in a layout: its three views are looked up by id
 * once, and the setters fill them. Each setter returns this so calls can chain, and build simply
 * returns the same object. A view missing from the layout is skipped without error.
 */
package cc.zenbefen.dongjia.hanfu.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.hanfu.R;

/**
 * 标题栏: 对布局中的标题栏 (左按钮 iv_left, 标题 tv_title, 右按钮 iv_right) 设置内容
 */
public class TitleBar {

    private final View root;
    private final TextView titleView;
    private final ImageView leftButton;
    private final ImageView rightButton;

    private TitleBar(View root) {
        this.root = root;
        // findViewById gives null when the layout lacks the id; setTitle and bind check for that.
        this.titleView = root.findViewById(R.id.tv_title);
        this.leftButton = root.findViewById(R.id.iv_left);
        this.rightButton = root.findViewById(R.id.iv_right);
    }

    public static TitleBar with(View root) {
        return new TitleBar(root);
    }

    /**
     * 与 {@link #with(View)} 相同
     */
    public static TitleBar attach(View root) {
        return with(root);
    }

    public TitleBar setTitle(int resId) {
        // Resolves the string resource through the root view's context.
        return setTitle(root.getContext().getString(resId));
    }

    public TitleBar setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public TitleBar setLeftButton(int icon, View.OnClickListener listener) {
        bind(leftButton, icon, listener);
        return this;
    }

    /**
     * 与 {@link #setLeftButton(int, View.OnClickListener)} 相同
     */
    public TitleBar setBackButton(int icon, View.OnClickListener listener) {
        return setLeftButton(icon, listener);
    }

    public TitleBar setRightButton(int icon, View.OnClickListener listener) {
        bind(rightButton, icon, listener);
        return this;
    }

    public TitleBar build() {
        return this;
    }

    /**
     * Shared by both side buttons; a null button means the layout has no such view.
     */
    private static void bind(ImageView button, int icon, View.OnClickListener listener) {
        if (button == null) {
            return;
        }
        // A button becomes visible only when set; otherwise it keeps the visibility from the
        // layout.
        button.setVisibility(View.VISIBLE);
        button.setImageResource(icon);
        button.setOnClickListener(listener);
    }
}
