/*
 * Drives a goods detail screen. One detail request fills goodDetail, buildModels turns it into
 * section models, and refreshDisplayItems lays them out in a fixed order in displayItems.
 * Follow-up requests fetch shop, evaluation, coupon, live-order, comment and related-item data.
 * Most of their callbacks store the result, rebuild the list and post to a LiveData. setGoodId
 * must come before any load, and most public methods dereference goodDetail, so they need a
 * successful loadDetail first.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.NewComerGoodsPopup;
import cc.zenbefen.dongjia.goods.datamodel.PlaceholderBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodsEvaluateBean;
import cc.zenbefen.dongjia.goods.datamodel.AttachmentBean;
import cc.zenbefen.dongjia.goods.datamodel.CountdownBean;
import cc.zenbefen.dongjia.goods.datamodel.ActivityBean;
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanBean;
import cc.zenbefen.dongjia.goods.datamodel.PagingState;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean.TagVo;
import cc.zenbefen.dongjia.goods.datamodel.AddressPic;
import cc.zenbefen.dongjia.goods.datamodel.AuctionLiveInfoBean;
import cc.zenbefen.dongjia.goods.datamodel.BillboardBean;
import cc.zenbefen.dongjia.goods.datamodel.BoardItemBean;
import cc.zenbefen.dongjia.goods.datamodel.CouponList;
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanInfo;
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanProfileBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodsMediaData;
import cc.zenbefen.dongjia.goods.datamodel.ItemInfo;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean.JumpBanner;
import cc.zenbefen.dongjia.goods.datamodel.RecommendInfo;
import cc.zenbefen.dongjia.goods.datamodel.ShareInfo;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean.TagItem;
import cc.zenbefen.dongjia.goods.model.AttachmentListModel;
import cc.zenbefen.dongjia.goods.model.GoodsDetailInfo;
import cc.zenbefen.dongjia.goods.model.GoodsEvaluateViewItem;
import cc.zenbefen.dongjia.goods.model.Label;
import cc.zenbefen.dongjia.goods.model.PagedResult;
import cc.zenbefen.dongjia.goods.model.PriceInfo;
import cc.zenbefen.dongjia.goods.model.ProductInfo;
import cc.zenbefen.dongjia.goods.model.ServiceModel;
import cc.zenbefen.dongjia.goods.model.TastingNote;
import cc.zenbefen.dongjia.goods.model.TimeRange;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 商品详情
 */
public class GoodDetailViewModel extends DisposableViewModel {
    /**
     * Page size for the comment requests only; a comment page shorter than this marks the end.
     */
    private final static int PAGE_SIZE = 4;
    /**
     * Built from the inherited disposables, so every request here goes through that container.
     */
    private final GoodsApi repository = GoodsApi.create(disposables);
    /**
     * Gets failures straight away. On success it is set after the normal path starts its follow-up
     * requests, or later by refreshDetail for sale type 6. It is never set for sale type 3.
     */
    public final CallbackLiveData<Result2<GoodDetailBean>> detailLiveData = new CallbackLiveData<>();
    /**
     * Receives every popup response, failed ones included.
     */
    public final CallbackLiveData<Result2<NewComerGoodsPopup>> newComerLiveData = new CallbackLiveData<>();

    /**
     * Null until loadLiveOrder succeeds, and again after clearLiveOrder.
     */
    public ActivityBean getLiveOrder() {
        return liveOrder;
    }

    public CountdownBean getPresaleOrder() {
        return presaleOrder;
    }

    /**
     * With a presale order present, both its expire duration and the newer-item left time must be
     * negative. For example, -1 and 30 gives false.
     */
    public boolean isTimeUp() {
        if(presaleOrder == null) {
            return true;
        }

        return presaleOrder.getExpireDuration() < 0 && goodDetail.getNewerItemLeftTime() < 0;
    }

