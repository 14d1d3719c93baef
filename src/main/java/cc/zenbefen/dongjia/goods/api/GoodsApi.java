/*
 * Wraps the goods service for client code: each public method packs its arguments into a request
 * body, either a parameter map or a request object, passes it to one method of the GoodsApi2
 * endpoint, and hands the call, the expected result type and the caller's callback to a BaseApi
 * subscribe helper. List results go through subscribe2 with a Gson TypeToken, since a plain Class
 * literal cannot carry a list's element type; most single-object results go through subscribe3
 * with a Class. The calls cover item detail and collection, shop item management, publish
 * templates, reviews and recommendations, and publishing auction crafts and sessions. The class
 * itself holds only the endpoint built in the constructor, so its methods can be called in any
 * order, and every result reaches the caller only through its callback.
 */
package cc.zenbefen.dongjia.goods.api;

import cc.zenbefen.dongjia.goods.datamodel.ActivityBean;
import cc.zenbefen.dongjia.goods.datamodel.AttachmentBean;
import cc.zenbefen.dongjia.goods.datamodel.ReqCreateAuction;
import cc.zenbefen.dongjia.goods.datamodel.BoardItemBean;
import cc.zenbefen.dongjia.goods.datamodel.CategoryAttributeBean;
import cc.zenbefen.dongjia.goods.datamodel.CategoryBean;
import cc.zenbefen.dongjia.goods.datamodel.CouponList;
import cc.zenbefen.dongjia.goods.datamodel.CraftsmanProfileBean;
import cc.zenbefen.dongjia.goods.datamodel.CrowdfundingNew;
import cc.zenbefen.dongjia.goods.datamodel.CreateTemplateRequest;
import cc.zenbefen.dongjia.goods.datamodel.EvaluateList;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodsEvaluateBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodsInfoBean;
import cc.zenbefen.dongjia.goods.datamodel.RecommendGoodsItemBean;
import cc.zenbefen.dongjia.goods.datamodel.ItemInfo;
import cc.zenbefen.dongjia.goods.datamodel.NewComerGoodsPopup;
import cc.zenbefen.dongjia.goods.datamodel.OrderItemList;
import cc.zenbefen.dongjia.goods.datamodel.ReturnPolicyBean;
import cc.zenbefen.dongjia.goods.datamodel.SaleItem;
import cc.zenbefen.dongjia.goods.datamodel.Service;
import cc.zenbefen.dongjia.goods.datamodel.ServiceBean;
import cc.zenbefen.dongjia.goods.datamodel.ShareInfo;
import cc.zenbefen.dongjia.goods.model.AuctionBaseConfigBean;
import cc.zenbefen.dongjia.goods.model.AuctionSessionBean;
import cc.zenbefen.dongjia.goods.model.AuctionZeroCountBean;
import cc.zenbefen.dongjia.goods.model.publish.ApproveCheckData;
import cc.zenbefen.dongjia.goods.model.publish.CraftListRequest;
import cc.zenbefen.dongjia.goods.model.publish.PublishAuctionDetail;
import cc.zenbefen.dongjia.goods.model.publish.PublishAuctionListResp;
import cc.zenbefen.dongjia.goods.model.publish.PublishSessionApproveResp;
import cc.zenbefen.dongjia.goods.model.publish.RelateAuctionResp;
import cc.zenbefen.dongjia.goods.model.publish.RelateAuctionsRequest;
import cc.zenbefen.dongjia.goods.model.publish.SessionAroundTimeItem;
import cc.zenbefen.dongjia.goods.model.publish.SessionCategoryItem;
import cc.zenbefen.dongjia.goods.model.publish.SessionCreateResp;
import cc.zenbefen.dongjia.goods.model.publish.SessionDepositItem;
import cc.zenbefen.dongjia.goods.model.publish.SessionDetailBean;
import cc.zenbefen.dongjia.goods.model.publish.SessionListResp;
import cc.zenbefen.dongjia.goods.model.publish.SessionTimeDetailItem;
import cc.zenbefen.dongjia.httpnew.BaseApi;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.util.MapBuilder;

