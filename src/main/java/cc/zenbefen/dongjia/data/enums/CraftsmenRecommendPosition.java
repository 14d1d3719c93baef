/*
 * Maps the two recommendation slots to integer codes, TOP to 1 and MIDDLE to 2, which callers read
 * through get().
 */
package cc.zenbefen.dongjia.data.enums;

public enum CraftsmenRecommendPosition {

    /** top position */
    TOP(1),

    /** middle position */
    MIDDLE(2);

    private final Integer code;

    CraftsmenRecommendPosition(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }

}