    public final CallbackLiveData<ActivityBean> liveOrderLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<BoardItemBean>> recommendLiveData = new CallbackLiveData<>();
    /**
     * Receives the raw shop request result whether or not it succeeded.
     */
    public final CallbackLiveData<Result2> shopLiveData = new CallbackLiveData<>();
    /**
     * Gets pages after the first of the related-item list so the view can append them; page 1
     * triggers a full rebuild instead.
     */
    public final CallbackLiveData<Result2<List<AttachmentBean>>> commentPageLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<GoodsEvaluateBean>> extraLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<Result2<EmptyResult>> reportedLiveData = new CallbackLiveData<>();
    /**
     * Fed by loadRecommend's default request through onDefaultLoaded, not by loadPresale.
     */
    public final CallbackLiveData<Result2<EmptyResult>> presaleLiveData = new CallbackLiveData<>();
    /**
     * Fed by loadPresale with every response, whether or not its items were stored.
     */
    public final CallbackLiveData<Result2<CouponList>> metaLiveData = new CallbackLiveData<>();
    /**
     * Posts a fresh Object on every rebuild so observers always fire; the content is read through
     * getDisplayItems.
     */
    public final CallbackLiveData<Object> displayLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<ItemInfo> goodsMetaLiveData = new CallbackLiveData<>();
    /**
     * Gets comment pages after the first; page 1 rebuilds the whole list instead.
     */
    public final CallbackLiveData<Result2<List<ShareInfo>>> commentsLiveData = new CallbackLiveData<>();
    public final CallbackLiveData<PagingState> pagingLiveData = new CallbackLiveData<>();
    public boolean sellerVisible = false;

    /**
     * The id is read by every load call, so set it first.
     */
    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    private long goodId;
    private GoodDetailBean goodDetail;

    /**
     * Returns the same list instance each time; refreshDisplayItems refills it in place.
     */
    public List<Object> getDisplayItems() {
        return displayItems;
    }

    public GoodDetailBean getGoodDetail() {
        return goodDetail;
    }

    private final List<Object> displayItems = new ArrayList<>();
    private GoodsMediaData detailBanner;
    private PriceInfo priceModel;
    private Label shippingModel;
    private TagVo promotionTag;
    private ServiceModel activityModel;
    /**
     * Created once and added on every rebuild, so the guarantee row is always shown.
     */
    private PlaceholderBean serviceGuarantee = new PlaceholderBean();
    private AddressPic goodsTag;
    private CraftsmanInfo shopPromotion;
    private GoodsEvaluateViewItem primaryShop;
    private GoodsEvaluateViewItem secondaryShop;
    private GoodsDetailInfo serviceSection;
    private TimeRange plusModel;
    private AuctionLiveInfoBean goodsCard;
    private BillboardBean goodsCategory;
    private TastingNote extraModel;
    private CraftsmanBean extraInfo;
    private PagedResult commentModel;
    private AttachmentListModel cartModel;
    private CountdownBean presaleOrder;
    private ActivityBean liveOrder;
    /**
     * Replaced by buildModels on each detail load; loadNextPage dereferences it, so paging must
     * wait for the detail.
     */
    private PagingState pagingState;
    /**
     * Next comment page to request, starting at 1; raised only after a successful page.
     */
    private int commentPageNo = 1;
    private ProductInfo bonusModel;
    private RecommendInfo couponList;
    /**
     * Next related-item page to request; raised only when a page returns items.
     */
    private int listPage = 1;
    private CouponList shopExtra;
    /**
     * Ids collected from the related items loaded so far, sent with each page request and emptied
     * by resetPaging.
     */
    private final List<Long> skuIds = new ArrayList<>();
    /**
     * Stays 0 until setSkuId is called.
     */
    private long skuId = 0;
    private boolean firstLoad = true;
    private ItemInfo goodsMeta;

    /**
     * Needs goodDetail loaded, because the success path copies detail values into the returned
     * bean. Failures post nothing.
     */
    public void loadLiveOrder() {
        repository.getItemInfo(goodId, new ResultCallback<ActivityBean>() {

            @Override
            public void callback(Result2<ActivityBean> response) {
                if(response.success) {
                    liveOrder = response.data;
                    // Stock, goods price, goods type and promotion price go into the sort-order,
                    // start, limit and end setters. isLiveOrderReady later compares the end and
                    // start values stored here.
                    liveOrder.setSortOrder(goodDetail.getStock());
                    liveOrder.setStartTimestamp(goodDetail.getGoodsPrice());
                    liveOrder.setLimitCount(goodDetail.getGoodsType());
                    liveOrder.setEndTimestamp(goodDetail.getPromotionPrice());
                    liveOrder.setShowSku(hasMultiSku());
                    // Rebuilds before posting, so observers of the bean see a list that already
                    // contains it.
                    refreshDisplayItems();
                    liveOrderLiveData.postValue(response.data);
                }
            }
        });
    }

