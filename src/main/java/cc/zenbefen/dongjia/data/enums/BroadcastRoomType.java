/*
 * Maps the day and night room kinds to the integer codes 1 and 2, which callers read through
 * get().
 */
package cc.zenbefen.dongjia.data.enums;

public enum BroadcastRoomType {

    /**
     * 白天房间
     */
    DAY(1),

    /**
     * 夜间房间
     */
    NIGHT(2);

    private final Integer code;

    BroadcastRoomType(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}
