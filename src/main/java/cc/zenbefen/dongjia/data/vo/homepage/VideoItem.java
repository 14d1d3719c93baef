package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * 视频列表中的一个视频：点击按 type/target 跳转（字段同 HotPlayBackItem）
 */
public class VideoItem extends HotPlayBackItem {
}
