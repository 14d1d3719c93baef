package cc.zenbefen.dongjia.custom.datamodel;

/**
 * 进度里上传的一张图片，字段同 CustomImage
 */
public class CustomPhoto extends CustomImage {
}
