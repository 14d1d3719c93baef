/*
 * Holds one process-wide search view and default word through a single static instance.
 * Registering a view builds and hands it a SearchPresenterImpl, and reset clears only the word,
 * leaving the view registered.
 */
package cc.zenbefen.dongjia.homepage.manager;

import cc.zenbefen.dongjia.homepage.SearchContract;
import cc.zenbefen.dongjia.homepage.presenter.SearchPresenterImpl;

/**
 * 搜索入口的共享状态：当前的搜索视图与默认搜索词。视图注册时得到它的 presenter。
 */
public class SearchBridge {

    private static final SearchBridge instance = new SearchBridge();

    private SearchContract.SearchView view;
    private String searchDefaultWord;

    public static SearchBridge getInstance() {
        return instance;
    }

    /**
     * null 注销当前视图。
     */
    public void setView(SearchContract.SearchView view) {
        this.view = view;
        if (view != null) {
            // Each non-null registration creates a new presenter, so registering the same view
            // twice replaces its presenter.
            view.setPresenter(new SearchPresenterImpl(view));
        }
    }

    public String getSearchDefaultWord() {
        return searchDefaultWord;
    }

    public void setSearchDefaultWord(String searchDefaultWord) {
        this.searchDefaultWord = searchDefaultWord;
    }

    /**
     * 首页刷新时清掉上次的默认搜索词，等下次加载热门词时重新取得。
     */
    public void reset() {
        searchDefaultWord = null;
    }
}
