/*
 * Fetches hot search words through a SearchRepository tied to this presenter's
 * CompositeDisposable. It stores the default word in SearchBridge and hands the word list to the
 * view. Call bindLifecycle first, so that the owner's destroy clears the requests the repository
 * holds.
 */
package cc.zenbefen.dongjia.homepage.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cc.zenbefen.dongjia.homepage.SearchContract;
import cc.zenbefen.dongjia.homepage.manager.SearchBridge;
import cc.zenbefen.dongjia.search.datamodel.HotWordsResult;
import cc.zenbefen.dongjia.search.repository.SearchRepository;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 加载热门搜索词并交给视图；默认搜索词记到 SearchBridge。
 */
public class SearchPresenterImpl implements SearchContract.SearchPresenter, LifecycleObserver {

    private final SearchContract.SearchView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The repository shares the same container, so onDestroy can clear whatever the repository
     * adds to it.
     */
    private final SearchRepository repository = SearchRepository.newInstance(disposables);

    public SearchPresenterImpl(SearchContract.SearchView view) {
        this.view = view;
    }

    @Override
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // clear() disposes the held requests but leaves the container usable, unlike dispose().
        disposables.clear();
    }

    @Override
    public void loadHotWords() {
        repository.getHotWords(result -> {
            // A failed call or missing data returns here, so the view shows nothing new and keeps
            // what it had.
            if (!result.success || result.data == null) {
                return;
            }
            HotWordsResult words = result.data;
            // Without a default word, the value already in SearchBridge stays unchanged.
            if (words.getDefaultWord() != null) {
                SearchBridge.getInstance().setSearchDefaultWord(words.getDefaultWord().getTitle());
            }
            view.showHotWords(words.getHotWords());
        });
    }
}
