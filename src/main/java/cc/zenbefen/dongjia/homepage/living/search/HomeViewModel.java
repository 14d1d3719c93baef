/*
 * Turns a category's index response into a page of mixed feed items plus a list of tags, published
 * through one CallbackLiveData. loadPage and loadProducts hit the same endpoint and differ only in
 * whether each category list also becomes a feed item or only feeds the tags. The page is
 * published even on failure, with the raw response attached so the observer can check success
 * before rendering.
 */
package cc.zenbefen.dongjia.homepage.living.search;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.homepage.api.HomePageApi;
import cc.zenbefen.dongjia.homepage.datamodel.BannerList;
import cc.zenbefen.dongjia.homepage.datamodel.CardItem;
import cc.zenbefen.dongjia.homepage.datamodel.CardList;
import cc.zenbefen.dongjia.homepage.datamodel.HomeIndexData;
import cc.zenbefen.dongjia.homepage.datamodel.ItemList;
import cc.zenbefen.dongjia.homepage.datamodel.NamedItem;
import cc.zenbefen.dongjia.homepage.datamodel.SubjectItem;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeViewModel extends DisposableViewModel {
    private CallbackLiveData<HomePage2> pageLive;
    private final HomePageApi repository;

    private int index;

    {
        pageLive = new CallbackLiveData<>();
        repository = HomePageApi.create(disposables);
    }

    public CallbackLiveData<HomePage2> getPageLive() {
        return pageLive;
    }

    /**
     * The built page replaces the previous value of pageLive.
     */
    public void loadPage(long cid) {
        repository.fetchCategoryItems(cid, result -> buildHomeItems(result));
    }

    /**
     * Each index entry adds items in a fixed order: banners, block cards, activities, the
     * customized activity, then the category list. An entry with only banners and categories
     * yields [BannerList, ItemList]. Entries are handled in response order, so two entries give
     * two such runs back to back.
     */
    private void buildHomeItems(Result2<List<HomeIndexData>> response) {
        HomePage2 page = new HomePage2();
        page.response = response;
        page.items = new ArrayList<>();
        page.tags = new ArrayList<>();

        if (!EmptyUtils.isEmpty(response.data)) {
            for (HomeIndexData indexData : response.data) {
                if (!EmptyUtils.isEmpty(indexData.getBanners())) {
                    // Banners and activities share BannerList and differ only in the second
                    // argument, 1 here and 0 for activities.
                    page.items.add(new BannerList(indexData.getBanners(), 1));
                }
                if (!EmptyUtils.isEmpty(indexData.getBlocks())) {
                    CardList cardList = new CardList(toCategoryList(indexData.getBlocks()));
                    page.items.add(cardList);
                }
                if (indexData.getActivities() != null && !indexData.getActivities().isEmpty()) {
                    page.items.add(new BannerList(indexData.getActivities(), 0));
                }
                if (indexData.getCustomizedActivity() != null) {
                    page.items.add(indexData.getCustomizedActivity());
                }
                if (!EmptyUtils.isEmpty(indexData.getCategories())) {
                    page.items.add(new ItemList(indexData.getCategories()));
                    // The same categories also go into tags, so tags collect every entry's
                    // categories in order.
                    page.tags.addAll(indexData.getCategories());
                }
            }
        }
        pageLive.setValue(page);
    }

    /**
     * Same request as loadPage, but the result goes to collectProducts.
     */
    public void loadProducts(long cid) {
        repository.fetchCategoryItems(cid, (this::collectProducts));
    }

    private void collectProducts(Result2<List<HomeIndexData>> response) {
        HomePage2 page = new HomePage2();
        page.response = response;
        page.items = new ArrayList<>();
        page.tags = new ArrayList<>();

        if (!EmptyUtils.isEmpty(response.data)) {
            for (HomeIndexData indexData : response.data) {
                if (!EmptyUtils.isEmpty(indexData.getBanners())) {
                    page.items.add(new BannerList(indexData.getBanners(), 1));
                }
                if (!EmptyUtils.isEmpty(indexData.getBlocks())) {
                    CardList cardList = new CardList(toCategoryList(indexData.getBlocks()));
                    page.items.add(cardList);
                }
                if (indexData.getActivities() != null && !indexData.getActivities().isEmpty()) {
                    page.items.add(new BannerList(indexData.getActivities(), 0));
                }
                if (indexData.getCustomizedActivity() != null) {
                    page.items.add(indexData.getCustomizedActivity());
                }
                // Unlike buildHomeItems, categories here reach only tags; no ItemList is added to
                // items.
                if (!EmptyUtils.isEmpty(indexData.getCategories())) {
                    page.tags.addAll(indexData.getCategories());
                }
            }
        }
        pageLive.setValue(page);
    }

    /**
     * Copies address, cover, subtitle, title, type and unid from each subject into a new card,
     * keeping input order; an empty input gives an empty list.
     */
    private List<CardItem> toCategoryList(List<SubjectItem> list) {
        ArrayList<CardItem> list1 = new ArrayList<>();
        for (SubjectItem subjectItem : list) {
            CardItem cardItem = new CardItem();
            cardItem.setAddr(subjectItem.getAddr());
            cardItem.setCover(subjectItem.getCover());
            cardItem.setSubTitle(subjectItem.getSubtitle());
            cardItem.setTitle(subjectItem.getTitle());
            cardItem.setType(subjectItem.getType());
            cardItem.setUnid(subjectItem.getUnid());
            list1.add(cardItem);
        }
        return list1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the view model that built
     * it. items mixes BannerList, CardList, ItemList and customized activity objects.
     */
    public class HomePage2 {
        public Result2<List<HomeIndexData>> response;
        public ArrayList<Object> items;
        public List<NamedItem> tags;
    }
}
