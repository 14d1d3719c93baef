package cc.zenbefen.dongjia.cube.config;

/**
 * 普通容器配置
 */

public class PlainBoxConfig extends BoxStyle {
}
