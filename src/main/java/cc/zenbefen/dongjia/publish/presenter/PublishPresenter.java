/*
 * Runs the older publishing screen's requests directly on the GoodsApi the model holds, converting
 * between the screen's types (PublishGoods, GoodsParams, Services, Attribute) and the request
 * beans. loadGoods fetches the services, and removeFromShare fetches a goods detail and turns it
 * into a PublishGoods through fromDetail. submitGoods builds a GoodsInfoBean with toInfoBean and
 * then either creates or updates the goods. attachView must be called before any reply arrives,
 * since every callback uses the view.
 */
package cc.zenbefen.dongjia.publish.presenter;

import cc.zenbefen.dongjia.data.network.bean.Services;
import cc.zenbefen.dongjia.data.network.params.GoodsParams;
import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodAttributeBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodsInfoBean;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.goods.datamodel.Service;
import cc.zenbefen.dongjia.goods.utils.PriceConverter;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.publish.contract.PublishContract;
import cc.zenbefen.dongjia.publish.model.PublishModelProvider;
import cc.zenbefen.dongjia.publish.model.data.Attribute;
import cc.zenbefen.dongjia.publish.model.data.PublishGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * The older publishing screen's presenter, served by the current goods requests (GoodsApi):
 * services from v4/item/service/search, the goods to edit from v4/item/detail, new goods through
 * v4/item/add and edits through v4/item/update. A failed request dismisses the loading dialog and
 * shows the server's message.
 */
public class PublishPresenter implements PublishContract.Presenter {

    /**
     * Taken from the model at construction, so it is the same GoodsApi the model's own requests
     * use.
     */
    private final GoodsApi goodsApi;
    private PublishContract.View view;

    public PublishPresenter(PublishModelProvider model) {
        this.goodsApi = model.getGoodsApi();
    }

    @Override
    public void attachView(PublishContract.View view) {
        this.view = view;
    }

    @Override
    public void loadGoods() {
        goodsApi.getServices(result -> {
            // Loading is dismissed before the result is examined, so it goes away on success and
            // failure alike.
            view.dismissLoading();
            if (!result.success) {
                showError(result);
                return;
            }
            view.showServices(toServices(result.data));
        });
    }

    @Override
    public void removeFromShare(int type, int status, long shareId) {
        goodsApi.getGoodDetail(shareId, result -> {
            // A success with no data is handled like a failure; showError then toasts only if an
            // error message came back.
            if (!result.success || result.data == null) {
                view.dismissLoading();
                showError(result);
                return;
            }
            view.showGoods(fromDetail(result.data));
        });
    }

    @Override
    public void submitGoods(final GoodsParams params, boolean isCreating) {
        // The body is built before the request is chosen, so new goods and edits share the same
        // conversion; isCreating only decides whether the id is sent.
        GoodsInfoBean bean = toInfoBean(params, isCreating);
        if (isCreating) {
            goodsApi.publishItem(bean, result -> {
                if (!result.success) {
                    view.dismissLoading();
                    showError(result);
                    return;
                }
                // A missing id becomes 0, and fromParams stores it as both shareId and goodsId of
                // the goods handed to the view.
                long id = result.data == null ? 0 : result.data;
                view.onPublishSuccess(fromParams(params, id));
            });
        } else {
            goodsApi.updateItem(bean, result -> {
                if (!result.success) {
                    view.dismissLoading();
                    showError(result);
                    return;
                }
                // An update always reports null to the view; nothing from the reply is passed on.
                view.onPublishSuccess(null);
            });
        }
    }

    private void showError(Result2<?> result) {
        // A failure without an error message shows no toast; the caller has already dismissed
        // loading.
        if (result.error != null && result.error.message != null) {
            ToastUtils.show(view.getContext(), result.error.message);
        }
    }

    private static List<Services> toServices(List<Service> list) {
        List<Services> services = new ArrayList<>();
        if (list != null) {
            for (Service item : list) {
                Services service = new Services();
                // Each Service's id becomes the isid that toInfoBean later sends back.
                service.setIsid(item.getId());
                service.setName(item.getName());
                service.setDesc(item.getDesc());
                service.setIcon(item.getIcon());
                services.add(service);
            }
        }
        return services;
    }

    private static List<String> urls(List<MediaBean> media) {
        // Null media gives an empty list, and the order of the entries is kept.
        List<String> urls = new ArrayList<>();
        if (media != null) {
            for (MediaBean bean : media) {
                urls.add(bean.getMediaUrl());
            }
        }
        return urls;
    }

