/*
 * Backs an item detail screen and its edit flow. loadDetail fetches a GoodDetailBean. On success,
 * handleDetail copies parts of it into local fields (shop id, attributes, photos, share text,
 * flag, keyword, source tag) and then publishes the response on detailResult. loadServices
 * publishes the service list and substitutes a one-entry default when the server sends none.
 * submitDraft and publishItem forward a GoodsInfoBean and publish the server result on
 * submitResult and couponResult respectively.
 */
package cc.zenbefen.dongjia.goods.viewmodel.activity;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodsInfoBean;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.datamodel.Service;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.goods.utils.GoodsMediaConverter;
import cc.zenbefen.dongjia.httpnew.response.EmptyResult;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情视图模型
 */
public class GoodDetailViewModel2 extends DisposableViewModel {

    private String sourceTag;
    private String keyword;

    /**
     * Set only by a successful detail load, and null until then.
     */
    private GoodDetailBean detail;
    private List<Service> services;
    //更新商品结果
    public final CallbackLiveData<Result2<EmptyResult>> submitResult = new CallbackLiveData<>();
    //发布商品后返回的商品id
    public final CallbackLiveData<Result2<Long>> couponResult = new CallbackLiveData<>();
    //商品详情
    public final CallbackLiveData<Result2<GoodDetailBean>> detailResult = new CallbackLiveData<>();
    //服务列表
    public final CallbackLiveData<Result2<List<Service>>> servicesResult = new CallbackLiveData<>();
    //网络服务
    private final GoodsApi repository = GoodsApi.create(disposables);
    //商品id
    private long goodsId = 0;
    //商品所属的店铺id
    private long shopId = 0;
    private boolean flagged = false;
    private List<PhotoModel> photos;
    private String shareText;
    private List<AttributeValueBean> attributes = new ArrayList<>();

    /**
     * 更新商品
     */
    public void submitDraft(GoodsInfoBean bean) {
        repository.updateItem(bean, submitResult::setValue);
    }


    /**
     * 发布商品
     *
     * @param bean 提交的商品数据
     */
    public void publishItem(GoodsInfoBean bean) {
        // Publishing reports through couponResult, whose value carries a Long from the server.
        repository.publishItem(bean, couponResult::setValue);
    }


    /**
     * 获取商品详情
     *
     * @param goodsId 商品id
     */
    public void loadDetail(long goodsId) {
        // goodsId is not stored here, so hasGoodsId depends only on setGoodsId.
        repository.getGoodDetail(goodsId, this::handleDetail);
    }

    /**
     * 处理商品详情
     *
     * @param response 商品详情网络数据
     */
    private void handleDetail(Result2<GoodDetailBean> response) {
        if (response.success) {
            // On success, data is used without a null check, and only the category is checked. On
            // failure none of the fields change, but detailResult still fires below.
            detail = response.data;
            if (detail.getCategory() != null) {
                // The shop id is taken from the category's categoryId value.
                setShopId(detail.getCategory().getCategoryId()); //记录商品所在的店铺id
            }
            //设置当前商品的规格参数数据
            setAttributes(GoodsMediaConverter.attributesToValues(detail.getAttributeList()));
            //设置当前商品的图片展示信息
            setPhotos(GoodsMediaConverter.imageBeansToPhotos(detail.getDetailPictureList()));
            //设置商品介绍
            setShareText(detail.getGoodsDesc());
            // Without a category, the flag, keyword and source tag keep their previous values.
            if (detail.getCategory() != null) {
                //设置标记状态
                setFlagged(detail.getCategory().isForceToBurden());
                //搜索关键词
                setKeyword(detail.getCategory().getBurdenDesc());
                //数据来源
                setSourceTag(detail.getCategory().getBurdenDialogDesc());
            }
        }
        detailResult.setValue(response);
    }

    /**
     * 加载服务
     */
    public void loadServices() {
        repository.getServices(this::handleServices);
    }

    /**
     * 处理服务列表，为空时使用默认服务
     *
     * @param response 服务数据
     */
    private void handleServices(Result2<List<Service>> response) {
        // Runs whether or not the request succeeded. Empty data is replaced inside the response
        // object itself, so both services and observers of servicesResult see the default list.
        if (CollectionUtils.isEmpty(response.data)) {
            response.data = buildDefaultServices();
        }
        services = response.data;
        servicesResult.setValue(response);
    }

    public void setPhotos(List<PhotoModel> photos) {
        this.photos = photos;
    }

    public List<PhotoModel> getPhotos() {
        return photos;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareText() {
        return shareText;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getShopId() {
        return shopId;
    }

    public GoodDetailBean getDetail() {
        return detail;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setAttributes(List<AttributeValueBean> attributes) {
        // A null argument is stored as a new empty list, so getAttributes does not return null.
        this.attributes = attributes;
        if (attributes == null) {
            this.attributes = new ArrayList<>();
        }
    }

    public List<AttributeValueBean> getAttributes() {
        return attributes;
    }

    /**
     * 是否存在商品id
     *
     * @return 是否存在商品id
     */
    public boolean hasGoodsId() {
        // Zero, which is the initial value, and negative ids both count as no id.
        return goodsId > 0;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    private List<Service> buildDefaultServices() {
        // A new list and a new Service are built on each call, so changing one result does not
        // affect another.
        List<Service> list = new ArrayList<>();
        Service service = new Service();
        service.setId(1L);
        service.setName("7天无理由退换货");
        service.setDesc("7天无理由退换货");
        list.add(service);
        return list;
    }

}
