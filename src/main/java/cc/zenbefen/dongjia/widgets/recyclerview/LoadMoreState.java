/*
 * Holds which status row a LoadMoreAdapter shows, plus the texts, images and click callbacks those
 * rows display. The seven constants double as RecyclerView view types, all between -1 and -7, so
 * they stay apart from the non-negative item types. getViewType derives the type from state and
 * the emptyFooter flag, and the holders read the getters at bind time.
 */
package cc.zenbefen.dongjia.widgets.recyclerview;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadMoreState {

    /**
     * LOADING and EMPTY fill the whole list; LoadMoreHelper uses EMPTY for no data and for a
     * failure with no data rows. The rest are footer types.
     */
    static final int LOADING = -1;
    static final int EMPTY = -2;
    static final int FOOTER_LOADING = -3;
    static final int FOOTER_END = -4;
    static final int FOOTER_END_EMPTY = -5;
    static final int FOOTER_FAIL_EMPTY = -6;
    static final int FOOTER_FAIL = -7;

    @IntDef({
            LOADING, EMPTY, FOOTER_LOADING, FOOTER_END, FOOTER_END_EMPTY, FOOTER_FAIL, FOOTER_FAIL_EMPTY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadState {
    }

    /**
     * Raw state as set; getViewType may map it to an empty-footer variant.
     */
    private int state = LOADING;

    /**
     * 0 means no image override; holders set an image only for values above 0.
     */
    private int emptyImageRes = 0;

    private String emptyText = "数据为空";

    private String loadingText = "加载中...";

    private String failText = "加载失败,请点击重试";

    private String endText = "已经到底了";

    private String footerEmptyText = "数据为空";

    private int footerEmptyImageRes = 0;

    private OnClickCallback emptyClickListener;

    private OnClickCallback footerClickListener;

    private OnClickCallback retryClickListener;

    /**
     * Switches FOOTER_FAIL and FOOTER_END to their empty-footer views.
     */
    private boolean emptyFooter = false;

    public LoadMoreState() {

    }

    public LoadMoreState(@LoadState int state) {
        this.state = state;
    }

    /**
     * e.g. FOOTER_END with emptyFooter true yields FOOTER_END_EMPTY, -5; with false it stays -4.
     * Other states come back unchanged.
     */
    @LoadState
    public int getViewType() {
        if (state == FOOTER_FAIL) {
            if (this.isEmptyFooter()) {
                return FOOTER_FAIL_EMPTY;
            }
        } else if (state == FOOTER_END) {
            if (this.isEmptyFooter()) {
                return FOOTER_END_EMPTY;
            }
        }
        return state;
    }

    public void setState(@LoadState int state) {
        this.state = state;
    }

    public int getEmptyImageRes() {
        return emptyImageRes;
    }

    public void setEmptyImageRes(@DrawableRes int emptyImageRes) {
        this.emptyImageRes = emptyImageRes;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public String getFailText() {
        return failText;
    }

    public void setFailText(String failText) {
        this.failText = failText;
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String endText) {
        this.endText = endText;
    }

    public void setEmptyFooter(boolean value) {
        this.emptyFooter = value;
    }

    public boolean isEmptyFooter() {
        return emptyFooter;
    }

    public String getFooterEmptyText() {
        return footerEmptyText;
    }

    public void setFooterEmptyText(String footerEmptyText) {
        this.footerEmptyText = footerEmptyText;
    }

    public int getFooterEmptyImageRes() {
        return footerEmptyImageRes;
    }

    public void setFooterEmptyImageRes(int footerEmptyImageRes) {
        this.footerEmptyImageRes = footerEmptyImageRes;
    }

    public OnClickCallback getEmptyClickListener() {
        return emptyClickListener;
    }

    public void setEmptyClickListener(OnClickCallback emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setFooterClickListener(OnClickCallback footerClickListener) {
        this.footerClickListener = footerClickListener;
    }

    public OnClickCallback getFooterClickListener() {
        return footerClickListener;
    }

    public OnClickCallback getRetryClickListener() {
        return retryClickListener;
    }

    public void setRetryClickListener(OnClickCallback retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

}
