/*
 * Builds an ActionButtonsHolder whose btn1, btn2 and btn3 buttons are ButtonBuilders. Screens get
 * setters that return the builder type, plus the style names bordered() and solid(). The
 * constructor swaps these builders in for the base primary, secondary, tertiary and contact
 * buttons.
 */
package cc.zenbefen.dongjia.widget.holder;

import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.holders.ActionButtonsHolder;

/**
 * 旧订单详情底部的操作按钮，同 ActionButtonsHolder：右边是主按钮（btn1），中间是次按钮（btn2），左边 btn3。
 * clear() 隐藏全部按钮。
 */
public class ActionBar extends ActionButtonsHolder {

    public ButtonBuilder rightButton;
    public ButtonBuilder centerButton;
    public ButtonBuilder leftButton;

    public ActionBar(View itemView) {
        super(itemView);
        rightButton = new ButtonBuilder((TextView) itemView.findViewById(R.id.btn1));
        centerButton = new ButtonBuilder((TextView) itemView.findViewById(R.id.btn2));
        leftButton = new ButtonBuilder((TextView) itemView.findViewById(R.id.btn3));
        // Without this reassignment, reset() would clear the base's own ActionButton objects. The
        // builders would keep their stored text and show the button again on their next apply().
        // countdownButton stays the base's.
        primaryButton = rightButton;
        secondaryButton = centerButton;
        tertiaryButton = leftButton;
        contactButton = leftButton;
    }

    public static class ButtonBuilder extends ActionButton {

        public ButtonBuilder(TextView view) {
            super(view);
        }

        @Override
        public ButtonBuilder setText(String text) {
            super.setText(text);
            return this;
        }

        @Override
        public ButtonBuilder setOnClickListener(View.OnClickListener clickListener) {
            super.setOnClickListener(clickListener);
            return this;
        }

        /**
         * 灰色边框的按钮
         */
        public ButtonBuilder bordered() {
            styleNormal();
            return this;
        }

        /**
         * 实心的主按钮
         */
        public ButtonBuilder solid() {
            stylePrimary();
            return this;
        }
    }
}
