/*
 * Copies the type and description out of a PayTypeBean into a Serializable value. A null bean
 * throws in the constructor, and type stays a boxed Integer that may be null.
 */
package cc.zenbefen.dongjia.tradeline.pay.model;

import cc.zenbefen.dongjia.data.network.bean.pay.PayTypeBean;

import java.io.Serializable;

/**
 * One pay type offered on the older pay page.
 */
public class PayTypeModel implements Serializable {

    private Integer type;
    private String desc;

    public PayTypeModel(PayTypeBean bean) {
        this.type = bean.getType();
        this.desc = bean.getDesc();
    }

    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
