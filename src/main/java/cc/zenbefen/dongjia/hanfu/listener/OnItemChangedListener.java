package cc.zenbefen.dongjia.hanfu.listener;

/**
 * 滚动中当前项变化: 上一项, 当前项, 与当前项的偏移 (0 表示停在当前项)
 */
public interface OnItemChangedListener {
    void onItemChanged(int last, int current, float offset);
}
