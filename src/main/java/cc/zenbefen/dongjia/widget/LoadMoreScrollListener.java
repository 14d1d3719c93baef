package cc.zenbefen.dongjia.widget;

/**
 * 旧首页列表的加载更多：滚动停在底部时回调，同 homepage.widget.LoadMoreScrollListener。
 */
public class LoadMoreScrollListener extends cc.zenbefen.dongjia.homepage.widget.LoadMoreScrollListener {

    public LoadMoreScrollListener(OnLoadMoreListener listener) {
        super(listener);
    }
}
