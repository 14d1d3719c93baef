package cc.zenbefen.dongjia.custom.datamodel;

/**
 * 定制原料里的一张图片，字段同 CustomImage
 */
public class Pic extends CustomImage {
}
