/*
 * Manages a pair of text buttons, left and right, and the show methods switch their text,
 * visibility, colours and backgrounds among fixed looks. Each method sets only some properties, so
 * the result depends on earlier calls. For example, showBothButtons after showCancelState keeps
 * the left button's cancel text but resets its colour and background. Click listeners are passed
 * straight through to the two buttons.
 */
package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class RefundBtn extends FrameLayoutBase {

    TextView leftButton;
    TextView rightButton;

    public RefundBtn(Context context) {
        super(context);
    }

    public RefundBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_refund_btn, this);

        leftButton = (TextView) findView(R.id.button);
        rightButton = (TextView) findView(R.id.buttonRight);
    }

    public void setLeftText(String text){
        leftButton.setText(text);
    }

    /**
     * The id is resolved as a string resource.
     */
    public void setLeftText(int id){
        leftButton.setText(id);
    }

    public void setLeftBtnOnclickListener(OnClickListener listener){
        leftButton.setOnClickListener(listener);
    }

    public void setRightBtnOnclickListener(OnClickListener listener){
        rightButton.setOnClickListener(listener);
    }

    /**
     * Makes the right button visible with the given text and gives both buttons the gray stroke
     * background and fixed text colours; the left button's visibility is not touched.
     */
    public void setRightText(String text){
        rightButton.setText(text);
        rightButton.setVisibility(rightButton.VISIBLE);
        VdsAgent.onSetViewVisibility(rightButton, rightButton.VISIBLE);
        leftButton.setTextColor(Color.parseColor("#C63535"));
        rightButton.setTextColor(Color.parseColor("#222222"));
        leftButton.setBackgroundResource(R.drawable.stroke_gray_btn_s);
        rightButton.setBackgroundResource(R.drawable.stroke_gray_btn_s);
    }

    /**
     * Shows both buttons, but only the right text is set, so the left keeps whatever text it had.
     */
    public void showBothButtons(String rightText){
        rightButton.setText(rightText);
        leftButton.setVisibility(leftButton.VISIBLE);
        VdsAgent.onSetViewVisibility(leftButton, leftButton.VISIBLE);
        leftButton.setTextColor(Color.parseColor("#CCCCCC"));
        leftButton.setBackgroundResource(R.drawable.stroke_gray_btn_s);
        rightButton.setVisibility(rightButton.VISIBLE);
        VdsAgent.onSetViewVisibility(rightButton, rightButton.VISIBLE);
        rightButton.setTextColor(Color.parseColor("#222222"));
        rightButton.setBackgroundResource(R.drawable.stroke_gray_btn_s);
    }

    /**
     * Hides the right button and turns the left into a filled button with opaque white text and
     * the cancel string.
     */
    public void showCancelState(){
        rightButton.setVisibility(rightButton.GONE);
        VdsAgent.onSetViewVisibility(rightButton, rightButton.GONE);
        leftButton.setBackgroundResource(R.drawable.btn_rounded_bg_red);
        leftButton.setText(R.string.refund_result_btn_cancel);
        leftButton.setTextColor(0xFFFFFFFF);
    }

    /**
     * Same look as showCancelState, with the return-home string instead.
     */
    public void showHomeState(){
        rightButton.setVisibility(rightButton.GONE);
        VdsAgent.onSetViewVisibility(rightButton, rightButton.GONE);
        leftButton.setBackgroundResource(R.drawable.btn_rounded_bg_red);
        leftButton.setText(R.string.text_return_home_page);
        leftButton.setTextColor(0xFFFFFFFF);
    }

    /**
     * Hides the left button and shows the right one with a fixed string. The left button keeps its
     * earlier styling for when it is shown again.
     */
    public void showCustomState(){
        leftButton.setVisibility(leftButton.GONE);
        VdsAgent.onSetViewVisibility(leftButton, leftButton.GONE);
        rightButton.setText(R.string.refund_result_btn_customed);
        rightButton.setVisibility(rightButton.VISIBLE);
        VdsAgent.onSetViewVisibility(rightButton, rightButton.VISIBLE);
        rightButton.setTextColor(Color.parseColor("#222222"));
        rightButton.setBackgroundResource(R.drawable.stroke_gray_btn_s);
    }
}