    public void loadNewComerPopup() {
        repository.getNewComerPopup(Long.valueOf(goodId), new ResultCallback<NewComerGoodsPopup>() {
            @Override
            public void callback(Result2<NewComerGoodsPopup> response) {
                newComerLiveData.postValue(response);
            }
        });
    }

    public void loadDetail() {
        repository.getGoodDetail(goodId, GoodDetailViewModel.this::onDetailLoaded);
    }

    /**
     * Success stores the detail and builds models first, because both special cases and the normal
     * path read those models.
     */
    private void onDetailLoaded(Result2 response) {
        if(response.success) {
            goodDetail = (GoodDetailBean) response.data;
            buildModels();

            // Item status 2 with sale type 6 waits for coupon info in refreshDetail before posting
            // the detail. Sale type 3 only fetches the recommendation list. Both return early,
            // skipping presale, live-order and comment loads.
            if(((GoodDetailBean) response.data).getItemStatus() == 2) {
                if(((GoodDetailBean) response.data).getSaleType() == 6) {
                    this.refreshDetail(response);
                    return;
                } else if(((GoodDetailBean) response.data).getSaleType() == 3) {
                    loadRecommendList(goodId);
                    return;
                }
            }

            // Normal path: show the base sections at once, then start the follow-up requests that
            // fill in the rest.
            this.refreshDisplayItems();
            loadPresale(goodId);
            prepareDetailData();
            loadLiveOrder();
            // Comments are requested only for goods where isOptimizationItem is true. Other goods
            // show no comment section, because commentModel stays null.
            if(this.isLiveGood()) {
                resetComments();
            }
        }

        detailLiveData.setValue(response);
    }

    /**
     * Shared by the normal path and refreshDetail. The shop is fetched only when the detail has no
     * embedded craftsman. Evaluations are fetched every time. Paging starts only while cartModel
     * is null, so a reload keeps the loaded pages, but a failed first page lets it start again.
     */
    private void prepareDetailData() {

        if(goodDetail.getCraftsmanInfo() == null) {
            loadShopInfo(goodDetail.getCraftsmanId());
        }

        loadExtraInfo(goodId);

        if(cartModel == null) {
            resetPaging();
        }
    }

    private void loadShopInfo(long craftsmanId) {
        repository.getCraftsmanInfo(craftsmanId, GoodDetailViewModel.this::onShopInfoLoaded);
    }

    /**
     * The shop model gets an empty list for its last argument and is only displayed when the
     * detail has no embedded craftsman.
     */
    private void onShopInfoLoaded(Result2 response) {
        if(response.success) {
            shopPromotion = new CraftsmanInfo(((CraftsmanProfileBean) response.data).getCraftsmanId(), ((CraftsmanProfileBean) response.data).getCraftsmanName(), ((CraftsmanProfileBean) response.data).getAvatar(), ((CraftsmanProfileBean) response.data).getCity(), ((CraftsmanProfileBean) response.data).getLabel(), new ArrayList<>());
            refreshDisplayItems();
        }

        shopLiveData.setValue(response);
    }

    /**
     * Prefers the craftsman embedded in the detail over the separately loaded one.
     */
    public CraftsmanInfo getShopPromotion() {
        if(goodDetail != null && goodDetail.getCraftsmanInfo() != null) {
            return goodDetail.getCraftsmanInfo();
        }
        return shopPromotion;
    }

    private void resetPaging() {
        listPage = 1;
        skuIds.clear();
        loadNextPage();
    }

