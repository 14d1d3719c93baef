package cc.zenbefen.dongjia.auction.viewmodel;

import cc.zenbefen.dongjia.auction.MyAuctionType;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.network.response.MyAuctionEntry;
import cc.zenbefen.dongjia.scene.repository.api.AuctionApi;

import com.google.gson.reflect.TypeToken;

import cn.privafen.proto.AppProto;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's auctions of one MyAuctionType: load asks for the first page, refresh for the next
 * one, and the socket pushes edit the list in place, each edit reported as a Change whose position
 * indexes items.
 */
public class MyAuctionViewModel extends DisposableViewModel {

    public MyAuctionType type;
    public CallbackLiveData<Result> listResult = new CallbackLiveData<>();
    public CallbackLiveData<Integer> refreshStartLiveData = new CallbackLiveData<>();
    public CallbackLiveData<Change> dataChangeLiveData = new CallbackLiveData<>();
    public List<MyAuctionEntry> items = new ArrayList<>();

    private final Repository repository = new Repository(disposables);
    private int page = 1;

    /**
     * The first page; the list is replaced when it comes.
     */
    public void load() {
        page = 1;
        refreshStartLiveData.setValue(type.getValue());
        loadPage(true);
    }

    /**
     * The next page; it is appended when it comes.
     */
    public void refresh() {
        loadPage(false);
    }

    private void loadPage(final boolean isRefresh) {
        repository.loadMyAuctions(type, page, new ResultCallback<List<MyAuctionEntry>>() {
            @Override
            public void callback(Result2<List<MyAuctionEntry>> result) {
                if (result.success) {
                    page++;
                    if (isRefresh) {
                        items.clear();
                    }
                    if (result.data != null) {
                        items.addAll(result.data);
                    } else {
                        result = new Result2<>(true, new ArrayList<MyAuctionEntry>(), result.error, result.pvid);
                    }
                }
                listResult.setValue(new Result(isRefresh, result));
            }
        });
    }

    /**
     * direct 1 updates the entry of that iid or puts a new one on top; direct 0 removes it.
     */
    public void onRunningPush(AppProto.MyAuctionRunningPush push) {
        onPush(push.getIid(), push.getDirect(), (entry, isNew) -> {
            entry.currentprice = push.getCurrentprice();
            entry.offercount = push.getOffercount();
            entry.price = push.getPrice();
            entry.cover = push.getCover();
            entry.title = push.getTitle();
            entry.uid = String.valueOf(push.getUid());
            entry.planetime = push.getPlanetime();
        });
    }

    public void onPayWaitingPush(AppProto.MyAuctionPayWaitingPush push) {
        onPush(push.getIid(), push.getDirect(), (entry, isNew) -> {
            entry.cavatar = push.getCavatar();
            entry.cname = push.getCname();
            entry.count = String.valueOf(push.getCount());
            entry.cover = push.getCover();
            entry.orderprice = push.getOrderprice();
            entry.orderstatus = push.getOrderstatus();
            entry.price = push.getPrice();
            entry.title = push.getTitle();
        });
    }

    public void onEndedPush(AppProto.MyAuctionEndedPush push) {
        onPush(push.getIid(), push.getDirect(), (entry, isNew) -> {
            if (isNew) {
                entry.uid = String.valueOf(push.getUid());
            }
            entry.cover = push.getCover();
            entry.title = push.getTitle();
            entry.price = push.getPrice();
            entry.endtm = push.getEndtm();
        });
    }

    /**
     * Fills an entry from a push; isNew tells an entry made for the push.
     */
    private interface EntryFill {
        void fill(MyAuctionEntry entry, boolean isNew);
    }

    /**
     * The steps every push shares: direct 1 fills the entry of that iid (a new one if none is
     * listed) and reports it, direct 0 removes it.
     */
    private void onPush(long iid, int direct, EntryFill fill) {
        MyAuctionEntry entry = findEntry(iid);
        if (direct == 1) {
            boolean isNew = entry == null;
            if (isNew) {
                entry = new MyAuctionEntry();
                entry.iid = String.valueOf(iid);
            }
            fill.fill(entry, isNew);
            onEntryPushed(entry, isNew);
        } else if (direct == 0) {
            removeEntry(entry);
        }
    }

    private void onEntryPushed(MyAuctionEntry entry, boolean isNew) {
        if (isNew) {
            items.add(0, entry);
            dataChangeLiveData.setValue(new Change(Change.INSERTED, 0, items));
        } else {
            dataChangeLiveData.setValue(new Change(Change.CHANGED, items.indexOf(entry), items));
        }
    }

    private void removeEntry(MyAuctionEntry entry) {
        if (entry == null) {
            return;
        }
        // The position is read before the removal, when indexOf still finds the entry.
        int position = items.indexOf(entry);
        items.remove(entry);
        dataChangeLiveData.setValue(new Change(Change.REMOVED, position, items));
    }

    private MyAuctionEntry findEntry(long iid) {
        String id = String.valueOf(iid);
        for (MyAuctionEntry entry : items) {
            if (id.equals(entry.iid)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * A page that came (or failed): isRefresh tells a first page, which replaces the list.
     */
    public static class Result {
        public final boolean isRefresh;
        public final Result2<List<MyAuctionEntry>> response;

        public Result(boolean isRefresh, Result2<List<MyAuctionEntry>> response) {
            this.isRefresh = isRefresh;
            this.response = response;
        }
    }

    /**
     * One edit of items: its kind, the position it was made at and the list after it.
     */
    public static class Change {
        static final int INSERTED = 1;
        static final int CHANGED = 2;
        static final int REMOVED = 3;

        public final int kind;
        public final int position;
        public final List<MyAuctionEntry> items;

        Change(int kind, int position, List<MyAuctionEntry> items) {
            this.kind = kind;
            this.position = position;
            this.items = items;
        }

        public boolean isInserted() {
            return kind == INSERTED;
        }

        public boolean isChanged() {
            return kind == CHANGED;
        }

        public boolean isRemoved() {
            return kind == REMOVED;
        }
    }

    /**
     * The three lists of my auctions: v4/myauction/started, unpayed and end, by page.
     */
    static class Repository extends BaseApi {
        private final AuctionApi api = create2(AuctionApi.class);

        Repository(CompositeDisposable disposable) {
            super(disposable);
        }

        void loadMyAuctions(MyAuctionType type, int page, ResultCallback<List<MyAuctionEntry>> callback) {
            Map<String, Object> request = new HashMap<>();
            request.put("page", page);
            Observable<cc.zenbefen.dongjia.httpnew.response.ApiResponse> observable;
            if (type == MyAuctionType.MYAUCTION_PAY_WAITING) {
                observable = api.listUnpayedAuctions(request);
            } else if (type == MyAuctionType.MYAUCTION_ENDED) {
                observable = api.listEndedAuctions(request);
            } else {
                observable = api.listStartedAuctions(request);
            }
            subscribe2(observable, new TypeToken<List<MyAuctionEntry>>() {
            }, callback);
        }
    }
}
