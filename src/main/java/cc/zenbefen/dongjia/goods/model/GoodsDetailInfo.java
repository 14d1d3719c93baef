/*
 * Builds a detail view model from a GoodDetailBean. The goods description becomes the title, the
 * attributes are copied into a fresh list, and the detail pictures become the images. fromDetail
 * gathers these three values and passes them to the constructor; callers then read the public
 * fields directly.
 */
package cc.zenbefen.dongjia.goods.model;

import cc.zenbefen.dongjia.goods.datamodel.GoodAttributeBean;
import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailInfo {
    public List<GoodAttributeBean> attributes;
    public String title;
    public List<MediaBean> images;

    public GoodsDetailInfo(List<GoodAttributeBean> attributes, String name, List<MediaBean> image) {
        this.attributes = attributes;
        this.title = name;
        this.images = image;
    }


    /**
     * detail must not be null. A missing picture list gives an empty images list rather than null.
     */
    public static GoodsDetailInfo fromDetail(GoodDetailBean detail) {
        List<GoodAttributeBean> attributeBeans = GoodsDetailInfo.buildAttributes(detail);
        String name = detail.getGoodsDesc();
        List<MediaBean> images = new ArrayList<>();
        if (detail.getDetailPictureList() != null) {
            // The bean's own picture list is kept as is, unlike the attributes, which are copied.
            images = detail.getDetailPictureList();
        }
        return new GoodsDetailInfo(attributeBeans, name, images);
    }

    /**
     * Copies the attributes into a new list, so adding to the result leaves the bean's list
     * unchanged. When EmptyUtils.isNotEmpty rejects the source, the result is empty.
     */
    private static List<GoodAttributeBean> buildAttributes(GoodDetailBean detail) {
        List<GoodAttributeBean> attributeBeans = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(detail.getAttributeList()))
            for (GoodAttributeBean bean : detail.getAttributeList()) {
                attributeBeans.add(bean);
            }
        return attributeBeans;

    }
}