    /**
     * Publishes state 1 before the request. The page number is captured so the callback handles
     * the page it asked for, even if listPage changes meanwhile.
     */
    public void loadNextPage() {

        int pageNo = listPage;
        pagingState.setState(1);
        pagingLiveData.setValue(pagingState);

        repository.getItemsExcluding(goodId, pageNo, skuIds, response -> onPageLoaded(pageNo, response));
    }

    /**
     * Example: page 1 returns 3 items, which replace the list; state 0, listPage becomes 2 and up
     * to 3 ids are added. Page 2 then returns 0 items, giving state 2 with listPage still 2.
     */
    private void onPageLoaded(int pageNo, Result2 response) {
        if(response.success) {

            if(cartModel == null) {
                cartModel = new AttachmentListModel();
                cartModel.setAttachments(new ArrayList<>());
            }

            // Page 1 replaces whatever earlier loads left in the list.
            if(pageNo == 1) {
                cartModel.getAttachments().clear();
            }

            cartModel.getAttachments().addAll((Collection<? extends AttachmentBean>) response.data);

            // An empty page 1 leaves the list cleared without a rebuild; only the paging state is
            // published.
            if(((List) response.data).size() > 0) {
                pagingState.setState(0);
                if(pageNo == 1) {
                    // The list model only enters displayItems when it has items, so the first
                    // non-empty page needs a full rebuild.
                    refreshDisplayItems();
                } else {
                    commentPageLiveData.setValue(response);
                }
                ++listPage;
                skuIds.addAll(extractSkuIds((List<AttachmentBean>) response.data));
            } else {
                pagingState.setState(2);
            }

            pagingLiveData.setValue(pagingState);
        } else {
            // Not published: the paging row retries when it is bound again, not in a loop.
            pagingState.setState(0);
        }
    }

    /**
     * Type 1 contributes its work's id and type 2 its auction lot's id. Other types, or a missing
     * work or lot, add nothing.
     */
    private List<Long> extractSkuIds(List<AttachmentBean> list) {
        List<Long> ids = new ArrayList<>();
        for(AttachmentBean item : list) {
            if(item.getType() == 1 && item.getGoodsItem() != null)
                ids.add(item.getGoodsItem().getId());
            else
            if(item.getType() == 2 && item.getAuctionItem() != null) {
                ids.add(item.getAuctionItem().getId());
            }
        }
        // Example: a type 1 item with work id 10, a type 2 item with no lot and a type 3 item
        // yield [10].
        return ids;
    }

    /**
     * The original detail result is posted after the coupon request, whether or not that request
     * succeeded; only success stores goodsMeta. No presale, live-order or comment requests are
     * made on this path.
     */
    public void refreshDetail(Result2<GoodDetailBean> successData) {
        repository.getItemCoupon(Long.valueOf(goodDetail.getGoodsId()), new ResultCallback<ItemInfo>() {
            @Override
            public void callback(Result2<ItemInfo> response) {
                if(response.success) {
                    GoodDetailViewModel.this.goodsMeta = response.data;
                }

                prepareDetailData();
                refreshDisplayItems();
                detailLiveData.setValue(successData);
            }
        });
    }

    /**
     * Success only: goodsMeta is stored and the list rebuilt. It is shown in the price slot only
     * when there is no presale order and no ready live order.
     */
    public void loadGoodsMeta() {
        repository.getItemCoupon(Long.valueOf(goodDetail.getGoodsId()), new ResultCallback<ItemInfo>() {
            @Override
            public void callback(Result2<ItemInfo> response) {
                if(response.success) {
                    GoodDetailViewModel.this.goodsMeta = response.data;
                    refreshDisplayItems();
                    goodsMetaLiveData.setValue(goodsMeta);
                }
            }
        });
    }

    private void loadExtraInfo(long goodsId) {
        repository.getItemSummary(goodsId, GoodDetailViewModel.this::onExtraInfoLoaded);
    }

    /**
     * The primary evaluation row (type 0) is built on every success. The secondary row (type 1) is
     * built only when other evaluations exist.
     */
    private void onExtraInfoLoaded(Result2 response) {
        if(response.success) {
            primaryShop = new GoodsEvaluateViewItem(0, (GoodsEvaluateBean) response.data);
            if(((GoodsEvaluateBean) response.data).hasOtherEvaluates()) {
                secondaryShop = new GoodsEvaluateViewItem(1, (GoodsEvaluateBean) response.data);
            }
            refreshDisplayItems();
        }

        extraLiveData.setValue(response);
    }

