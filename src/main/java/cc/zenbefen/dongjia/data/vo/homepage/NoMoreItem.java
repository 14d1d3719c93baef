package cc.zenbefen.dongjia.data.vo.homepage;

/**
 * 列表底部“没有更多了”的占位项
 */
public class NoMoreItem {
}
