package cc.zenbefen.dongjia.ordermanager.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of v4/activity/freeOrder/popup. The popup shows only when beanCount is above 0.
 */
public class FreeOrderPopup extends FreeOrderBean {
    @SerializedName("beanCount")
    private Integer beanCount;

    public Integer getBeanCount() {
        return beanCount;
    }
}
