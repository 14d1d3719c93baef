/*
 * Records the outcome of each refresh or load-more call so a list screen can decide whether to
 * start another; a successful refresh restarts the optional cache, while a successful load-more
 * appends to it.
 */
package cc.zenbefen.dongjia.data.paging;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.data.vo.Status;

import java.util.List;

/**
 * 分页列表的加载状态：刷新状态（refreshStatus）、是否正在加载更多、是否还有下一页。
 * 加载更多成功而列表为空时视为没有更多。
 */
public class LoadStateHolder {

    public final MutableLiveData<Status> refreshStatus = new MutableLiveData<>();
    public final MutableLiveData<Status> loadMoreStatus = new MutableLiveData<>();
    /** 可选的页缓存，由使用方创建 */
    public PageCache cache;

    /**
     * Starts true so that a load-more is allowed before any result has arrived.
     */
    private boolean hasMore = true;

    /**
     * The status is published first, even on failure; only SUCCESS changes hasMore and the cache,
     * so an error keeps the previous hasMore.
     */
    public void onRefreshResult(Status status, List list) {
        refreshStatus.setValue(status);
        if (status == Status.SUCCESS) {
            hasMore = list != null && !list.isEmpty();
            if (cache != null) {
                cache.clear();
                cache.add(list);
            }
        }
    }

    public void onLoadMoreResult(Status status, List list) {
        loadMoreStatus.setValue(status);
        if (status == Status.SUCCESS) {
            hasMore = list != null && !list.isEmpty();
            if (cache != null) {
                cache.add(list);
            }
        }
    }

    /**
     * True only while the last posted status is LOADING; null, before anything is posted, counts
     * as not refreshing.
     */
    public boolean isRefreshing() {
        return refreshStatus.getValue() == Status.LOADING;
    }

    public boolean isLoadingMore() {
        return loadMoreStatus.getValue() == Status.LOADING;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
