/*
 * Presenter for the trailer list. loadPage asks LiveRepository for one page and adds its days to a
 * PreLiveList the presenter owns, clearing that list first for page 1 or lower, then passes the
 * same list to the view. book and cancelBook send one item's change. On success they set the
 * item's booked flag in place and ask the view to redraw; on failure they toast the error message.
 */
package cc.zenbefen.dongjia.auction.presenter;

import cc.zenbefen.dongjia.auction.contract.PreLiveContract;
import cc.zenbefen.dongjia.auction.data.model.PreLiveList;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.live.homepage.model.ForeshowContentItem;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

/**
 * Pages the trailers of all live types (v4/live/preList, live type 0) and books or cancels them
 * (v4/live/book/live, v4/live/cancel/book/live).
 */
public class PreLivePresenter implements PreLiveContract.Presenter {

    private static final int ALL_LIVE_TYPES = 0;

    private final LiveRepository repository;
    /**
     * One list shared across pages and handed to the view on each load, so the view sees
     * everything accumulated so far, not one page.
     */
    private final PreLiveList list = new PreLiveList();
    private PreLiveContract.View view;

    public PreLivePresenter(LiveRepository repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(PreLiveContract.View view) {
        this.view = view;
    }

    /**
     * The server pages by its own size, so pageSize is not sent.
     */
    @Override
    public void loadPage(int pageSize, final int page) {
        repository.listPreLives(ALL_LIVE_TYPES, page, result -> {
            if (view == null) {
                return;
            }
            if (result.success) {
                // Only a successful first page clears the list, so a failed refresh leaves the old
                // rows in place.
                if (page <= 1) {
                    list.clear();
                }
                list.addDays(result.data);
                // The second argument is false when the page came back null or empty.
                view.showList(list, result.data != null && !result.data.isEmpty());
            }
            // Reported whether or not the load succeeded.
            view.onRefreshFinished(result.success);
        });
    }

    @Override
    public void book(final ForeshowContentItem item) {
        // The message is null when the result carries no error object, and that null is what gets
        // toasted on failure.
        repository.bookLive(item.getId(), result -> onBookResult(item, true, result.success, result.error == null ? null : result.error.message));
    }

    @Override
    public void cancelBook(final ForeshowContentItem item) {
        repository.cancelBookLive(item.getId(), result -> onBookResult(item, false, result.success, result.error == null ? null : result.error.message));
    }

    private void onBookResult(ForeshowContentItem item, boolean booked, boolean success, String message) {
        if (view == null) {
            return;
        }
        if (success) {
            // The item is changed in place, so it must be the same object the list holds for the
            // redraw to show the change.
            item.setBooked(booked);
            view.onDataChanged();
        } else {
            ToastUtils.show(view.getContext(), message);
        }
    }
}
