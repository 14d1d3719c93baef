/*
 * Holds a refund id and an editable text. The text is published through LiveData, while the id is
 * a plain field read on demand.
 */
package cc.zenbefen.dongjia.refund.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;

public class RefundTextViewModel extends DisposableViewModel {

    private MutableLiveData<String> textLiveData = new MutableLiveData<>();
    private long refundId;

    /**
     * 设置文字内容
     */
    public void setText(String text) {
        textLiveData.setValue(text);
    }

    /**
     * 设置退款信息
     *
     * @param id   退款id
     * @param text 文字内容
     */
    public void setRefundInfo(long id, String text) {
        // The id is stored before setText, so an observer triggered by setValue already sees the
        // new id through getRefundId.
        this.refundId = id;
        setText(text);
    }

    public LiveData<String> getTextLiveData() {
        return textLiveData;
    }

    public String getText() {
        // Returns null until the text is first set.
        return textLiveData.getValue();
    }


    public long getRefundId() {
        return refundId;
    }
}