    /**
     * The second argument is fixed at 1, and the raw result is posted without being stored.
     */
    public void isReported(long goodsId) {
        repository.isReported(goodsId, 1, GoodDetailViewModel.this::onReportedChecked);
    }

    private void onReportedChecked(Result2 response) {

        reportedLiveData.setValue(response);
    }

    private void onDefaultLoaded(Result2 response) {
        presaleLiveData.setValue(response);
    }

    public void loadRecommend() {
        repository.loadDefault(GoodDetailViewModel.this::onDefaultLoaded);
    }

    public void loadPresale(long goodsId) {
        repository.getItemDetailExtra(goodsId, GoodDetailViewModel.this::onPresaleLoaded);
    }

    /**
     * The list is stored and rebuilt only when the response has items; an empty list leaves any
     * earlier value in place.
     */
    private void onPresaleLoaded(Result2 response) {
        if(response.success) {
            if(EmptyUtils.isNotEmpty(((CouponList) response.data).items)) {
                shopExtra = (CouponList) response.data;
                refreshDisplayItems();
            }
        }

        metaLiveData.setValue(response);
    }

    /**
     * Order matters: buildBonusModel needs priceModel. buildPriceModel reads hasMultiSku before
     * filterValidSkus runs, so its flag counts unfiltered SKUs, while later hasMultiSku calls see
     * the filtered list.
     */
    private void buildModels() {
        goodDetail.setLocalFlag(false);

        detailBanner = GoodsMediaData.fromDetail(goodDetail);
        priceModel = buildPriceModel();
        shippingModel = buildPlusModel();
        promotionTag = buildPromotionTag();
        activityModel = buildActivityModel();
        goodsTag = goodDetail.getResourceInfo();
        serviceSection = GoodsDetailInfo.fromDetail(goodDetail);
        plusModel = buildGoodsTag();
        goodsCategory = buildGoodsCard();
        extraModel = goodDetail.getTastingPost();
        presaleOrder = buildPresaleOrder();
        extraInfo = goodDetail.getSourceCraftsman();
        goodsCard = goodDetail.getAuctionLiveInfo();
        if(this.isLiveGood()) {
            bonusModel = buildBonusModel();
            couponList = buildCouponList();
        }

        filterValidSkus();
        // A fresh paging state on each detail load; the previous one leaves the display at the
        // next rebuild.
        pagingState = new PagingState();
    }

    /**
     * A label carrying the goods title, listed after the price slot for goods outside the live
     * branch.
     */
    private Label buildPlusModel() {
        Label n = new Label();
        n.setText(goodDetail.getGoodsTitle());
        return n;
    }

    /**
     * Holds the service list; hasActivity shows it only when that list is non-empty.
     */
    private ServiceModel buildActivityModel() {
        ServiceModel l = new ServiceModel();
        l.setServices(goodDetail.getServiceList());
        return l;
    }

    private PriceInfo buildPriceModel() {
        PriceInfo priceInfo = new PriceInfo();
        priceInfo.setGoodsPrice(goodDetail.getGoodsPrice());
        priceInfo.setPromotionPrice(goodDetail.getPromotionPrice());
        priceInfo.setUnitPrice(goodDetail.getUnitPrice());
        priceInfo.setGoodsType(goodDetail.getGoodsType());
        priceInfo.setMultiSku(hasMultiSku());
        return priceInfo;
    }

    /**
     * The billboard is shown only with a positive rank; rank 0 hides it.
     */
    private BillboardBean buildGoodsCard() {
        if(goodDetail.getBillBoard() != null && goodDetail.getBillBoard().getRank() > 0)
            return goodDetail.getBillBoard();
        return null;
    }

    /**
     * Packs the newcomer coupon amount, received flag and discount. It is listed when
     * hasPresaleStock holds, and markCouponsRead flips its enabled flag.
     */
    private TimeRange buildGoodsTag() {
        TimeRange g = new TimeRange();
        g.setStartTime(goodDetail.getNewerCouponGroupAmount());
        g.setEnabled(goodDetail.isReceiveNewerCouponGroup());
        g.setEndTime(goodDetail.getNewerDiscount());
        return g;
    }

