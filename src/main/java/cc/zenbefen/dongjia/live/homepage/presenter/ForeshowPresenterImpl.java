/*
 * Loads the trailer list page by page into a PreLiveList, which turns each page's days into
 * display rows, and books or cancels a reminder for one trailer. Page 1 clears the list and
 * replaces the view's items; later pages append only the rows they added. start and refresh both
 * load page 1 but pass different flags to setLoading.
 */
package cc.zenbefen.dongjia.live.homepage.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.auction.data.model.PreLiveList;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowContentItem;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

/**
 * Pages the trailers of all live types (v4/live/preList, live type 0) into date and time rows and
 * books or cancels them (v4/live/book/live, v4/live/cancel/book/live). Requests still running when
 * the view's owner is destroyed are dropped.
 */
public class ForeshowPresenterImpl implements Contract.ForeshowPresenter {

    private static final int ALL_LIVE_TYPES = 0;

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LiveRepository repository = LiveRepository.create(disposables);
    /**
     * Accumulates rows across pages. Page 1 clears it, so its contents mirror the rows the view
     * shows.
     */
    private final PreLiveList list = new PreLiveList();
    private Contract.ForeshowView view;
    private int page = 1;

    @Override
    public void attachView(Contract.ForeshowView view) {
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
    public void start() {
        // Must run after attachView, because view is read here without a null check.
        view.setLoading(false);
        loadPage(1);
    }

    @Override
    public void refresh() {
        view.setLoading(true);
        loadPage(1);
    }

    @Override
    public void loadMore() {
        loadPage(page + 1);
    }

    private void loadPage(final int page) {
        repository.listPreLives(ALL_LIVE_TYPES, page, result -> {
            if (view == null) {
                return;
            }
            // The loading and refresh indicators are stopped before the success check, so a failed
            // request does not leave them running.
            view.hideLoading();
            view.setRefreshComplete();
            if (!result.success) {
                // A failure with no error object passes null to showToast.
                view.showToast(result.error == null ? null : result.error.message);
                return;
            }
            // page advances only on success, so a failed loadMore retries the same page.
            this.page = page;
            if (page <= 1) {
                list.clear();
                list.addDays(result.data);
                view.replaceItems(list.getItems());
                if (list.getItems().isEmpty()) {
                    view.showEmpty();
                }
            } else {
                // Only the rows this page added are appended.
                int before = list.getItems().size();
                list.addDays(result.data);
                // Example: with 12 rows before and a page that adds 5, this takes subList(12, 17).
                // The copy detaches the appended rows from the backing list that PreLiveList keeps
                // changing.
                view.appendItems(new ArrayList<>(list.getItems().subList(before, list.getItems().size())));
            }
        });
    }

    @Override
    public void book(final ForeshowContentItem item) {
        repository.bookLive(item.getId(), result -> {
            if (view == null) {
                return;
            }
            if (result.success) {
                // booked is set only after the server accepts the request, so a failed call leaves
                // the row as it was.
                item.setBooked(true);
                view.notifyDataChanged();
                view.showBookSuccess();
            } else {
                view.showBookFailure();
            }
        });
    }

    @Override
    public void cancelBook(final ForeshowContentItem item) {
        repository.cancelBookLive(item.getId(), result -> {
            if (view == null) {
                return;
            }
            if (result.success) {
                item.setBooked(false);
                view.notifyDataChanged();
            } else {
                // A failed cancel shows the server's message, whereas a failed book calls
                // showBookFailure.
                view.showToast(result.error == null ? null : result.error.message);
            }
        });
    }
}
