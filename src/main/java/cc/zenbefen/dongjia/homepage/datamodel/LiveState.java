/*
 * Pairs live-stream states with the numeric codes 1 to 5, which get returns. No lookup maps a code
 * back to a state.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

public enum LiveState {
    LIVE_NOTICE(1),         //直播预告
    LIVE_STARTED(2),        //直播开播
    LIVE_END(3),            //直播结束
    LIVE_AUCTION_NOTICE(4), //拍卖预告
    LIVE_AUCTION_STARTED(5);//拍卖开拍

    private Integer code;

    LiveState(Integer code) {
        this.code = code;
    }

    public Integer get() {
        return code;
    }
}
