/*
 * Builds the hot tab. Each page's feed groups become a title row, their lives and a gap row. For
 * page 1, a second request then fetches the hot craftsmen, which are added as one CraftsModel row
 * before the list is shown; later pages are appended straight away, without craftsmen. Booking or
 * cancelling a craftsman changes its status in place and redraws the list. All requests share one
 * CompositeDisposable, which is cleared on destroy, when the view is also dropped.
 */
package cc.zenbefen.dongjia.live.homepage.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.data.network.bean.live.LiveHomeHotBean;
import cc.zenbefen.dongjia.data.network.bean.live.LiveHomeHotFeedsBean;
import cc.zenbefen.dongjia.data.network.bean.live.LiveHomeHotFeedsDataBean;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.api.LiveHomeRepository;
import cc.zenbefen.dongjia.live.homepage.model.CraftsModel;
import cc.zenbefen.dongjia.live.homepage.model.FeedSection;
import cc.zenbefen.dongjia.live.homepage.model.FeedTitle;
import cc.zenbefen.dongjia.live.homepage.model.LiveFeedModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot tab: each feed group of the page becomes a title and its lives, then a gap; the first page
 * ends with the hot craftsmen, whom a tap books or cancels.
 */
public class HotPresenterImpl implements Contract.HotPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LiveHomeRepository repository = LiveHomeRepository.create(disposables);
    private Contract.HotView view;
    /**
     * The last page that loaded successfully.
     */
    private int page = 1;

    @Override
    public void attachView(Contract.HotView view) {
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
    public void reload() {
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
        repository.getHot(page, result -> {
            if (view == null) {
                return;
            }
            // A failed request keeps page and the current items, and no error is shown.
            if (!result.success) {
                return;
            }
            this.page = page;
            // Declared final because the craftsmen callback adds to this list later.
            final List<Object> items = toItems(result.data);
            if (page > 1) {
                view.loadMoreItems(items);
                return;
            }
            // The hint is shown before the craftsmen arrive. A page with no lives therefore still
            // ends with the craftsmen row when any are returned.
            if (items.isEmpty()) {
                view.showEmptyHint();
            }
            // The page-1 list is shown only after this second request answers; if the craftsmen
            // request fails, the list is shown without them. Example: two non-empty groups give
            // [title, lives, gap, title, lives, gap, crafts].
            repository.listHotCrafts(crafts -> {
                if (view == null) {
                    return;
                }
                if (crafts.success && crafts.data != null && !crafts.data.isEmpty()) {
                    items.add(new CraftsModel(new ArrayList<>(crafts.data)));
                }
                view.showItems(items);
            });
        });
    }

    private static List<Object> toItems(LiveHomeHotBean hot) {
        List<Object> items = new ArrayList<>();
        if (hot == null || hot.getFeeds() == null) {
            return items;
        }
        for (LiveHomeHotFeedsBean feed : hot.getFeeds()) {
            // A group with no lives is skipped entirely, including its title and gap.
            if (feed.data == null || feed.data.isEmpty()) {
                continue;
            }
            items.add(new FeedTitle(feed.title));
            for (LiveHomeHotFeedsDataBean bean : feed.data) {
                items.add(new LiveFeedModel(bean));
            }
            items.add(new FeedSection());
        }
        return items;
    }

    @Override
    public void bookCraft(final CraftsModel.CraftItem craft) {
        repository.bookCraft(craft.getId(), result -> {
            if (view == null) {
                return;
            }
            if (result.success) {
                // Only status is changed. CraftItem's getSubscribeStatus reads the same field, so
                // both report 1.
                craft.setStatus(1);
                view.refreshList();
                view.showBookSuccess();
            } else {
                view.showBookFailure();
            }
        });
    }

    @Override
    public void cancelBook(final CraftsModel.CraftItem craft) {
        repository.cancelBookCraft(craft.getId(), result -> {
            if (view == null) {
                return;
            }
            if (result.success) {
                craft.setStatus(0);
                // A failed cancel shows nothing, whereas a failed book calls showBookFailure.
                view.refreshList();
            }
        });
    }
}
