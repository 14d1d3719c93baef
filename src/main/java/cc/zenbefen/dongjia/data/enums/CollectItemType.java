/*
 * Maps collectable item kinds to integer codes through get(): SHARE is 1 and WORKS is 3, and no
 * kind has the code 2.
 */
package cc.zenbefen.dongjia.data.enums;

public enum CollectItemType {

    /**
     * 共享作品
     */
    SHARE(1),

    /**
     * 手艺人作品
     */
    WORKS(3);

    private Integer code;

    CollectItemType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}
