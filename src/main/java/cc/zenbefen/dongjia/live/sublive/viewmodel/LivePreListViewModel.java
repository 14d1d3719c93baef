/*
 * Exposes two LiveData streams: one page of trailers per loadPreLives call, tagged with the page
 * asked for, and the outcome of each book or cancel call, tagged with its item. Trailers come from
 * a private repository that parses the reply as a list of AuctionPreLivingBean, and booking goes
 * through LiveRepository. Both repositories take the inherited disposables. Each reply is
 * published with setValue, which LiveData allows only on the main thread.
 */
package cc.zenbefen.dongjia.live.sublive.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.data.network.bean.auction.AuctionPreLivingBean;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.PreLiveItem;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;
import cc.zenbefen.dongjia.scene.repository.api.LiveApi;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Trailer list of one live type (v4/live/preList, by date and time) and booking of a trailer
 * (v4/live/book/live, v4/live/cancel/book/live).
 */
public class LivePreListViewModel extends DisposableViewModel {

    private final MutableLiveData<PreListResult> preListResult = new MutableLiveData<>();
    /**
     * Shared by subscribe and unsubscribe; after a success, the item's subscribed flag tells which
     * of the two ran.
     */
    private final MutableLiveData<BookResult> bookResult = new MutableLiveData<>();
    private final PreListRepository preListRepository = new PreListRepository(disposables);
    private final LiveRepository liveRepository = LiveRepository.create(disposables);

    public LiveData<PreListResult> getPreListResult() {
        return preListResult;
    }

    public LiveData<BookResult> getBookResult() {
        return bookResult;
    }

    public void loadPreLives(int liveType, final int page) {
        // The page is captured when the call is made, so each published result names the page that
        // was requested and an observer can tell page 1 from a later page.
        preListRepository.listPreLives(liveType, page, result -> preListResult.setValue(new PreListResult(result, page)));
    }

    public void subscribe(final PreLiveItem item) {
        liveRepository.bookLive(item.getLiveId(), result -> {
            // The item is flipped only when the call succeeds, but a BookResult is published
            // either way, so a failure reaches the observer with the item unchanged.
            if (result.success) {
                item.setSubscribed(true);
            }
            bookResult.setValue(new BookResult(result, item));
        });
    }

    public void unsubscribe(final PreLiveItem item) {
        liveRepository.cancelBookLive(item.getLiveId(), result -> {
            if (result.success) {
                item.setSubscribed(false);
            }
            bookResult.setValue(new BookResult(result, item));
        });
    }

    public static class PreListResult {
        public final Result2<List<AuctionPreLivingBean>> result;
        public final int page;

        PreListResult(Result2<List<AuctionPreLivingBean>> result, int page) {
            this.result = result;
            this.page = page;
        }
    }

    public static class BookResult {
        public final Result2<EmptyResult> result;
        public final PreLiveItem item;

        BookResult(Result2<EmptyResult> result, PreLiveItem item) {
            this.result = result;
            this.item = item;
        }
    }

    /**
     * The trailer list parsed as the older date/time beans.
     */
    private static class PreListRepository extends BaseApi {
        private final LiveApi liveApi = create2(LiveApi.class);

        PreListRepository(CompositeDisposable disposable) {
            super(disposable);
        }

        void listPreLives(int liveType, int page, ResultCallback<List<AuctionPreLivingBean>> callback) {
            Map<String, Object> params = new HashMap<>();
            params.put("page", page);
            params.put("liveType", liveType);
            // The anonymous TypeToken subclass keeps the generic type List<AuctionPreLivingBean>
            // at runtime, so it can be handed on for parsing despite erasure.
            subscribe2(liveApi.listPreLives(params), new TypeToken<List<AuctionPreLivingBean>>() {
            }, callback);
        }
    }
}
