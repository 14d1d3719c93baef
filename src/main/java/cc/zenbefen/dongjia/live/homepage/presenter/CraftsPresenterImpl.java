/*
 * Loads the subscribed-craftsmen list page by page, and books or cancels one craftsman by updating
 * the model in place and asking the view to redraw. Page 1 replaces the list and shows a hint when
 * it is empty; later pages append. Requests run through one CompositeDisposable, which is cleared,
 * and the view dropped, when the lifecycle owner is destroyed.
 */
package cc.zenbefen.dongjia.live.homepage.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.api.LiveHomeRepository;
import cc.zenbefen.dongjia.live.homepage.model.SubscribeCraftModel;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Subscribed craftsmen: pages the list and books or cancels a craftsman (status 0 = not booked).
 */
public class CraftsPresenterImpl implements Contract.CraftsPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LiveHomeRepository repository = LiveHomeRepository.create(disposables);
    private Contract.CraftsView view;
    /**
     * The last page that loaded successfully.
     */
    private int page = 1;

    @Override
    public void attachView(Contract.CraftsView view) {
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
        repository.listBookedCrafts(page, result -> {
            // A failure or null data leaves page and the list unchanged, so loadMore asks for the
            // same page again.
            if (view == null || !result.success || result.data == null) {
                return;
            }
            this.page = page;
            if (page > 1) {
                view.appendCrafts(result.data);
                return;
            }
            view.replaceCrafts(result.data);
            // The hint is shown after the empty list has replaced the old one, so stale rows do
            // not stay beneath it.
            if (result.data.isEmpty()) {
                view.showEmptyHint();
            }
        });
    }

    @Override
    public void bookCraft(final SubscribeCraftModel craft) {
        repository.bookCraft(craft.getUid(), result -> {
            if (view != null && result.success) {
                // The two fields move together. status decides whether the next tap books or
                // cancels, and subscribeState picks the followed style. Booking sets both to 1;
                // cancelling sets both to 0.
                craft.setStatus(1);
                craft.setSubscribeState(1);
                view.refreshAdapter();
            }
        });
    }

    @Override
    public void cancelBook(final SubscribeCraftModel craft) {
        repository.cancelBookCraft(craft.getUid(), result -> {
            if (view != null && result.success) {
                craft.setStatus(0);
                craft.setSubscribeState(0);
                view.refreshAdapter();
            }
        });
    }
}
