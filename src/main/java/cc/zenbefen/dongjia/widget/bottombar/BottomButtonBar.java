/*
 * Exposes two action buttons of an ActionButtonsHolder, named by position, as chainable
 * ButtonHolders. Each setter forwards to the underlying ActionButton and returns the holder, and
 * show() calls its apply(). reset() forwards to the holder's refresh().
 */
package cc.zenbefen.dongjia.widget.bottombar;

import android.view.View;

import cc.zenbefen.dongjia.ordermanager.adapter.ActionButtonsHolder;

/**
 * The buttons at the bottom of the older order details (ActionButtonsHolder): the main action on
 * the right, a second one on its left. reset() hides both.
 */
public class BottomButtonBar {

    public static class ButtonHolder {
        private final ActionButtonsHolder.ActionButton button;

        ButtonHolder(ActionButtonsHolder.ActionButton button) {
            this.button = button;
        }

        public ButtonHolder styleNormal() {
            button.setGrayStyle();
            return this;
        }

        /**
         * Highlight maps to the holder's setWhiteRedStyle; only the gray and white-red styles are
         * offered here.
         */
        public ButtonHolder styleHighlight() {
            button.setWhiteRedStyle();
            return this;
        }

        public ButtonHolder setText(String text) {
            button.setText(text);
            return this;
        }

        public ButtonHolder setOnClickListener(View.OnClickListener listener) {
            button.setClickListener(listener);
            return this;
        }

        public void show() {
            button.apply();
        }
    }

    private final ActionButtonsHolder holder;
    public final ButtonHolder leftButton;
    public final ButtonHolder rightButton;

    public BottomButtonBar(View view) {
        holder = new ActionButtonsHolder(view);
        // Only secondAction and thirdAction are wrapped, as left and right; this bar leaves
        // firstAction and fourthAction untouched.
        leftButton = new ButtonHolder(holder.secondAction);
        rightButton = new ButtonHolder(holder.thirdAction);
    }

    public void reset() {
        holder.refresh();
    }
}