    /**
     * Only the first tag counts, and only when its TagVo has a non-empty detail picture.
     */
    private TagVo buildPromotionTag() {
        List<TagItem> list = goodDetail.getTags();
        if(EmptyUtils.isNotEmpty(list)) {
            TagItem item = list.get(0);
            if(item.getTagVo() != null && EmptyUtils.isNotEmpty(item.getTagVo().getDetailPic()))
                return item.getTagVo();
        }

        return null;
    }


    /**
     * Wraps the price model with the title; refreshDisplayItems shows it in place of the price
     * slot for live goods.
     */
    private ProductInfo buildBonusModel() {
        if(this.isLiveGood() && priceModel != null) {
            ProductInfo h = new ProductInfo();
            h.setDetail(priceModel);
            h.setTitle(goodDetail.getGoodsTitle());
            return h;
        }
        return null;
    }

    private RecommendInfo buildCouponList() {
        if(this.isLiveGood() && goodDetail.getActivityInfo() != null && goodDetail.getActivityInfo().getRecommendInfo() != null) {
            return goodDetail.getActivityInfo().getRecommendInfo();
        }

        return null;
    }

    /**
     * A countdown exists only for a positive newer price with item status 2; without it isTimeUp
     * reports true.
     */
    private CountdownBean buildPresaleOrder() {
        if(goodDetail.getNewerPrice() >  0 && goodDetail.getItemStatus() == 2) {
            CountdownBean af = new CountdownBean();
            af.setGoodDetail(goodDetail);
            return af;
        }

        return null;
    }

    /**
     * Keeps SKUs with positive stock and status 2, and always stores a new list, empty when the
     * source was null. Example: stocks 5, 0, 2 with statuses 2, 2, 1 keep only the first, so
     * hasMultiSku becomes false.
     */
    private void filterValidSkus() {

        List<GoodDetailBean.SkuBean> validSkus = new ArrayList<>();
        if(goodDetail.getItemSkuList() != null) {
            for(GoodDetailBean.SkuBean bean: goodDetail.getItemSkuList()) {
                if(bean.getSkuStock() > 0 && bean.getSkuStatus() == 2) {
                    validSkus.add(bean);
                }
            }
        }
        goodDetail.setItemSkuList(validSkus);
    }

    /**
     * Needs an ongoing or ended activity whose end value is positive and differs from its start
     * value.
     */
    public boolean isLiveOrderReady() {
        return (liveOrder != null && (liveOrder.isOngoing() || liveOrder.isEnded()) && (liveOrder.getEndTimestamp() > 0) && (liveOrder.getEndTimestamp() != liveOrder.getStartTimestamp()));
    }

    /**
     * The newcomer coupon row needs item status 2, a newer or logged-out user, and a positive
     * coupon amount or discount. For example, amount 0 with discount 5 passes the last test.
     */
    private boolean hasPresaleStock() {
        boolean saleStatus = goodDetail.getItemStatus() ==  2;
        boolean login = goodDetail.isNewer() || !UserSession.INSTANCE.isLoggedIn();
        boolean newPrice = !(goodDetail.getNewerCouponGroupAmount() <= 0 && goodDetail.getNewerDiscount() <= 0);  // 需要新人券包才显示
        return login && saleStatus && newPrice;
    }

    private boolean hasActivity() {
        return activityModel != null && EmptyUtils.isNotEmpty(activityModel.getServices());
    }

    /**
     * Dereferences goodDetail, so it is only valid after a successful detail load.
     */
    public boolean isLiveGood() {
        return goodDetail.isOptimizationItem();
    }

    public long getSkuId() {
        return skuId;
    }

    /**
     * Pushes the id into the price model and the presale countdown; the list is not rebuilt here.
     */
    public void setSkuId(long skuId) {
        this.skuId = skuId;
        if(priceModel != null) {
            priceModel.setSkuId(skuId);
        }
        if(presaleOrder != null) {
            presaleOrder.setStartTime(skuId);
        }
    }

