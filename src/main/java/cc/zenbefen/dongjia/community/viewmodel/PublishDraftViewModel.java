/*
 * Holds the state of a post being composed, taken either from a saved draft or from the launching
 * intent, and turns it back into a DynamicDraft with toDraft. Picture previews come from the
 * intent's picture list, and media previews are set by the screen; the two are kept in separate
 * lists. Every method that changes either list republishes the pictures followed by the media
 * items on previewLiveData. Goods, topic, order and content fields are plain state the screen
 * reads and edits. The related-item list is filled from a draft, from intent address extras, or by
 * setGoods.
 */
package cc.zenbefen.dongjia.community.viewmodel;

import android.content.Intent;
import android.text.TextUtils;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.community.api.PublishApi;
import cc.zenbefen.dongjia.community.datamodel.DynamicDraft;
import cc.zenbefen.dongjia.community.datamodel.DynamicPreviewResourceModel;
import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.community.datamodel.GoodsModel;
import cc.zenbefen.dongjia.community.datamodel.PicModel;
import cc.zenbefen.dongjia.community.datamodel.PublishRelatedItemModel;
import cc.zenbefen.dongjia.community.util.DynamicDraftStore;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.mediacenter.model.MediaItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PublishDraftViewModel extends DisposableViewModel {
    /**
     * Raw value of the "toFill" extra, only handed back through getFillTarget.
     */
    private String fillTarget;
    /**
     * Always carries picPreviews first, then mediaPreviews.
     */
    public CallbackLiveData<List<DynamicPreviewResourceModel>> previewLiveData = new CallbackLiveData<>();
    private ArrayList<DynamicPreviewResourceModel> picPreviews = new ArrayList<>();
    private ArrayList<DynamicPreviewResourceModel> mediaPreviews = new ArrayList<>();
    /**
     * Filled by setMediaCenterItems; removePreview also drops an entry whose compressed path
     * matches.
     */
    private ArrayList<MediaItem> mediaCenterItems = new ArrayList<>();

    private List<PublishRelatedItemModel> relatedItems = new ArrayList<>();

    private String taskSign = "";
    private String draftId = "";
    private boolean isDraft;
    /**
     * 4 is also the fallback readIntentArgs uses when "sourceType" is absent.
     */
    private int sourceType = 4;
    private String orderId = "";
    private String content = "";
    private boolean showMediaCenter = true;

    private String goodsCover = "";
    private String goodsName = "";
    private String goodsDesc = "";
    private String goodsPrice = "";
    /**
     * -1 here and -1 in addrType mean no goods; clearGoods resets to these same values.
     */
    private long goodsItemId = -1;
    private String addr = "";
    private int addrType = -1;
    private int goodsType = -1;
    private String topicName = "";
    private long topicId = 0;
    private int topicType = 1;
    /**
     * Derived from topicId > 0 after loading, never stored in a draft.
     */
    private boolean hasTopic = false;
    private DynamicPublishModel publishModel;
    private PublishApi repository;

    public PublishDraftViewModel() {
        this.repository = PublishApi.create(disposables);
    }

    // 从参数中提取属性
    public void loadArguments(Intent intent) {
        // getStringExtra returns null for an absent extra, so taskSign and draftId can become null
        // here even though their fields start as empty strings; TextUtils.isEmpty treats null and
        // "" alike.
        taskSign = intent.getStringExtra("taskSign");
        draftId = intent.getStringExtra("draftId");
        fillTarget = intent.getStringExtra("toFill");
        showMediaCenter = intent.getBooleanExtra("showMediaCenter", true);

        isDraft = !TextUtils.isEmpty(draftId);
        if (isDraft) {

            // A draft id the store no longer knows falls back to the intent, so the screen still
            // opens with the arguments it was given.
            DynamicDraft draft = DynamicDraftStore.getInstance().getDraft(draftId);

            if (draft == null) {
                readIntentArgs(intent);
            } else {
                restoreDraft(draft);
            }
        } else {
            readIntentArgs(intent);
        }
    }

    public String getFillTarget() {
        return fillTarget;
    }

    // 从草稿箱中取得草稿实体
    private void restoreDraft(DynamicDraft draft) {
        // Reads back exactly the fields toDraft writes, so saving and restoring keeps source type,
        // topic, order, related items, content and the goods display fields; previews, addr,
        // addrType and goodsType are not part of the draft.
        sourceType = draft.getSourceType();
        // 话题
        topicId = draft.getDefaultTopicId();
        topicType = draft.getDefaultTopicType();
        topicName = draft.getDefaultTopicName();
        // 订单
        orderId = draft.getOrderId();
        // 商品信息
        relatedItems.clear();
        relatedItems.addAll(draft.getCombinedGoods());
        // 内容
        this.content = draft.getContent();

        goodsCover = draft.getCombinedGoodsPic();
        goodsName = draft.getCombinedGoodsName();
        goodsPrice = draft.getCombinedGoodsPrice();
        goodsDesc = draft.getCombinedGoodsDesc();
        goodsItemId = draft.getCombinedGoodsItemId();

        hasTopic = topicId > 0;
    }

    // 从参数中提取参数实体
    private void readIntentArgs(Intent intent) {
        // 动态发布类型
        sourceType = intent.getIntExtra("sourceType", 4);
        // 话题
        topicId = intent.getLongExtra("topicId", -1);
        // Every value comes straight from the intent. A missing topicId gives -1, which later
        // makes hasTopic false, and missing string extras become null rather than the fields'
        // empty-string defaults.
        topicType = intent.getIntExtra("topicType", 1);
        topicName = intent.getStringExtra("topicName");

        // 订单
        orderId = intent.getStringExtra("orderId");

        // 商品
        addr = intent.getStringExtra("addr");
        addrType = intent.getIntExtra("addrType", -1);
        goodsType = intent.getIntExtra("type", -1);
        content = intent.getStringExtra("content");
        goodsCover = intent.getStringExtra("goodsCover");
        goodsName = intent.getStringExtra("goodsName");
        goodsPrice = intent.getStringExtra("goodsPrice");
        goodsDesc = intent.getStringExtra("goodsDesc");
        goodsItemId = intent.getLongExtra("itemId", -1);
        // A related goods entry is built only when an address and a positive address type both
        // arrive; with the default addrType of -1, nothing is added.
        if (!TextUtils.isEmpty(addr) && addrType > 0) {
            PublishRelatedItemModel goods = new PublishRelatedItemModel(addr, addrType, goodsItemId, goodsType);
            relatedItems.add(goods);
        }

        // 初始图片
        String list = intent.getStringExtra("picList");
        // "picList" is read as JSON for a list of PicModel; parsePicList fills picPreviews and
        // publishes.
        parsePicList(list);

        hasTopic = topicId > 0;
    }

    public boolean isDraft() {
        return isDraft;
    }

    /**
     * A null or empty path returns early without republishing.
     */
    public void removePreview(String previewItem) {
        if (TextUtils.isEmpty(previewItem))
            return;

        int pi = -1;
        int mi = -1;
        int ci = -1;
        for (int i = 0; i < picPreviews.size(); i++) {
            String pi1 = picPreviews.get(i).getImagePath();
            String pv1 = picPreviews.get(i).getVideoPath();

            // && binds tighter than ||, so an item matches when either its non-empty image path or
            // its non-empty video path equals the argument.
            if (!TextUtils.isEmpty(pi1) && pi1.equals(previewItem) || !TextUtils.isEmpty(pv1) && pv1.equals(previewItem)) {
                pi = i;
                break;
            }
        }

        for (int i = 0; i < mediaPreviews.size(); i++) {
            String pi1 = mediaPreviews.get(i).getImagePath();
            String pv1 = mediaPreviews.get(i).getVideoPath();

            if (!TextUtils.isEmpty(pi1) && pi1.equals(previewItem) || !TextUtils.isEmpty(pv1) && pv1.equals(previewItem)) {
                mi = i;
                break;
            }
        }

        for (int i = 0; i < mediaCenterItems.size(); i++) {
            String pc = mediaCenterItems.get(i).getCompressedPath();
            if (!TextUtils.isEmpty(pc) && pc.equals(previewItem)) {
                ci = i;
                break;
            }
        }

        // Only the first match in each list is removed, and the three removals are independent, so
        // one path can drop an entry from all three lists at once.
        if (pi >= 0) {
            picPreviews.remove(pi);
        }

        if (mi >= 0) {
            mediaPreviews.remove(mi);
        }

        if (ci >= 0) {
            mediaCenterItems.remove(ci);
        }

        // Rebuilt after removal in the same pictures-then-media order.
        ArrayList<DynamicPreviewResourceModel> list = new ArrayList<>();
        list.addAll(picPreviews);
        list.addAll(mediaPreviews);

        previewLiveData.setValue(list);
    }

    // 视频/图集动态更新
    public void setMediaPreviews(ArrayList<DynamicPreviewResourceModel> previewImages) {
        // Replaces only the media part; picture previews from the intent stay in front.
        mediaPreviews.clear();
        mediaPreviews.addAll(previewImages);

        ArrayList<DynamicPreviewResourceModel> list = new ArrayList<>();
        list.addAll(picPreviews);
        list.addAll(mediaPreviews);

        previewLiveData.setValue(list);
    }

    public ArrayList<MediaItem> getMediaCenterItems() {
        return mediaCenterItems;
    }

    public void setMediaCenterItems(List<MediaItem> previewImages) {
        // Unlike the preview setters, this publishes nothing.
        mediaCenterItems.clear();
        mediaCenterItems.addAll(previewImages);
    }

    // 图文动态更新
    private void parsePicList(String value) {
        picPreviews.clear();
        Type type = new TypeToken<List<PicModel>>() {
        }.getType();

        List<PicModel> list ;
        try {
            // Gson returns null for a null string, which the next line turns into an empty list;
            // malformed JSON lands in the catch with the same result.
            list = new Gson().fromJson(value, type);
            list = list != null ? list : new ArrayList<>();
        }
        catch (Exception e) {
            e.printStackTrace();
            list = new ArrayList<>();
        }

        // picPreviews is already cleared, but an empty list returns before publishing, so
        // previewLiveData keeps its earlier value.
        if (list.size() == 0)
            return;

        for (PicModel item : list) {
            // 类型 0 为图片
            DynamicPreviewResourceModel model = new DynamicPreviewResourceModel(0, item.getMediaUrl(), item.getWidth(), item.getHeight());
            picPreviews.add(model);
        }

        ArrayList<DynamicPreviewResourceModel> ls = new ArrayList<>();
        ls.addAll(picPreviews);
        ls.addAll(mediaPreviews);

        previewLiveData.setValue(ls);
    }

    public void setSinglePreview(String url, int width, int height) {
        // Replaces all picture previews with this single one, leaving media previews untouched.
        picPreviews.clear();
        DynamicPreviewResourceModel model = new DynamicPreviewResourceModel(0, url, width, height);
        picPreviews.add(model);

        ArrayList<DynamicPreviewResourceModel> ls = new ArrayList<>();
        ls.addAll(picPreviews);
        ls.addAll(mediaPreviews);

        previewLiveData.setValue(ls);
    }

    public boolean hasImagePreview() {
        // Looks only at mediaPreviews; pictures from the intent are counted by
        // getImagePreviewCount instead.
        for (DynamicPreviewResourceModel item : mediaPreviews) {
            if (item.getType() == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean hasVideoPreview() {
        for (DynamicPreviewResourceModel item : mediaPreviews) {
            // Type 1 marks a video, just as type 0 marks an image.
            if (item.getType() == 1) {
                return true;
            }
        }
        return false;
    }

    public int getImagePreviewCount() {
        return picPreviews.size();
    }

    public void setGoods(GoodsModel model) {
        // Any earlier related items, including ones restored from a draft, are discarded, so the
        // list holds just the goods built from this model.
        this.relatedItems.clear();
        this.goodsCover = model.getGoodsCover();
        this.goodsName = model.getGoodsName();
        this.goodsPrice = model.getGoodsPrice();
        this.goodsDesc = model.getGoodsDesc();
        this.goodsItemId = model.getGoodsId();
        this.addr = model.getAddr();
        this.addrType = model.getAddrType();
        this.goodsType = model.getGoodsType();

        PublishRelatedItemModel item = new PublishRelatedItemModel(addr, addrType, goodsItemId, goodsType);
        this.relatedItems.add(item);
    }

    public void clearGoods() {
        // Emptying the related items makes hasRelatedItems return false.
        this.relatedItems.clear();
        this.goodsCover = "";
        this.goodsName = "";
        this.goodsPrice = "";
        this.goodsDesc = "";
        this.goodsItemId = -1;
        this.addr = "";
        this.addrType = -1;
    }

    public boolean hasRelatedItems() {
        return this.relatedItems.size() > 0;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public List<PublishRelatedItemModel> getRelatedItems() {
        return relatedItems;
    }

    public GoodsModel getGoodsModel() {
        // Built fresh from the current fields on each call.
        return new GoodsModel(goodsItemId, goodsName, goodsPrice, goodsCover, goodsDesc, addr, addrType, goodsType);
    }

    public DynamicDraft toDraft() {
        DynamicDraft draft = new DynamicDraft();
        draft.setSourceType(sourceType);
        draft.setOrderId(orderId);
        draft.setDefaultTopicId(topicId);
        draft.setDefaultTopicType(topicType);
        draft.setDefaultTopicName(topicName);

        draft.setCombinedGoodsName(goodsName);
        draft.setCombinedGoodsPrice(goodsPrice);
        draft.setCombinedGoodsDesc(goodsDesc);
        draft.setCombinedGoodsItemId(goodsItemId);
        draft.setCombinedGoodsPic(goodsCover);

        draft.setCombinedGoods(relatedItems);
        draft.setContent(content);
        return draft;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean hasContent() {
        // Both null and "" count as no content.
        return !TextUtils.isEmpty(this.content);
    }

    public boolean hasTaskSign() {
        return !TextUtils.isEmpty(taskSign);
    }

    public String getTaskSign() {
        return taskSign;
    }

    public boolean isShowMediaCenter() {
        return showMediaCenter;
    }

    public void disableMediaCenter() {
        this.showMediaCenter = false;
    }

    public DynamicPublishModel getPublishModel() {
        return publishModel;
    }

    public void setPublishModel(DynamicPublishModel publishModel) {
        this.publishModel = publishModel;
    }

    public void requestRepository(ResultCallback<EmptyResult> callback) {
        // Delegates to the publish API with the caller's callback; this view model keeps no
        // result.
        repository.getPublishStatus(callback);
    }

    public boolean hasTopic() {
        return hasTopic;
    }

    public String getTopicName() {
        return topicName;
    }

    public long getTopicId() {
        return topicId;
    }

    public int getTopicType() {
        return topicType;
    }
}
