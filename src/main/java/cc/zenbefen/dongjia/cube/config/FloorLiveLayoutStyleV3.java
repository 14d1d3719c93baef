package cc.zenbefen.dongjia.cube.config;

/**
 * 直播楼层（第三版）的盒子样式，只用通用属性。
 */
public class FloorLiveLayoutStyleV3 extends BoxStyle {
}