    /**
     * Builds a fresh list and returns early before the detail exists. In the price slot, outside
     * the live branch, the first available of presale countdown, ready live order, goodsMeta and
     * price model wins.
     */
    public void refreshDisplayItems() {

        ArrayList<Object> list = new ArrayList<>();
        if(goodDetail == null) {
            return;
        }
        if(detailBanner != null) {
            list.add(detailBanner);
        }

        // Live goods without a bonus model fall through to the normal price slot and title row.
        if(this.isLiveGood() && bonusModel != null) {
            list.add(bonusModel);
            if(couponList != null) {
                list.add(couponList);
            }
        } else {
            if(presaleOrder != null) {
                list.add(presaleOrder);
            } else
            if(isLiveOrderReady() && liveOrder != null) {
                // The detail's unit price is copied into the live order on each rebuild when it is
                // non-empty.
                if(EmptyUtils.isNotEmpty(goodDetail.getUnitPrice())) {
                    liveOrder.setUnitPrice(goodDetail.getUnitPrice());
                }
                list.add(liveOrder);
            } else
            if(goodsMeta != null) {
                list.add(goodsMeta);
            } else
            if(priceModel != null) {
                list.add(priceModel);
            }

            list.add(shippingModel);
        }

        if(promotionTag != null) {
            list.add(promotionTag);
        }

        if(hasActivity()) {
            list.add(activityModel);
        }

        // The recommender row needs best status 2 as well as a recommender.
        if(goodDetail.getItemRecommenderDongge() != null && goodDetail.getBestStatus() == 2) {
            list.add(goodDetail.getItemRecommenderDongge());
        }

        if(hasPresaleStock()) {
            list.add(plusModel);
        }

        if (shopExtra != null) {
            list.add(shopExtra);
        }

        if(goodsTag != null) {
            list.add(goodsTag);
        }

        if(extraModel != null) {
            list.add(extraModel);
        }

        if(goodsCategory != null) {
            list.add(goodsCategory);
        }

        if(commentModel != null && EmptyUtils.isNotEmpty(commentModel.getItems())) {
            list.add(commentModel);
        }


        // With an embedded craftsman: primary evaluation, craftsman, secondary evaluation, source
        // craftsman. Otherwise: source craftsman, primary evaluation, then the loaded shop with
        // the secondary evaluation only when that shop exists.
        if(goodDetail.getCraftsmanInfo() != null) {
            this.addPrimaryShop(list);

            list.add(goodDetail.getCraftsmanInfo());
            this.addSecondaryShop(list);

            if(!this.isLiveGood() && extraInfo != null) {
                list.add(extraInfo);
            }
        } else {

            if(!this.isLiveGood() && extraInfo != null) {
                list.add(extraInfo);
            }
            this.addPrimaryShop(list);

            if(shopPromotion != null) {
                list.add(shopPromotion);

                this.addSecondaryShop(list);
            }
        }

        if(serviceSection != null) {
            list.add(serviceSection);
        }

        list.add(serviceGuarantee);

        if(goodsCard != null) {
            list.add(goodsCard);
        }

        if(cartModel != null && EmptyUtils.isNotEmpty(cartModel.getAttachments())) {
            list.add(cartModel);
        }
        // The paging state is always last, so the footer row exists even with no related items.
        list.add(pagingState);

        // Refilled in place so anyone holding the list from getDisplayItems sees the new content.
        displayItems.clear();
        displayItems.addAll(list);
        displayLiveData.setValue(new Object());
    }

    private void addSecondaryShop(ArrayList<Object> list) {
        if (this.isLiveGood()) {
            return;
        }

        if(secondaryShop != null) {
            list.add(secondaryShop);
        }
    }

    private void addPrimaryShop(ArrayList<Object> list) {
        if (this.isLiveGood()) {
            return;
        }

        if(primaryShop != null) {
            list.add(primaryShop);
        }
    }

    /**
     * Returns -1 when there is no countdown or it is not currently listed, for example for live
     * goods.
     */
    public int indexOfPresale() {
        if(presaleOrder == null) {
            return -1;
        }

        return displayItems.indexOf(presaleOrder);
    }

