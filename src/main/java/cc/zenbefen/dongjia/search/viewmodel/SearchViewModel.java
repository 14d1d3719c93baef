/*
 * Backs the search entry screen with three requests through one SearchRepository: link words for a
 * typed keyword, billboard rank pages, and hot words. Each callback copies successful data into
 * its MutableLiveData, which the screen reads through the getters or the public rankPages field.
 * The hot-words result also supplies pagingInfo, which holds the default keyword and default jump,
 * and the hot-word list that findHotWord scans. Until requestHotWords has succeeded, those helpers
 * return null or false.
 */
package cc.zenbefen.dongjia.search.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.search.datamodel.DefaultWord;
import cc.zenbefen.dongjia.search.datamodel.HotWord;
import cc.zenbefen.dongjia.search.datamodel.HotWordsResult;
import cc.zenbefen.dongjia.search.datamodel.LinkWord;
import cc.zenbefen.dongjia.search.datamodel.LinkWordList;
import cc.zenbefen.dongjia.search.datamodel.RankPageItemModel;
import cc.zenbefen.dongjia.search.repository.SearchRepository;

import java.util.List;

public class SearchViewModel extends RequestViewModel {
    private final MutableLiveData<Result2<HotWordsResult>> homeLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<LinkWord>> userLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<RankPageItemModel>> rankPages = new MutableLiveData<>();
    private final MutableLiveData<List<HotWord>> filterLiveData = new MutableLiveData<>();

    /**
     * Built with the disposables container inherited from RequestViewModel, so the repository's
     * observers are handed that same container.
     */
    private final SearchRepository searchRepository = SearchRepository.newInstance(disposables);

    /**
     * Null until the first successful hot-words load, and kept rather than cleared when a later
     * load fails.
     */
    private DefaultWord pagingInfo;

    public LiveData<Result2<HotWordsResult>> getHotWordsResult() {
        return homeLiveData;
    }

    public LiveData<List<LinkWord>> getLinkWords() {
        return userLiveData;
    }

    public LiveData<List<HotWord>> getHotWords() {
        return filterLiveData;
    }

    // 关键词关联内容
    public void searchLinkWords(String keyword) {
        searchRepository.getKeywordLink(keyword, result -> this.onKeywordLoaded(result));
    }

    private void onKeywordLoaded(Result2<LinkWordList> result) {
        // Failures are dropped: the previous link-word list stays in place and its observers are
        // not notified.
        if (result.success) {
            userLiveData.setValue(result.data.getLinkWords());
        }
    }

    // 排行
    public void requestRankPages() {
        searchRepository.getBillboardGroups(result -> this.onRankLoaded(result));
    }

    private void onRankLoaded(Result2<List<RankPageItemModel>> result) {
        if (result.success) {
            rankPages.setValue(result.data);
        }
    }


    // 热词
    public void requestHotWords() {
        searchRepository.getHotWords(result -> this.onHomeLoaded(result));
    }

    /**
     * The filter list and pagingInfo change only on success. homeLiveData is set on every result
     * and set last, so its observers can already read the new getDefaultKeyword and filter list.
     */
    private void onHomeLoaded(Result2<HotWordsResult> result) {
        if (result.success) {
            filterLiveData.setValue(result.data.getHotWords());
            pagingInfo = result.data.getDefaultWord();
        }
        homeLiveData.setValue(result);
    }

    public String getDefaultKeyword() {
        return pagingInfo != null ? pagingInfo.getTitle() : null;
    }

    public DefaultWord getDefaultJump() {
        return pagingInfo;
    }

    /**
     * A default jump exists only when a DefaultWord has been loaded and its djType is positive; a
     * djType of 0 or less counts as no jump.
     */
    public boolean hasDefaultJump() {
        return pagingInfo != null && pagingInfo.getDjType() > 0;
    }

    /**
     * Applies the same djType rule to a single hot word, and a null item counts as no jump.
     */
    public boolean isJumpWord(HotWord item) {
        return item != null && item.getDjType() > 0;
    }

    /**
     * Scans the last successful hot-word list in order and returns the first item with
     * isUserInputCheck set whose title equals key exactly, case-sensitively. It returns null when
     * the list is missing or empty, or when no item matches. A null key throws
     * NullPointerException as soon as an item passes isUserInputCheck.
     */
    public HotWord findHotWord(String key) {
        List<HotWord> list = filterLiveData.getValue();
        if (list != null && !list.isEmpty()) {
            for (HotWord item : list) {
                if (item.isUserInputCheck() && key.equals(item.getTitle())) {
                    return item;
                }
            }
        }

        return null;
    }

}
