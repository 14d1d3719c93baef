package cc.zenbefen.dongjia.video.adapter;

/**
 * 分享面板顶部的标题行
 */
public class ShareHeaderItem {
}
