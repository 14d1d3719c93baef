/*
 * Finds the back button, title and right button once, in the constructor, so views added to the
 * toolbar later are not seen. The back and title setters use the found child view and fall back to
 * the Toolbar's own navigation or title only when that child is absent; the right button has no
 * fallback. Every other setter is an alias that forwards to setOnBackClickListener, setTitle,
 * setRightText or setOnRightClickListener.
 */
package cc.zenbefen.dongjia.common.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cc.zenbefen.dongjia.R;

/**
 * Drives a screen's toolbar: the back button (btnToolbarBack, or the navigation icon of a
 * Toolbar), the title (tvToolbarTitle, or the Toolbar title) and the right-hand text button
 * (btnToolbarRight). Setters return the helper, so calls chain; parts the toolbar does not hold
 * are skipped.
 */
public class ToolbarHelper {

    public final View toolbar;
    /**
     * Each of these is null when the toolbar has no child with that id; every setter checks before
     * use.
     */
    private final View backButton;
    private final TextView titleView;
    private final TextView rightButton;

    public ToolbarHelper(View toolbar) {
        this.toolbar = toolbar;
        backButton = toolbar.findViewById(R.id.btnToolbarBack);
        titleView = toolbar.findViewById(R.id.tvToolbarTitle);
        rightButton = toolbar.findViewById(R.id.btnToolbarRight);
    }

    public ToolbarHelper setOnBackClickListener(View.OnClickListener listener) {
        // A found btnToolbarBack takes precedence even when the view is a Toolbar, so the
        // navigation icon listener is then never set.
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        } else if (toolbar instanceof Toolbar) {
            ((Toolbar) toolbar).setNavigationOnClickListener(listener);
        }
        return this;
    }

    public ToolbarHelper setBackClickListener(View.OnClickListener listener) {
        return setOnBackClickListener(listener);
    }

    public ToolbarHelper setNavigationOnClickListener(View.OnClickListener listener) {
        return setOnBackClickListener(listener);
    }

    public ToolbarHelper setNavigationClickListener(View.OnClickListener listener) {
        return setOnBackClickListener(listener);
    }

    public ToolbarHelper setTitle(CharSequence title) {
        // As with the back button, a found tvToolbarTitle is used and the Toolbar's own title
        // stays untouched.
        if (titleView != null) {
            titleView.setText(title);
        } else if (toolbar instanceof Toolbar) {
            ((Toolbar) toolbar).setTitle(title);
        }
        return this;
    }

    public ToolbarHelper setTitle(int titleRes) {
        // Resolves the string with the toolbar's context; getText keeps any styling in the
        // resource.
        return setTitle(toolbar.getContext().getText(titleRes));
    }

    public ToolbarHelper setTitleText(CharSequence title) {
        return setTitle(title);
    }

    /**
     * Shows the right-hand button with this text.
     */
    public ToolbarHelper setRightText(CharSequence text) {
        if (rightButton != null) {
            // The button is made visible on every call and is never hidden again here, so even an
            // empty text leaves it showing.
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText(text);
        }
        return this;
    }

    public ToolbarHelper setRightText(int textRes) {
        return setRightText(toolbar.getContext().getText(textRes));
    }

    public ToolbarHelper setMenuText(CharSequence text) {
        return setRightText(text);
    }

    public ToolbarHelper setOnRightClickListener(View.OnClickListener listener) {
        if (rightButton != null) {
            // Without a right button, the listener is dropped silently.
            rightButton.setOnClickListener(listener);
        }
        return this;
    }

    public ToolbarHelper setRightClickListener(View.OnClickListener listener) {
        return setOnRightClickListener(listener);
    }

    public ToolbarHelper setMenuOnClickListener(View.OnClickListener listener) {
        return setOnRightClickListener(listener);
    }

    public ToolbarHelper setMenuClickListener(View.OnClickListener listener) {
        return setOnRightClickListener(listener);
    }
}
