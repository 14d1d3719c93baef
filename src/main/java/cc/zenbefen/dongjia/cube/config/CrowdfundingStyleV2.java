package cc.zenbefen.dongjia.cube.config;

/**
 * 众筹楼层（第二版）的盒子样式，只用通用属性。
 */
public class CrowdfundingStyleV2 extends BoxStyle {
}
