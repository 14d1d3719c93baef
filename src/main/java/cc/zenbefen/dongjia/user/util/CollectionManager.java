/*
 * Keeps one process-wide cache of the current session user's LinkItem list, fetched through
 * UserService and tagged with the uid it was loaded for. loadListIfUidChanged refills the cache
 * only when the session uid differs from that tag. isEmpty and getFirstItem read the cache.
 * deleteItem removes a record on the server, then from the cache, before reporting to a view.
 * clearCache resets both the list and the uid tag so the next load fetches again.
 */
package cc.zenbefen.dongjia.user.util;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.user.api.UserService;
import cc.zenbefen.dongjia.user.datamodel.LinkItem;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Iterator;
import java.util.List;

public class CollectionManager {

    private static final CollectionManager INSTANCE = new CollectionManager();

    public static CollectionManager getInstance() {
        return INSTANCE;
    }

    private CompositeDisposable disposables = new CompositeDisposable();

    private UserService dataSource = UserService.create(disposables);

    /**
     * The uid the cached list belongs to. Because 0 is both the start value and the cleared value,
     * a session uid of 0 never triggers a fetch.
     */
    private long cachedUid = 0;

    private List<LinkItem> cachedItems;

    /**
     * Forgets cachedUid too, so loadListIfUidChanged fetches again for whoever signs in next.
     */
    public void clearCache() {
        cachedItems = null;
        cachedUid = 0;
    }

    public void loadListIfUidChanged() {
        long oldUid = cachedUid;
        long newUid = UserSession.INSTANCE.getUserInfo().getUid();
        if (newUid == oldUid) return;

        // The list and its uid tag change together, and only on a successful non-empty reply. A
        // failure or an empty list leaves cachedUid as it was, so the next call requests again.
        dataSource.listUserTags(new ResultCallback<List<LinkItem>>() {
            @Override
            public void callback(Result2<List<LinkItem>> result) {
                if (result.success && EmptyUtils.isNotEmpty(result.data)) {
                    cachedItems = result.data;
                    cachedUid   = newUid;
                }
            }
        });
    }

    public boolean isEmpty() {
        return null == cachedItems || cachedItems.isEmpty();
    }

    public LinkItem getFirstItem() {
        return isEmpty() ? null : cachedItems.get(0);
    }

    public void deleteItem(UserContract.ContractView view, LinkItem item) {
        view.showLoading();
        dataSource.removeRecord(item.getId(), new ResultCallback<EmptyResult>() {
            @Override
            public void callback(Result2<EmptyResult> result) {
                if (result.success) {
                    // The cache is updated even when the view is no longer active; only the calls
                    // on the view are guarded.
                    removeCachedItem(item);
                    if (view.isActive()) {
                        view.hideLoading();
                        view.onFinished();
                    }
                } else {
                    if (view.isActive()) {
                        view.hideLoading();
                        view.showError(result.error.message);
                    }
                }
            }
        });
    }

    private void removeCachedItem(LinkItem item) {
        if (null != cachedItems) {
            Iterator<LinkItem> iterator = cachedItems.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().equals(item)) {
                    iterator.remove();
                }
            }
        }
    }
}