import io.reactivex.disposables.CompositeDisposable;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsApi extends BaseApi {

    /**
     * Endpoint built once by create2 in the constructor and used by every request method below;
     * nothing in this class reassigns it afterwards.
     */
    private GoodsApi2 commentApi;

    /**
     * Protected, so code outside the package and subclasses gets instances through create; the
     * lifecycle container goes straight to BaseApi, and the endpoint field is filled here once.
     */
    protected GoodsApi(CompositeDisposable lifecycle) {
        super(lifecycle);
        commentApi = create2(GoodsApi2.class);
    }

    /**
     * Static factory: each call builds a new instance with its own endpoint, tied to the one
     * lifecycle container it was given.
     */
    public static GoodsApi create(CompositeDisposable lifecycle) {
        return new GoodsApi(lifecycle);
    }


    /**
     * Sends an empty parameter map; the anonymous TypeToken subclass keeps List<Service> as a
     * runtime type, so the reply is parsed as a list rather than as one object.
     */
    public void getServices(final ResultCallback<List<Service>> callback) {
        subscribe2(
                commentApi.searchServiceItems(new HashMap<>()),
                new TypeToken<List<Service>>() {
                },
                callback);
    }


    /**
     * The category id goes under the key "id"; for example categoryId 12 gives the body {id=12}.
     */
    public void getCategoryAttributes(long categoryId, final ResultCallback<List<CategoryAttributeBean>> callback) {
        subscribe2(
                commentApi.listCategoryAttributes(MapBuilder.create().put("id", categoryId).build()),
                new TypeToken<List<CategoryAttributeBean>>() {
                },
                callback);
    }

    /**
     * Same "id" key as getCategoryAttributes, but on a different endpoint, and it expects a single
     * GoodDetailBean, so it uses subscribe3 with a Class.
     */
    public void getGoodDetail(long itemId, final ResultCallback<GoodDetailBean> callback) {
        subscribe3(
                commentApi.getItemDetail(MapBuilder.create().put("id", itemId).build()),
                GoodDetailBean.class,
                callback);
    }

    /**
     * The item id goes under "itemId" to getSeckillInfo, and the reply is parsed as an
     * ActivityBean.
     */
    public void getItemInfo(long itemId, final ResultCallback<ActivityBean> callback) {
        subscribe3(
                commentApi.getSeckillInfo(MapBuilder.create().put("itemId", itemId).build()),
                ActivityBean.class,
                callback
        );
    }

    /**
     * The whole GoodsInfoBean is the request body rather than a map; the server's reply is parsed
     * as a Long and passed to the callback.
     */
    public void publishItem(GoodsInfoBean request, final ResultCallback<Long> callback) {
        subscribe3(
                commentApi.addItem(request),
                Long.class,
                callback
        );
    }

    /**
     * Takes the same bean type as publishItem but posts it to updateItem and expects no payload
     * back, hence EmptyResult.
     */
    public void updateItem(GoodsInfoBean request, final ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.updateItem(request),
                EmptyResult.class,
                callback
        );
    }

    public void updateItemStatus(long id, int status, ResultCallback<EmptyResult> callback) {
        // The single id is wrapped in a one-element list so this call can use the same
        // updateItemStatus endpoint as updateItemsStatus; for example id 42 with status 1 sends
        // {idList=[42], status=1}.
        List<Long> idList = new ArrayList<>();
        idList.add(id);
        subscribe3(
                commentApi.updateItemStatus(MapBuilder.create().put("idList", idList).put("status", status).build()),
                EmptyResult.class,
                callback
        );
    }

    /**
     * Builds the map by hand instead of with MapBuilder; the TypeToken is kept in a local only to
     * pass it to subscribe2, where ReturnPolicyBean decides how each list entry is parsed.
     */
    public void getCategoriesByParent(long parentId, final ResultCallback<List<ReturnPolicyBean>> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("parentId", parentId);
        final TypeToken<List<ReturnPolicyBean>> typeToken = new TypeToken<List<ReturnPolicyBean>>() {
        };
        subscribe2(
                commentApi.listCraftsmanAuth(params),
                typeToken,
                callback);
    }

    /**
     * The item id goes under the short key "iid", not the "itemId" or "id" used by the other item
     * calls, so keep this exact key when changing the request.
     */
    public void getItemExtra(long itemId, final ResultCallback<BoardItemBean> callback) {
        subscribe3(
                commentApi.getBoardBase(MapBuilder.create().put("iid", itemId).build()),
                BoardItemBean.class,
                callback
        );
    }

    /**
     * Collecting sends a type code of 3 together with the target id; removeCollect sends the same
     * pair, so the two calls have to keep the same code.
     */
    public void addCollect(long itemId, final ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.collectItem(
                        MapBuilder.create()
                                .put("type", 3).put("targetId", itemId)
                                .build()),
                EmptyResult.class,
                callback
        );
    }

    /**
     * Mirrors addCollect on the uncollect endpoint; an item id of 7 gives {type=3, targetId=7} for
     * both.
     */
    public void removeCollect(long itemId, final ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.uncollectItem(MapBuilder.create()
                        .put("type", 3).put("targetId", itemId).build()),
                EmptyResult.class,
                callback
        );
    }

    /**
     * Looks up by craftsman id, not by item id, so the caller must already have the craftsman's
     * id.
     */
    public void getCraftsmanInfo(long craftsmanId, final ResultCallback<CraftsmanProfileBean> callback) {
        subscribe3(
                commentApi.getCraftsmanCard(MapBuilder.create()
                        .put("craftsmanId", craftsmanId)
                        .build()),
                CraftsmanProfileBean.class, callback);
    }

    public void getItemSummary(long itemId, final ResultCallback<GoodsEvaluateBean> callback) {
        subscribe3(
                commentApi.getRecommendEvaluate(MapBuilder.create()
                        .put("itemId", itemId).build()),
                GoodsEvaluateBean.class, callback);
    }

    /**
     * itemId is a boxed Long here and in getNewComerPopup, so a null id is passed on to MapBuilder
     * unchanged; this method does no check of its own.
     */
    public void getItemCoupon(Long itemId, final ResultCallback<ItemInfo> callback) {
        Map<String, Object> params = MapBuilder.create().put("itemId", itemId).build();
        subscribe3(
                commentApi.getBargainItemDetail(params),
                ItemInfo.class, callback);
    }

    public void getNewComerPopup(Long itemId, final ResultCallback<NewComerGoodsPopup> callback) {
        Map<String, Object> params = MapBuilder.create().put("itemId", itemId).build();
        subscribe3(
                commentApi.getNewcomerItemDetail(params),
                NewComerGoodsPopup.class, callback);
    }

    /**
     * Both the target id and the type code go into a plain HashMap; the callback learns only
     * whether the call succeeded, through EmptyResult.
     */
    public void isReported(long targetId, int itemType, final ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("type", itemType);
        subscribe3(
                commentApi.isReported(params),
                EmptyResult.class, callback);
    }

    /**
     * The body is a bare new Object() rather than a map, so the request carries no fields of its
     * own.
     */
    public void loadDefault(final ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.oneclickReceive(new Object()),
                EmptyResult.class, callback);
    }

    public void getItemDetailExtra(long itemId, final ResultCallback<CouponList> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        subscribe3(
                commentApi.listCraftsmanCoupons(params),
                CouponList.class, callback);
    }

    /**
     * Pages through items with a status filter and a title search: p is the page number, limit the
     * page size and text the title filter. For example status 1, text "vase", limit 20 and p 2
     * send {status=1, page=2, limit=20, title=vase}.
     */
    public void getItemListByStatus(int status, String text, int limit, int p, ResultCallback<List<SaleItem>> callback) {
        Map<String, Object> params = MapBuilder.create()
                .put("status", status).put("page", p).put("limit", limit).put("title", text)
                .build();
        subscribe2(
                commentApi.listShopItemManage(params),
                new TypeToken<List<SaleItem>>(){}, callback);
    }

    /**
     * Batch form of updateItemStatus: the caller's list is sent as idList as given, so an empty
     * list reaches the endpoint unchanged.
     */
    public void updateItemsStatus(List<Long> idList, int status, ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.updateItemStatus(MapBuilder.create().put("idList", idList).put("status", status).build()),
                EmptyResult.class,
                callback
        );
    }

    /**
     * isTop carries the boolean itself, unlike createItemDraft, which turns its boolean into 1 or
     * 0.
     */
    public void setItemTop(long itemId, boolean topFlag, ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.topItem(MapBuilder.create().put("itemId", itemId).put("isTop", topFlag).build()),
                EmptyResult.class,
                callback
        );
    }

    /**
     * Searches selectPublishTemplates by name and parses each match as a CategoryBean.
     */
    public void getTagsByName(String text, ResultCallback<List<CategoryBean>> callback) {
        subscribe2(
                commentApi.selectPublishTemplates(MapBuilder.create().put("name", text).build()),
                new TypeToken<List<CategoryBean>>(){}, callback);
    }

    /**
     * The id is sent as the template "id" to getPublishTemplateDetail, and the reply is one
     * ServiceBean.
     */
    public void getItemInfoById(long itemId, ResultCallback<ServiceBean> callback) {
        subscribe3(
                commentApi.getPublishTemplateDetail(MapBuilder.create().put("id", itemId).build()),
                ServiceBean.class,
                callback
        );
    }

    /**
     * Uses the same {id=...} body shape as getItemInfoById, so an id used there can be passed here
     * as is.
     */
    public void deletePublishTemplate(long itemId, ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.deletePublishTemplate(MapBuilder.create().put("id", itemId).build()),
                EmptyResult.class,
                callback
        );
    }

    public void getCrowdfunding(long itemId, ResultCallback<CrowdfundingNew> callback) {
        subscribe3(
                commentApi.getCrowdfundingTime(MapBuilder.create().put("itemId", itemId).build()),
                CrowdfundingNew.class,
                callback
        );
    }


    /**
     * pn is the page number and desc the sort code sent as "sort"; getItemRecommendations builds
     * the same three keys for a different endpoint.
     */
    public void getItemReviews(long id, int pn, int desc, ResultCallback<EvaluateList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", id);
        params.put("page", pn);
        params.put("sort", desc);

        subscribe3(
                commentApi.listItemEvaluates(params),
                EvaluateList.class, callback);
    }

    /**
     * Same parameters as getItemReviews but sent to listOtherEvaluates, with the reply parsed as
     * an OrderItemList.
     */
    public void getItemRecommendations(long id, int pn, int desc, ResultCallback<OrderItemList> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", id);
        params.put("page", pn);
        params.put("sort", desc);

        subscribe3(
                commentApi.listOtherEvaluates(params),
                OrderItemList.class, callback);
    }


    /**
     * Mind the argument order: ps is the page size, sent as "limit", and pn the page number, sent
     * as "page"; for example ps 10 and pn 1 give {itemId=id, page=1, limit=10}.
     */
    public void getItemRelatedList(long id, int ps, int pn, ResultCallback<List<ShareInfo>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", id);
        params.put("page", pn);
        params.put("limit", ps);

        subscribe2(
                commentApi.listHoloRecommend(params),
                new TypeToken<List<ShareInfo>>(){}, callback);
    }

    /**
     * allItemIds is put into the map as given under excludeItemIdList; only the page number is
     * sent, with no page size.
     */
    public void getItemsExcluding(long id, int pn, List<Long> allItemIds, ResultCallback<List<AttachmentBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", id);
        params.put("excludeItemIdList", allItemIds);
        params.put("page", pn);
        subscribe2(
                commentApi.getNewRecommend(params),
                new TypeToken<List<AttachmentBean>>(){}, callback);
    }

    /**
     * Only the page number is sent, with no item or filter key.
     */
    public void getPagedItems(int pn, ResultCallback<List<RecommendGoodsItemBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", pn);
        subscribe2(
                commentApi.getMouseRecommend(params),
                new TypeToken<List<RecommendGoodsItemBean>>(){}, callback);
    }

    /**
     * The reply is a single Boolean, parsed by subscribe3 with Boolean.class.
     */
    public void checkCategoryFlag(long categoryId, ResultCallback<Boolean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        subscribe3(
                commentApi.checkCraftsmanCategoryAuth(params),
                Boolean.class, callback);
    }

    /**
     * This call and the two after it send an empty map as the body and differ only in endpoint and
     * result type.
     */
    public void getAuctionSessions(ResultCallback<List<AuctionSessionBean>> callback) {
        subscribe2(
                commentApi.listCraftsGround(new HashMap<>()),
                new TypeToken<List<AuctionSessionBean>>() {
                },
                callback);
    }

    public void getSessionConfig(ResultCallback<AuctionBaseConfigBean> callback) {
        subscribe3(
                commentApi.getAuctionBaseConfig(new HashMap<>()),
                AuctionBaseConfigBean.class,
                callback);
    }

    public void getSessionSettings(ResultCallback<AuctionZeroCountBean> callback) {
        subscribe3(
                commentApi.getCraftsZeroCount(new HashMap<>()),
                AuctionZeroCountBean.class,
                callback);
    }

    /**
     * saveDraft and publishDraft take the same ReqCreateAuction body; saveDraft posts it to
     * addAuctionCraft and publishDraft to updateAuctionCraft.
     */
    public void saveDraft(ReqCreateAuction request, ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.addAuctionCraft(request),
                EmptyResult.class,
                callback);
    }

    public void publishDraft(ReqCreateAuction request, ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.updateAuctionCraft(request),
                EmptyResult.class,
                callback);
    }

    /**
     * Posts a CreateTemplateRequest to addPublishTemplate and parses the reply as a Long.
     */
    public void createDraftId(CreateTemplateRequest request, ResultCallback<Long> callback) {
        subscribe3(
                commentApi.addPublishTemplate(request),
                Long.class,
                callback);
    }

    /**
     * The whole CraftListRequest is the body, so paging and filters travel in that object rather
     * than in a map.
     */
    public void listCrafts(CraftListRequest request, ResultCallback<PublishAuctionListResp> callback) {
        subscribe3(
                commentApi.listCrafts(request),
                PublishAuctionListResp.class,
                callback);
    }

    /**
     * This call and the next three send only {itemId=...}; they differ in endpoint and result
     * type.
     */
    public void deleteCraft(long itemId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        subscribe3(
                commentApi.deleteCraft(params),
                EmptyResult.class,
                callback);
    }

    public void getPublishDetail(long itemId, ResultCallback<PublishAuctionDetail> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        subscribe3(
                commentApi.getCraftForUpdate(params),
                PublishAuctionDetail.class,
                callback);
    }

    public void cancelItem(long itemId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        subscribe3(
                commentApi.recallCraft(params),
                EmptyResult.class,
                callback);
    }

    public void getPublishInfo(long itemId, ResultCallback<ApproveCheckData> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        subscribe3(
                commentApi.listCraftAudit(params),
                ApproveCheckData.class,
                callback);
    }

    /**
     * lastSessionId is sent as "page" and status as "tabStatus"; for example lastSessionId 1,
     * status 2, uid 99 and limit 20 give {limit=20, page=1, tabStatus=2, uid=99}.
     */
    public void getMyItemList(int lastSessionId, int status, long uid, int limit, ResultCallback<SessionListResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("page", lastSessionId);
        params.put("tabStatus", status);
        params.put("uid", uid);
        subscribe3(
                commentApi.listSessionCrafts(params),
                SessionListResp.class,
                callback);
    }

    /**
     * Posts the RelateAuctionsRequest body as is; the callback gets only success or failure.
     */
    public void submitPublishForm(RelateAuctionsRequest request, ResultCallback<EmptyResult> callback) {
        subscribe3(
                commentApi.addSessionRelation(request),
                EmptyResult.class,
                callback);
    }

    /**
     * Session calls here key the session id as "asid", while getSessionGears and the calls that
     * pair a session with items use "sessionId".
     */
    public void cancelSession(long sessionId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("asid", sessionId);
        subscribe3(
                commentApi.deleteSessionCraft(params),
                EmptyResult.class,
                callback);
    }

    /**
     * Same {asid=...} body as cancelSession, with the reply parsed as a PublishSessionApproveResp.
     */
    public void getSessionInfo(long sessionId, ResultCallback<PublishSessionApproveResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("asid", sessionId);
        subscribe3(
                commentApi.listSessionAudit(params),
                PublishSessionApproveResp.class,
                callback);
    }

    /**
     * Same {asid=...} body again, sent to submitSessionAudit with no payload expected back.
     */
    public void confirmSession(long sessionId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("asid", sessionId);
        subscribe3(
                commentApi.submitSessionAudit(params),
                EmptyResult.class,
                callback);
    }

    public void getPublishCategories(ResultCallback<List<SessionCategoryItem>> callback) {
        subscribe2(
                commentApi.listCraftCategories(new HashMap<>()),
                new TypeToken<List<SessionCategoryItem>>(){},
                callback);
    }

    /**
     * withDeposit is sent as an int flag, true as useGearDeposit=1 and false as 0; levelIds always
     * goes under depositGearIds whatever the flag, and region is sent under "type".
     */
    public void createItemDraft(long categoryId,
                                int region,
                                String title,
                                String mainPic,
                                boolean withDeposit,
                                List<Long> levelIds,
                                ResultCallback<SessionCreateResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("type", region);
        params.put("title", title);
        params.put("pic", mainPic);
        params.put("useGearDeposit", withDeposit ? 1 : 0);
        params.put("depositGearIds", levelIds);
        subscribe3(
                commentApi.createAuctionSession(params),
                SessionCreateResp.class,
                callback);
    }

    /**
     * Builds the same keys as createItemDraft and adds asid to name the session being changed,
     * then posts to updateAuctionSession.
     */
    public void updateItemDraft(long sessionId,
                                long categoryId,
                                int region,
                                String title, String
                                        mainPic,
                                boolean withDeposit,
                                List<Long> levelIds,
                                ResultCallback<SessionCreateResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("asid", sessionId);
        params.put("categoryId", categoryId);
        params.put("type", region);
        params.put("title", title);
        params.put("pic", mainPic);
        params.put("useGearDeposit", withDeposit ? 1 : 0);
        params.put("depositGearIds", levelIds);
        subscribe3(
                commentApi.updateAuctionSession(params),
                SessionCreateResp.class,
                callback);
    }

    /**
     * Gets the gear list from getDepositTemplate with an empty body; getSessionGears returns the
     * same item type for one session.
     */
    public void getDepositGears(ResultCallback<List<SessionDepositItem>> callback) {
        subscribe2(
                commentApi.getDepositTemplate(new HashMap<>()),
                new TypeToken<List<SessionDepositItem>>(){}, callback);
    }

    /**
     * forCheck is sent as the boolean readOnly.
     */
    public void getSessionPreview(long sessionId, boolean forCheck, ResultCallback<SessionDetailBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("asid", sessionId);
        params.put("readOnly", forCheck);
        subscribe3(
                commentApi.getAuctionSessionApp(params),
                SessionDetailBean.class, callback);
    }

    public void getSessionGears(long sessionId, ResultCallback<List<SessionDepositItem>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);
        subscribe2(
                commentApi.listDepositGears(params),
                new TypeToken<List<SessionDepositItem>>(){}, callback);
    }

    /**
     * Pages the auctions tied to a session: pn goes as page and limit as the page size.
     */
    public void getSessionItemPage(long sessionId, int pn, int limit, ResultCallback<RelateAuctionResp> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("asid", sessionId);
        params.put("page", pn);
        params.put("limit", limit);
        subscribe3(
                commentApi.listSessionRelatedAuctions(params),
                RelateAuctionResp.class, callback);
    }

    public void addItemsToSession(long sessionId, List<Long> itemIds, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("itemIds", itemIds);
        subscribe3(
                commentApi.deleteSessionRelation(params),
                EmptyResult.class, callback);
    }

    public void addItemToSession(long sessionId, long itemId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("itemId", itemId);
        subscribe3(
                commentApi.moveRelationToTail(params),
                EmptyResult.class, callback);
    }

    public void removeItemFromSession(long sessionId, long itemId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("sessionId", sessionId);
        params.put("itemId", itemId);
        subscribe3(
                commentApi.moveRelationToHead(params),
                EmptyResult.class, callback);
    }

    /**
     * offset is sent under "type" and the date value under "date"; getSessionTimeline sends the
     * same pair but names the time key "timestamp".
     */
    public void getSessionReportByDate(int offset, long date, ResultCallback<List<SessionTimeDetailItem>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", offset);
        params.put("date", date);
        subscribe2(
                commentApi.listTimepointDetails(params),
                new TypeToken<List<SessionTimeDetailItem>>(){}, callback);
    }

    public void getSessionTimeline(int offset, long date, ResultCallback<List<SessionAroundTimeItem>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", offset);
        params.put("timestamp", date);
        subscribe2(
                commentApi.listAroundCrafts(params),
                new TypeToken<List<SessionAroundTimeItem>>(){}, callback);
    }

    /**
     * interval is the only optional key: when it is null, "ainterval" is left out, while a null
     * plan is still put under "planatime", since HashMap allows null values. For example type 1,
     * sessionId 5, interval null and plan 1000 give {asid=5, type=1, planatime=1000}.
     */
    public void scheduleSession(Integer type,
                                Long sessionId,
                                Long interval,
                                Long plan,
                                ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("asid", sessionId);
        params.put("type", type);
        if (interval != null) {
            params.put("ainterval", interval);
        }
        params.put("planatime", plan);
        subscribe2(
                commentApi.getCraftSchedule(params),
                new TypeToken<EmptyResult>(){}, callback);
    }

    /**
     * Both ids are boxed Longs, put into the map without a null check and sent to
     * bindAuctionDeposit.
     */
    public void setDepositGear(Long gearId, Long itemId, ResultCallback<EmptyResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("depositGearId", gearId);
        params.put("itemId", itemId);
        subscribe3(
                commentApi.bindAuctionDeposit(params),
                EmptyResult.class, callback);
    }

}
