/*
 * Drives a title bar's back icon, title and one right slot, looking each child up by id and
 * null-checking it before every use. The constructor sets the default state: the back icon is
 * shown and finishes the enclosing Activity, and both right views are hidden. The right slot holds
 * text or an icon, never both, because setRightText and setRightIcon each hide the other view
 * first. Several methods are other names that forward to one implementation, such as the
 * back-listener setters and the two setRightButton overloads.
 */
package cc.zenbefen.dongjia.widget.holders;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;

/**
 * Drives a screen's title bar (the title_layout view): left back icon, centred title, and a right
 * slot that shows either a text or an icon. Back finishes the screen until a back listener is
 * set. Every setter returns the holder, so calls chain. Views the bar does not hold are skipped.
 */
public class TitleBarHolder {

    private final View titleLayout;
    private final ImageView leftIcon;
    private final TextView titleView;
    private final ImageView rightIcon;
    private final TextView rightTextView;

    public TitleBarHolder(View titleLayout) {
        this.titleLayout = titleLayout;
        leftIcon = titleLayout.findViewById(R.id.iv_left_title_layout);
        titleView = titleLayout.findViewById(R.id.tv_title_title_layout);
        rightIcon = titleLayout.findViewById(R.id.iv_right_title_layout);
        rightTextView = titleLayout.findViewById(R.id.tv_right_title_layout);
        withLeftButton();
        // This is the default back action. Any later back or left listener setter replaces it,
        // since a view holds only one click listener.
        setLeftClickListener(v -> finishScreen());
        // Both right views start hidden, so a screen that never sets the right slot shows nothing
        // there.
        hide(rightIcon);
        hide(rightTextView);
    }

    public TitleBarHolder setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public TitleBarHolder setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
        return this;
    }

    /**
     * Colours the title and the right text.
     */
    public TitleBarHolder setTextColor(int color) {
        setTitleColor(color);
        return setRightTextColor(color);
    }

    public TitleBarHolder setTitleAlpha(float alpha) {
        if (titleView != null) {
            titleView.setAlpha(alpha);
        }
        return this;
    }

    public TitleBarHolder setBackgroundColor(int color) {
        // Unlike the child views, titleLayout is not null-checked; the constructor already
        // dereferences it.
        titleLayout.setBackgroundColor(color);
        return this;
    }

    /**
     * For screens drawn under a translucent status bar: the bar is padded down by the status bar
     * height so its content stays below it.
     */
    public TitleBarHolder setTranslucent(boolean translucent) {
        int top = 0;
        if (translucent) {
            // getIdentifier returns 0 when the platform dimension is absent, which leaves the top
            // padding at 0. Passing false also sets the top padding to 0, replacing any top
            // padding the layout declared. Left, right and bottom padding are kept.
            int id = titleLayout.getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? titleLayout.getResources().getDimensionPixelSize(id) : 0;
        }
        titleLayout.setPadding(titleLayout.getPaddingLeft(), top, titleLayout.getPaddingRight(),
                titleLayout.getPaddingBottom());
        return this;
    }

    // ---- left ----

    /**
     * Shows the back icon.
     */
    public TitleBarHolder withLeftButton() {
        show(leftIcon);
        return this;
    }

    public TitleBarHolder hideBack() {
        hide(leftIcon);
        return this;
    }

    public TitleBarHolder setLeftClickListener(View.OnClickListener listener) {
        if (leftIcon != null) {
            leftIcon.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBarHolder setOnBackClickListener(View.OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    public TitleBarHolder setBackClickListener(View.OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    public TitleBarHolder setBackListener(View.OnClickListener listener) {
        return setLeftClickListener(listener);
    }

    /**
     * Shows the icon again even after hideBack(), and replaces the click listener, including the
     * default finish.
     */
    public TitleBarHolder setLeftIcon(int iconRes, View.OnClickListener listener) {
        if (leftIcon != null) {
            show(leftIcon);
            leftIcon.setImageResource(iconRes);
            leftIcon.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBarHolder setLeftButton(int iconRes, View.OnClickListener listener) {
        return setLeftIcon(iconRes, listener);
    }

    // ---- right ----

    /**
     * Shows text in the right slot; null text hides the slot.
     */
    public TitleBarHolder setRightText(CharSequence text, View.OnClickListener listener) {
        hide(rightIcon);
        if (rightTextView != null) {
            // The listener below is attached in both branches, so it stays on the view even while
            // null text keeps it hidden.
            if (text == null) {
                hide(rightTextView);
            } else {
                show(rightTextView);
                rightTextView.setText(text);
            }
            rightTextView.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBarHolder setRightButton(CharSequence text, View.OnClickListener listener) {
        return setRightText(text, listener);
    }

    public TitleBarHolder setRightTextColor(int color) {
        if (rightTextView != null) {
            rightTextView.setTextColor(color);
        }
        return this;
    }

    /**
     * Shows an icon in the right slot instead of text.
     */
    public TitleBarHolder setRightIcon(int iconRes, View.OnClickListener listener) {
        // Hiding the text first keeps the slot to one view; setRightText hides the icon in the
        // same way.
        hide(rightTextView);
        if (rightIcon != null) {
            show(rightIcon);
            rightIcon.setImageResource(iconRes);
            rightIcon.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * An int argument selects this icon form, and a CharSequence selects the setRightText
     * overload.
     */
    public TitleBarHolder setRightButton(int iconRes, View.OnClickListener listener) {
        return setRightIcon(iconRes, listener);
    }

    private void finishScreen() {
        Context context = titleLayout.getContext();
        // A view's context may be a ContextWrapper around the Activity, so wrappers are unwrapped
        // until an Activity appears. If the chain ends at a non-wrapper that isn't an Activity,
        // back does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * show and hide ignore null, so a layout that lacks some title-bar child still works.
     */
    private static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
