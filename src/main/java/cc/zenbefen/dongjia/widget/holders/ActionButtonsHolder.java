package cc.zenbefen.dongjia.widget.holders;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;

/**
 * The action buttons at the bottom of an older order row: primary, secondary and tertiary
 * buttons and a countdown label. Each is driven by an ActionButton that keeps its settings until
 * apply().
 */
public class ActionButtonsHolder extends BaseViewHolder {

    public ActionButton primaryButton;
    public ActionButton secondaryButton;
    public ActionButton tertiaryButton;
    public ActionButton countdownButton;

    /**
     * The contact button of the older order rows: the tertiary slot.
     */
    public ActionButton contactButton;

    public ActionButtonsHolder(View itemView) {
        super(itemView);
        primaryButton = new ActionButton((TextView) itemView.findViewById(R.id.btn1));
        secondaryButton = new ActionButton((TextView) itemView.findViewById(R.id.btn2));
        tertiaryButton = new ActionButton((TextView) itemView.findViewById(R.id.btn3));
        countdownButton = new ActionButton((TextView) itemView.findViewById(R.id.tv_label));
        contactButton = tertiaryButton;
    }

    /**
     * Same as reset().
     */
    public void clear() {
        reset();
    }

    /**
     * Hides every button and drops its listener.
     */
    public void reset() {
        primaryButton.setText((String) null).setOnClickListener((View.OnClickListener) null).apply();
        secondaryButton.setText((String) null).setOnClickListener((View.OnClickListener) null).apply();
        tertiaryButton.setText((String) null).setOnClickListener((View.OnClickListener) null).apply();
        countdownButton.setText((String) null).setOnClickListener((View.OnClickListener) null).apply();
    }

    public static class ActionButton {
        String text;
        View.OnClickListener clickListener;
        /**
         * 0 means no background.
         */
        int backgroundRes;
        int textColor = Color.parseColor("#FF222222");
        final TextView view;

        public ActionButton(TextView view) {
            this.view = view;
        }

        public ActionButton setText(String text) {
            this.text = text;
            return this;
        }

        public ActionButton setOnClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * White text on red: the main action (pay).
         */
        public ActionButton stylePrimary() {
            textColor = Color.WHITE;
            backgroundRes = R.drawable.order_btn_rounded_bg_red_enable_disable;
            return this;
        }

        /**
         * Red text in a red frame.
         */
        public ActionButton styleAccent() {
            textColor = Color.parseColor("#c63535");
            backgroundRes = R.drawable.order_btn_stroke_corner_red_2;
            return this;
        }

        /**
         * Dark text in a gray frame.
         */
        public ActionButton styleNormal() {
            textColor = Color.parseColor("#FF222222");
            backgroundRes = R.drawable.btn_stroke_corner_gray;
            return this;
        }

        /**
         * Red text without a frame (countdowns, hints).
         */
        public ActionButton styleTip() {
            textColor = Color.parseColor("#c63535");
            backgroundRes = 0;
            return this;
        }

        /**
         * Same as stylePrimary().
         */
        public ActionButton asPrimary() {
            return stylePrimary();
        }

        /**
         * Same as styleNormal(): the secondary actions are framed in gray.
         */
        public ActionButton asSecondary() {
            return styleNormal();
        }

        /**
         * Same as apply().
         */
        public void show() {
            apply();
        }

        public Context getContext() {
            return view.getContext();
        }

        /**
         * Empty text hides the button; else shows text, style and listener.
         */
        public void apply() {
            if (StringUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
                return;
            }
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            view.setTextColor(textColor);
            if (backgroundRes != 0) {
                view.setBackgroundResource(backgroundRes);
            } else {
                view.setBackground(null);
            }
            view.setOnClickListener(clickListener);
        }
    }
}
