package cc.zenbefen.dongjia.im.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cc.zenbefen.dongjia.lib.util.KeyboardUtils;

/**
 * Switches the chat input between the soft keyboard and a panel below the input row (the "+"
 * actions). Tapping an input-mode view toggles the panel, tapping the input field or the hooked
 * content view hides it.
 */
public class InputPanelHelper {

    private final Activity activity;
    private View hookVisibleView;
    private View[] inputModeViews = new View[0];
    private EditText inputView;
    private View inputPanel;
    private OnInputModeViewClickListener listener;

    private InputPanelHelper(Activity activity) {
        this.activity = activity;
    }

    public static InputPanelHelper with(Activity activity) {
        return new InputPanelHelper(activity);
    }

    /**
     * The content above the input row; a touch there closes the panel and the keyboard.
     */
    public InputPanelHelper setHookVisibleView(View view) {
        this.hookVisibleView = view;
        return this;
    }

    public InputPanelHelper setInputModeViews(View[] views) {
        this.inputModeViews = views;
        return this;
    }

    public InputPanelHelper setInputView(EditText view) {
        this.inputView = view;
        return this;
    }

    public InputPanelHelper setInputPanel(View panel) {
        this.inputPanel = panel;
        return this;
    }

    /**
     * Runs before the default toggle; returning true skips the toggle.
     */
    public void setOnInputModeViewClickListener(OnInputModeViewClickListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public InputPanelHelper apply() {
        for (View view : inputModeViews) {
            view.setOnClickListener(this::onInputModeViewClick);
        }
        if (inputView != null) {
            inputView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hidePanel();
                }
                return false;
            });
        }
        if (hookVisibleView != null) {
            hookVisibleView.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    collapse();
                }
                return false;
            });
        }
        return this;
    }

    private void onInputModeViewClick(View v) {
        if (listener != null && listener.onInputModeViewClick(v)) {
            return;
        }
        if (isPanelShown()) {
            hidePanel();
            if (inputView != null) {
                KeyboardUtils.showKeyboard(activity, inputView);
            }
        } else {
            if (inputView != null) {
                KeyboardUtils.hideKeyboardFrom(activity, inputView);
            }
            inputPanel.setVisibility(View.VISIBLE);
        }
    }

    private boolean isPanelShown() {
        return inputPanel != null && inputPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the panel and leaves the keyboard as it is.
     */
    public void hidePanel() {
        if (inputPanel != null) {
            inputPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both the panel and the keyboard.
     */
    public void collapse() {
        hidePanel();
        if (inputView != null) {
            KeyboardUtils.hideKeyboardFrom(activity, inputView);
        }
    }

    public interface OnInputModeViewClickListener {
        boolean onInputModeViewClick(View v);
    }
}
