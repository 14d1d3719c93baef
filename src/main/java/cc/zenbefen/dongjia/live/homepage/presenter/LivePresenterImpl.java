/*
 * Pages the user's booked lives into a view: refresh and retry fetch page 1, loadMore fetches the
 * page after the last one that loaded, and each successful reply becomes LiveFeedModel items. Page
 * 1 replaces the list, and an empty page 1 also shows the empty hint; any later page is appended.
 * The view and pending requests are dropped together when the bound lifecycle reaches ON_DESTROY.
 */
package cc.zenbefen.dongjia.live.homepage.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.data.network.bean.live.LiveHomeBookLiveBean;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.api.LiveHomeRepository;
import cc.zenbefen.dongjia.live.homepage.model.LiveFeedModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Subscribed lives: pages the lives the user booked.
 */
public class LivePresenterImpl implements Contract.SubscribeLivePresenter {

    /**
     * Shared with the repository, so clearing it on destroy disposes whatever requests the
     * repository added to it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LiveHomeRepository repository = LiveHomeRepository.create(disposables);
    private Contract.SubscribeLiveView view;
    /**
     * Last page that loaded successfully, and it moves only on success. After pages 1 and 2 load,
     * loadMore asks for 3; if 3 fails, this stays 2 and the next loadMore asks for 3 again.
     */
    private int page = 1;

    @Override
    public void attachView(Contract.SubscribeLiveView view) {
        this.view = view;
    }

    @Override
    public void bindLifecycle(LifecycleOwner owner) {
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposables.clear();
                view = null;
            }
        });
    }

    @Override
    public void refresh() {
        loadPage(1);
    }

    @Override
    public void retry() {
        loadPage(1);
    }

    @Override
    public void loadMore() {
        loadPage(page + 1);
    }

    private void loadPage(final int page) {
        repository.listBookedLives(page, result -> {
            // The reply can arrive after ON_DESTROY nulled the view; it is then ignored and the
            // page number is not moved.
            if (view == null) {
                return;
            }
            if (!result.success) {
                view.showToast(result.error == null ? null : result.error.message);
                return;
            }
            this.page = page;
            List<LiveFeedModel> lives = new ArrayList<>();
            if (result.data != null) {
                for (LiveHomeBookLiveBean bean : result.data) {
                    lives.add(new LiveFeedModel(bean));
                }
            }
            if (page > 1) {
                view.appendLives(lives);
                return;
            }
            view.replaceLives(lives);
            if (lives.isEmpty()) {
                view.showEmptyLiveHint();
            }
        });
    }
}
