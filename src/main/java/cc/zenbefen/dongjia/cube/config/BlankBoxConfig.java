package cc.zenbefen.dongjia.cube.config;

/**
 * 空白配置
 */

public class BlankBoxConfig extends BoxStyle {
}
