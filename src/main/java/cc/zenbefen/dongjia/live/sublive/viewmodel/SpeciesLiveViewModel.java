/*
 * Serves three LiveData streams from one LiveRepository: a page of lives and trailers for a type,
 * tagged with its page number; the list of live types; and the outcome of booking or cancelling,
 * tagged with the LiveRoom concerned. Each repository callback wraps its Result2 in a small holder
 * and publishes it with setValue. A failed reply therefore reaches the observer the same way as a
 * success.
 */
package cc.zenbefen.dongjia.live.sublive.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.scene.datamodel.LiveRoom;
import cc.zenbefen.dongjia.scene.datamodel.LiveType;
import cc.zenbefen.dongjia.scene.datamodel.SpeciesLiveData;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

import java.util.List;

/**
 * Lives and trailers of one live type (v4 species list), the live types for the title, and
 * booking of a live (v4/live/book/live, v4/live/cancel/book/live).
 */
public class SpeciesLiveViewModel extends DisposableViewModel {

    private final MutableLiveData<LiveListResult> liveListResult = new MutableLiveData<>();
    /**
     * LiveData keeps only the latest value, so an observer that is inactive while two book calls
     * finish sees just the second.
     */
    private final MutableLiveData<BookResult> bookResult = new MutableLiveData<>();
    private final MutableLiveData<LiveTypesResult> liveTypesResult = new MutableLiveData<>();
    private final LiveRepository repository = LiveRepository.create(disposables);

    public LiveData<LiveListResult> getLiveListResult() {
        return liveListResult;
    }

    public LiveData<BookResult> getBookResult() {
        return bookResult;
    }

    public LiveData<LiveTypesResult> getLiveTypesResult() {
        return liveTypesResult;
    }

    public void loadLives(int liveType, final int page) {
        // The page is captured when the call is made, so each published result names the page that
        // was requested.
        repository.listSpeciesLives(liveType, page, result -> liveListResult.setValue(new LiveListResult(result, page)));
    }

    public void loadLiveTypes() {
        repository.listLiveTypes(result -> liveTypesResult.setValue(new LiveTypesResult(result)));
    }

    public void subscribe(final LiveRoom live) {
        repository.bookLive(live.getId(), result -> {
            if (result.success) {
                // Book state becomes 1 only on a successful book and 0 only on a successful
                // cancel. On failure the room keeps its state, and the result is still published.
                live.setBookState(1);
            }
            bookResult.setValue(new BookResult(result, live));
        });
    }

    public void unsubscribe(final LiveRoom live) {
        repository.cancelBookLive(live.getId(), result -> {
            if (result.success) {
                live.setBookState(0);
            }
            bookResult.setValue(new BookResult(result, live));
        });
    }

    public static class LiveListResult {
        public final Result2<SpeciesLiveData> result;
        public final int page;

        LiveListResult(Result2<SpeciesLiveData> result, int page) {
            this.result = result;
            this.page = page;
        }
    }

    public static class BookResult {
        public final Result2<EmptyResult> result;
        public final LiveRoom item;

        BookResult(Result2<EmptyResult> result, LiveRoom item) {
            this.result = result;
            this.item = item;
        }
    }

    public static class LiveTypesResult {
        public final Result2<List<LiveType>> result;

        LiveTypesResult(Result2<List<LiveType>> result) {
            this.result = result;
        }
    }
}
