/*
 * Loads the recommended feed. refresh() combines two repository calls through Observable.zip,
 * getRecommendFeed and the numbered page, and merges their lists into combinedResult; loadNextPage
 * then fetches further numbered pages into pageResult. Both flows share page: the merge advances
 * it when the paged call succeeded, and onPageLoaded advances it only when a non-empty page
 * arrives. Each source turns a thrown error into an ErrorResult with code -1, so zip still gets
 * one value from each side.
 */
package cc.zenbefen.dongjia.community.feed;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.optimize.RecommendFeedBean;
import cc.zenbefen.dongjia.httpnew.RxTransformers;
import cc.zenbefen.dongjia.httpnew.response.ErrorInfo;
import cc.zenbefen.dongjia.httpnew.response.ErrorResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.SuccessResult;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RecommendFeedViewModel extends DisposableViewModel {

    /**
     * Built with the inherited disposables container, so the repository's requests are tracked
     * there.
     */
    private final CommunityRepository repository = CommunityRepository.create(disposables);

    /**
     * Next page to request from getRecommendFeedPage; refresh resets it to 1.
     */
    private int page = 1;

    private final MutableLiveData<Result2<List<RecommendFeedBean>>> combinedResult = new MutableLiveData<>();
    private final MutableLiveData<Result2<List<RecommendFeedBean>>> pageResult = new MutableLiveData<>();

    public void refresh() {
        page = 1;

        Observable<Result2<List<RecommendFeedBean>>> primary = createPrimarySource();
        Observable<Result2<List<RecommendFeedBean>>> secondary = createSecondarySource();

        // zip pairs the first value from each source, so the merge runs once, after both callbacks
        // have fired.
        addDisposable(Observable.zip(primary, secondary, this::mergeResults)
                .compose(RxTransformers.ioToMain())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(combinedResult::setValue));
    }

    private Result2<List<RecommendFeedBean>> mergeResults(Result2<List<RecommendFeedBean>> primary, Result2<List<RecommendFeedBean>> secondary) throws Exception {
        // An error is returned only when both calls fail, and it carries the primary error.
        // Example: primary fails and the secondary returns 10 items, giving a SuccessResult with
        // those 10 items and page moving from 1 to 2.
        if (!primary.success && !secondary.success) {
            return new ErrorResult<>(primary.error);
        } else {
            List<RecommendFeedBean> tmp = new ArrayList<>();
            if (primary.success) {
                tmp.addAll(primary.data);
            }
            if (secondary.success) {
                tmp.addAll(secondary.data);
                // Advanced even when the secondary list is empty, unlike onPageLoaded.
                page += 1;
            }
            return new SuccessResult<>(tmp);
        }
    }

    public void loadNextPage() {
        // page changes only when a result arrives, so two calls made before the first returns
        // request the same page.
        int nextPage = page;
        repository.getRecommendFeedPage(nextPage, this::onPageLoaded);
    }

    private void onPageLoaded(Result2<List<RecommendFeedBean>> result) {
        // An empty page leaves page unchanged, so the next call asks for it again.
        if (result.success && result.data.size() > 0) {
            page++;
        }
        pageResult.setValue(result);
    }

    private Observable<Result2<List<RecommendFeedBean>>> createPrimarySource() {
        return Observable.create(this::emitPrimary)
                .onErrorReturn(this::toPrimaryError);
    }

    /**
     * Emits a single value and never calls onComplete; zip needs only one value from each side.
     */
    private void emitPrimary(ObservableEmitter<Result2<List<RecommendFeedBean>>> emitter) throws Exception {
        repository.getRecommendFeed(result -> emitSafelyPrimary(emitter, result));
    }

    /**
     * An exception thrown by onNext downstream is sent to onError, where onErrorReturn turns it
     * into an ErrorResult.
     */
    private static void emitSafelyPrimary(ObservableEmitter<Result2<List<RecommendFeedBean>>> emitter, Result2<List<RecommendFeedBean>> result) {
        try {
            emitter.onNext(result);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Uses the throwable's message, which may be null, with code -1.
     */
    private Result2<List<RecommendFeedBean>> toPrimaryError(Throwable e) throws Exception {
        ErrorInfo errorInfo = new ErrorInfo(e.getMessage(), -1, null);
        return new ErrorResult<>(errorInfo);
    }

    private Observable<Result2<List<RecommendFeedBean>>> createSecondarySource() {
        return Observable.create(this::emitSecondary)
                .onErrorReturn(this::toSecondaryError);
    }

    private void emitSecondary(ObservableEmitter<Result2<List<RecommendFeedBean>>> emitter) throws Exception {
        // Read when zip subscribes, after refresh has reset page to 1.
        int nextPage = page;
        repository.getRecommendFeedPage(nextPage, result -> emitSafelySecondary(emitter, result));
    }

    private static void emitSafelySecondary(ObservableEmitter<Result2<List<RecommendFeedBean>>> emitter, Result2<List<RecommendFeedBean>> result) {
        try {
            emitter.onNext(result);
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private Result2<List<RecommendFeedBean>> toSecondaryError(Throwable e) throws Exception {
        ErrorInfo errorInfo = new ErrorInfo(e.getMessage(), -1, null);
        return new ErrorResult<>(errorInfo);
    }

    public MutableLiveData<Result2<List<RecommendFeedBean>>> getCombinedResult() {
        return combinedResult;
    }

    public MutableLiveData<Result2<List<RecommendFeedBean>>> getPageResult() {
        return pageResult;
    }

}