    /**
     * Marks the coupons received on both the row model and the detail, without rebuilding the
     * list.
     */
    public void markCouponsRead() {

        if(plusModel != null) {
            plusModel.setEnabled(true);
        }

        goodDetail.setReceiveNewerCouponGroup(true);
    }

    /**
     * Returns -1 for a missing, not started or cancelled order, and also when another model holds
     * the price slot.
     */
    public int indexOfLiveOrder() {

        if(liveOrder == null || liveOrder.isNotStarted() || liveOrder.isCancelled()) {
            return -1;
        }

        return displayItems.indexOf(liveOrder);
    }

    public void clearLiveOrder() {
        liveOrder = null;
        refreshDisplayItems();
    }

    private void loadRecommendList(long goodsId) {
        repository.getItemExtra(goodsId, GoodDetailViewModel.this::onRecommendLoaded);
    }

    private void onRecommendLoaded(Result2 response) {
        recommendLiveData.setValue(response);
    }

    public void resetComments() {
        commentPageNo = 1;
        loadComments();
    }

    /**
     * The page number is captured so the callback knows which page it is handling.
     */
    public void loadComments() {
        int pageNo = commentPageNo;
        repository.getItemRelatedList(goodId, PAGE_SIZE, pageNo, (response) -> onCommentsLoaded(pageNo, response));
    }

    /**
     * Example: page 1 returns 4 comments, so the list is not at its end and a rebuild follows;
     * page 2 returns 1, which sets the end flag and moves commentPageNo to 3. Failures change
     * nothing.
     */
    private void onCommentsLoaded(int pageNo, Result2 response) {
        if(response.success) {
            if(commentModel == null) {
                commentModel = new PagedResult();
            }

            if(commentModel.getItems() == null) {
                commentModel.setItems(new ArrayList<>());
            }

            if(pageNo == 1) {
                // An empty first page keeps the old items, skips the rebuild and leaves
                // commentPageNo at 1.
                if(((List<ShareInfo>) response.data).size() == 0) {
                    return;
                }
                commentModel.setPageEnd(false);
                commentModel.getItems().clear();
            }

            commentModel.getItems().addAll((Collection<? extends ShareInfo>) response.data);

            if(((List) response.data).size() < PAGE_SIZE) {
                commentModel.setPageEnd(true);
            }

            if(pageNo == 1) {
                this.refreshDisplayItems();
            } else {
                commentsLiveData.setValue(response);
            }

            ++commentPageNo;
        }
    }

    public CallbackLiveData<Result2<List<ShareInfo>>> getCommentsLiveData() {
        return commentsLiveData;
    }

    public long getDetailId() {
        // Returns the craftsman id, or 0 before the detail has loaded.
        return goodDetail == null ? 0 : goodDetail.getCraftsmanId();
    }

    public ItemInfo getGoodsMeta() {
        return goodsMeta;
    }

    /**
     * Reads the float window from the first tag's TagVo. No tags, no TagVo or any exception gives
     * a new empty JumpBanner instead.
     */
    public JumpBanner getSkuSpec() {
        try {
            List<TagItem> tags = goodDetail.getTags();
            if (tags != null && tags.size() > 0) {
                TagVo vo = tags.get(0).getTagVo();
                if (vo != null) {
                    return vo.getFloatWindow();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JumpBanner();
    }

    public AttachmentListModel getCartModel() {
        return cartModel;
    }

    public boolean hasVideo() {
        return EmptyUtils.isEmpty3(goodDetail.getSpecList());
    }

    /**
     * Needs more than one SKU; after buildModels only SKUs kept by filterValidSkus count.
     */
    public boolean hasMultiSku() {
        return goodDetail.getItemSkuList() != null && goodDetail.getItemSkuList().size() > 1;
    }

    /**
     * Pairs an empty-bodied result with an arbitrary payload object.
     */
    public static class ResultWrapper {
        public Result2<EmptyResult> result;
        public Object payload;

        public ResultWrapper(Result2<EmptyResult> result, Object payload) {
            this.result = result;
            this.payload = payload;
        }
    }
}