    private static List<MediaBean> media(List<String> urls) {
        List<MediaBean> media = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                MediaBean bean = new MediaBean();
                bean.setMediaUrl(url);
                media.add(bean);
            }
        }
        return media;
    }

    /**
     * The goods detail as the form edits it: the detail pictures (the cover first) or, without
     * them, the cover pictures.
     */
    private static PublishGoods fromDetail(GoodDetailBean detail) {
        PublishGoods goods = new PublishGoods();
        goods.setShareId(detail.getGoodsId());
        goods.setGoodsId(detail.getGoodsId());
        // Without a category, categoryId stays 0, and the names and NewCategory stay null.
        if (detail.getCategory() != null) {
            goods.setCategoryId(detail.getCategory().getCategoryId());
            goods.setCategoryNameList(detail.getCategory().getCategoryNames());
            goods.setNewCategory(new PublishGoods.NewCategory(detail.getCategory().isForceToReturn()));
        }
        goods.setTitle(detail.getGoodsTitle());
        // The detail gives cents; the form keeps a yuan string, which toInfoBean converts back
        // with yuanToCents.
        goods.setPrice(PriceConverter.centsToTrimmedYuan(detail.getGoodsPrice()));
        goods.setStock(detail.getStock());
        goods.setType(detail.getGoodsType());
        goods.setDesc(detail.getGoodsDesc());
        List<String> covers = urls(detail.getCoverPictureList());
        List<String> pics = urls(detail.getDetailPictureList());
        // Example: covers [c] with no detail pictures give pics [c] and cover c; covers [c] with
        // pictures [p, q] give pics [p, q] and cover c.
        goods.setPics(pics.isEmpty() ? covers : pics);
        goods.setCover(!covers.isEmpty() ? covers.get(0) : pics.isEmpty() ? null : pics.get(0));
        List<Attribute> attributes = new ArrayList<>();
        if (detail.getAttributeList() != null) {
            for (GoodAttributeBean bean : detail.getAttributeList()) {
                // Only id, name, unit and values are set. type, many and number stay 0 or false,
                // required stays 0 and enums stay empty, so checkValuesValid returns 1 for empty
                // values and skips the number checks.
                Attribute attribute = new Attribute();
                attribute.setAttributeId(bean.getRelationId());
                attribute.setAttributeName(bean.getAttributeName());
                attribute.setUnit(bean.getUnit());
                attribute.setValues(bean.getValues());
                attributes.add(attribute);
            }
        }
        goods.setAttributes(attributes);
        goods.setServices(toServices(detail.getServiceList()));
        return goods;
    }

    private static PublishGoods fromParams(GoodsParams params, long id) {
        PublishGoods goods = new PublishGoods();
        goods.setShareId(id);
        goods.setGoodsId(id);
        goods.setCategoryId(params.getCategoryId());
        goods.setTitle(params.getTitle());
        // The price stays the text the form submitted, not the cents sent to the server.
        goods.setPrice(params.getPrice());
        goods.setStock(params.getStock());
        goods.setType(params.getType());
        goods.setDesc(params.getDesc());
        goods.setCover(params.getCover());
        goods.setPics(params.getPics());
        goods.setAttributes(params.getAttributes());
        goods.setServices(params.getServices());
        return goods;
    }

    /**
     * The request body: price in cents, the first picture as the cover, all pictures as the
     * detail pictures; new goods send no id.
     */
    private static GoodsInfoBean toInfoBean(GoodsParams params, boolean isCreating) {
        GoodsInfoBean bean = new GoodsInfoBean();
        // Example: an edit with id 42 sends 42, while an edit with id 0, or any creation, sends
        // null.
        bean.setId(isCreating || params.getId() <= 0 ? null : params.getId());
        bean.setTitle(params.getTitle());
        bean.setPrice(PriceConverter.yuanToCents(params.getPrice()));
        bean.setStock(params.getStock());
        bean.setType(params.getType());
        bean.setDesc(params.getDesc());
        bean.setCategoryId(params.getCategoryId());
        List<String> covers = new ArrayList<>();
        // The cover list holds at most the one cover and is sent empty when the cover is null. The
        // detail pictures are all of pics, so when params come from toParamGoods with pictures,
        // the first picture appears in both lists.
        if (params.getCover() != null) {
            covers.add(params.getCover());
        }
        bean.setCoverPictures(media(covers));
        bean.setDetailPictures(media(params.getPics()));
        List<AttributeValueBean> attributes = new ArrayList<>();
        if (params.getAttributes() != null) {
            for (Attribute attribute : params.getAttributes()) {
                // Only each attribute's id and values are sent; name, type and unit stay on the
                // client.
                attributes.add(new AttributeValueBean(attribute.getAttributeId(), attribute.getValues()));
            }
        }
        bean.setAttributes(attributes);
        List<Long> services = new ArrayList<>();
        if (params.getServices() != null) {
            for (Services service : params.getServices()) {
                services.add(service.getIsid());
            }
        }
        bean.setServices(services);
        return bean;
    }
}
