/*
 * Loads topics 15 at a time and routes replies to two LiveData objects: page 1 results go to
 * firstPage, later pages to morePage. refresh and loadMore set page before calling load, and
 * onPageLoaded reads page again when the reply arrives to pick the target.
 */
package cc.zenbefen.dongjia.community.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.community.api.TopicApi;
import cc.zenbefen.dongjia.community.datamodel.TopicBean;
import cc.zenbefen.dongjia.httpnew.response.Result2;

import java.util.List;

/**
 * 话题列表加载
 * 	1.为了方面进行分页操作，拉取下一页的数据使用单独的LiveData对象：morePage
 */
public class TopicListPagingViewModel extends RequestViewModel {
    private static final int PAGE_SIZE = 15;

    // 当前的页数
    private int page = 1;
    // 是否还有更多的数据
    private boolean hasMore = true;

    private final MutableLiveData<Result2<List<TopicBean>>> firstPage = new MutableLiveData<>();
    private final MutableLiveData<Result2<List<TopicBean>>> morePage = new MutableLiveData<>();

    private final TopicApi repository = TopicApi.create(disposables);

    public LiveData<Result2<List<TopicBean>>> getFirstPage() {
        return firstPage;
    }

    public LiveData<Result2<List<TopicBean>>> getMorePage() {
        return morePage;
    }

    /**
     * 刷新
     */
    public void refresh(){
        page = 1;
        load();
    }

    /**
     * 加载下一页
     */
    public void loadMore(){
        page++;
        load();
    }

    private void load(){
        repository.getTopics(page, PAGE_SIZE, this::onPageLoaded);
    }

    private void onPageLoaded(Result2<List<TopicBean>> response){
        // A failure keeps hasMore true so the list can retry; success with 15 items keeps it true,
        // while 9 items sets it false.
        hasMore = !response.success || response.data.size() >= PAGE_SIZE;
        if (page == 1) {
            firstPage.setValue(response);
        } else {
            if (!response.success) {
                // Undoing the increment from loadMore means the next loadMore asks for the same
                // page again; a failure on page 3 returns page to 2.
                page--;
            }
            morePage.setValue(response);
        }
    }

    public boolean getHasMore() {
        return hasMore;
    }
}
