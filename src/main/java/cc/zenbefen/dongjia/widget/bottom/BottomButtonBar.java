/*
 * Gives four action buttons of the order manager's ActionButtonsHolder position names and wraps
 * each in a ButtonItem. A ButtonItem's setters return the item, so text, style and listener calls
 * chain before show(). Every ButtonItem call is passed straight to the underlying ActionButton, so
 * any state kept between setText and show lives there.
 */
package cc.zenbefen.dongjia.widget.bottom;

import android.content.Context;
import android.view.View;

import cc.zenbefen.dongjia.ordermanager.adapter.ActionButtonsHolder;

/**
 * The buttons at the bottom of the older buyer order detail (ActionButtonsHolder): right, middle
 * and left, and an extra text button. reset() hides them all.
 */
public class BottomButtonBar {

    /**
     * The style names map onto the holder's own: styleNormal to setGrayStyle, styleAccent to
     * setRedStyle, styleSolid to setWhiteRedStyle.
     */
    public static class ButtonItem {
        private final ActionButtonsHolder.ActionButton button;

        ButtonItem(ActionButtonsHolder.ActionButton button) {
            this.button = button;
        }

        public Context getContext() {
            return button.getContext();
        }

        public ButtonItem setText(String text) {
            button.setText(text);
            return this;
        }

        public ButtonItem styleNormal() {
            button.setGrayStyle();
            return this;
        }

        public ButtonItem styleAccent() {
            button.setRedStyle();
            return this;
        }

        public ButtonItem styleSolid() {
            button.setWhiteRedStyle();
            return this;
        }

        public ButtonItem setClickListener(View.OnClickListener listener) {
            button.setClickListener(listener);
            return this;
        }

        public void show() {
            button.apply();
        }
    }

    private final ActionButtonsHolder holder;
    public final ButtonItem leftButton;
    public final ButtonItem middleButton;
    public final ButtonItem rightButton;
    public final ButtonItem extraButton;

    public BottomButtonBar(View view) {
        holder = new ActionButtonsHolder(view);
        // The slots map in order: left to firstAction, middle to secondAction, right to
        // thirdAction, extra to fourthAction.
        leftButton = new ButtonItem(holder.firstAction);
        middleButton = new ButtonItem(holder.secondAction);
        rightButton = new ButtonItem(holder.thirdAction);
        extraButton = new ButtonItem(holder.fourthAction);
    }

    public void reset() {
        holder.refresh();
    }
}
