/*
 * Wraps the five text views of an order row (three buttons, a fourth clickable text and a label)
 * in ActionButton builders, one wrapper per view. Callers set text, style and a click listener on
 * a wrapper and then call apply() to push that state onto its view. Nothing reaches a view until
 * apply() runs. refresh() clears text and listener on all five and applies, which hides every view
 * because empty text means gone. Style fields are not reset, so a later apply() reuses the last
 * colour and background unless a style setter is called again.
 */
package cc.zenbefen.dongjia.ordermanager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.utils.ViewFinder;
import cc.zenbefen.dongjia.ordermanager.view.ViewContextHolder;
import cc.zenbefen.dongjia.widgets.DebouncedClickListener;

public class ActionButtonsHolder extends ViewContextHolder {
    private View rootView;

    public Button firstButton;
    public Button secondButton;
    public Button thirdButton;
    public TextView fourthButton;
    public TextView labelText;

    /**
     * Each wrapper is bound to the view of the same position above and keeps its own pending state
     * for that view.
     */
    public ActionButton firstAction;
    public ActionButton secondAction;
    public ActionButton thirdAction;
    public ActionButton fourthAction;
    public ActionButton labelAction;

    public ActionButtonsHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        firstButton = (Button) ViewFinder.find(itemView, R.id.btn1);
        secondButton = (Button) ViewFinder.find(itemView, R.id.btn2);
        thirdButton = (Button) ViewFinder.find(itemView, R.id.btn3);
        fourthButton = (TextView) ViewFinder.find(itemView, R.id.btn4);
        labelText = (TextView) ViewFinder.find(itemView, R.id.tv_label);
        firstAction = new ActionButton(firstButton);
        secondAction = new ActionButton(secondButton);
        thirdAction = new ActionButton(thirdButton);
        fourthAction = new ActionButton(fourthButton);
        labelAction = new ActionButton(labelText);
    }

    /**
     * A null text makes apply() hide the view and return, so this hides all five. Only text and
     * listener are reset here; html, colour and background carry over to the next bind.
     */
    public void refresh() {
        firstAction.setText((String) null).setClickListener((View.OnClickListener) null).apply();
        secondAction.setText((String) null).setClickListener((View.OnClickListener) null).apply();
        thirdAction.setText((String) null).setClickListener((View.OnClickListener) null).apply();
        fourthAction.setText((String) null).setClickListener((View.OnClickListener) null).apply();
        labelAction.setText((String) null).setClickListener((View.OnClickListener) null).apply();
    }

    /**
     * Mutable builder for one view. Setters store values and return this for chaining, except
     * setBackgroundRes, which returns void.
     */
    public static class ActionButton {
        public static final String RED_COLOR = "#c63535";
        public static final String GRAY_TEXT_COLOR = "#FF222222";

        String text;
        View.OnClickListener clickListener;
        boolean html;
        /**
         * -1 is the "no background" marker; apply() then clears the view's background instead of
         * setting a resource.
         */
        int backgroundRes = -1;
        int textColor = Color.parseColor(GRAY_TEXT_COLOR);
        TextView view;

        public ActionButton(TextView view) {
            this.view = view;
        }

        public TextView getView() {
            return view;
        }

        public ActionButton setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Only this method sets html to true, and no method here sets it back, so after one call
         * this wrapper always parses its text as HTML. Text colour is left unchanged.
         */
        public ActionButton setTransparentStyle() {
            this.html = true;
            this.backgroundRes = R.color.transparent;
            return this;
        }

        public ActionButton setClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        /**
         * Each style preset sets text colour and background together, overwriting whichever preset
         * was applied before.
         */
        public ActionButton setRedStyle() {
            textColor = Color.parseColor(RED_COLOR);
            backgroundRes = R.drawable.order_btn_stroke_corner_red_2;
            return this;
        }
        
        public ActionButton setGrayStyle() {
            textColor = Color.parseColor(GRAY_TEXT_COLOR);
            backgroundRes = R.drawable.order_stroke_gray_btn_s;
            return this;
        }

        public ActionButton setWhiteRedStyle() {
            textColor = Color.WHITE;
            backgroundRes = R.drawable.order_btn_rounded_bg_red_enable_disable;
            return this;
        }

        /**
         * Returns void, so it cannot be chained like the other setters.
         */
        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public ActionButton setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Context getContext() {
            return view.getContext();
        }

        /**
         * If text is empty, the view is hidden and the method returns early. Background, colour
         * and the click listener from the previous apply stay on the hidden view.
         */
        public void apply() {
            if (StringUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
                return;
            }

            if (html) {
                view.setText(Html.fromHtml(text));
            } else {
                view.setText(text);
            }
            view.setVisibility(View.VISIBLE);

            // With the default -1, setBackground(null) removes any background a recycled view
            // still carries.
            if (backgroundRes != -1) {
                view.setBackgroundResource(backgroundRes);
            } else {
                view.setBackground(null);
            }

            view.setTextColor(textColor);

            // Clicks go through a debounced wrapper attached to the view rather than straight to
            // setOnClickListener, and the listener passed may be null.
            DebouncedClickListener.attach(view).setClickListener(clickListener);
        }

    }
}
