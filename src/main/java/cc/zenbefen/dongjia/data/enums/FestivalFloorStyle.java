/*
 * Maps the three floor layouts to the codes 1, 2 and 3 through get(), so THREE_WITH_THREE gives 3
 * while its ordinal is 2.
 */
package cc.zenbefen.dongjia.data.enums;

public enum FestivalFloorStyle {

    /**
     * 1拽2
     */
    ONE_WITH_MORE(1),

    /**
     * 2拽2
     */
    TWO_WITH_TWO(2),

    /**
     * 3拽3
     */
    THREE_WITH_THREE(3);

    private Integer code;

    FestivalFloorStyle(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}
