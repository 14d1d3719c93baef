/*
 * Maps selection states to integer codes through get(), starting at zero: PART is 0 and ALL is 1.
 */
package cc.zenbefen.dongjia.data.enums;

public enum SelectType {

    /**
     * 部分勾选
     */
    PART(0),

    /**
     * 全部勾选
     */
    ALL(1);

    private Integer code;

    SelectType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}
