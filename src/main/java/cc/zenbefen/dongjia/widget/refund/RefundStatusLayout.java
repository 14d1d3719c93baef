/*
 * Builds a refund status header from a status line, an optional subtitle and a LabelGridView
 * holding the refusal reason with its images. Callers set each part separately.
 * LabelGridView.initAttributes calls reset, which hides the grid's label and images until
 * setRefuseReason fills them.
 */
package cc.zenbefen.dongjia.widget.refund;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.widget.FrameLayoutBase;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class RefundStatusLayout extends FrameLayoutBase {

    TextView statusText;
    TextView subtitleText;

    LabelGridView labelGrid;

    public RefundStatusLayout(Context context) {
        super(context);
    }

    public RefundStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_refund_status_title, this);

        statusText = (TextView) findView(R.id.tv_status);
        subtitleText = (TextView) findView(R.id.tv_hint_subtitle);
        labelGrid = (LabelGridView) findView(R.id.layout_label_grid_refuse);
    }

    public void setStatus(CharSequence charSequence){
        statusText.setText(charSequence);
    }

    /**
     * Empty input hides the subtitle and leaves its old text in place; non-empty input shows it
     * with the new text.
     */
    public void setSubtitle(CharSequence charSequence){
        if(StringUtils.isEmpty(charSequence)){
            subtitleText.setVisibility(subtitleText.GONE);
            VdsAgent.onSetViewVisibility(subtitleText, subtitleText.GONE);
        }else{
            subtitleText.setVisibility(subtitleText.VISIBLE);
            VdsAgent.onSetViewVisibility(subtitleText, subtitleText.VISIBLE);
            subtitleText.setText(charSequence);
        }
    }

    /**
     * The reason is formatted into the refund_result_refuse_reason string through
     * getFormattedString. An empty reason leaves the label's previous text and visibility
     * unchanged. The image list always replaces the grid's contents, and an empty list hides the
     * grid.
     */
    public void setRefuseReason(CharSequence refuseReason, List<String> refuseImgUrls){
        labelGrid.setTextColorResource(R.color.color_333333);
        if(!StringUtils.isEmpty(refuseReason)){
            CharSequence chs = getFormattedString(R.string.refund_result_refuse_reason, refuseReason);
            labelGrid.setText(chs);
        }
        labelGrid.setAdapter(refuseImgUrls);
    }



}
