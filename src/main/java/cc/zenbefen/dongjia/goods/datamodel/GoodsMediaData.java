package cc.zenbefen.dongjia.goods.datamodel;

import cc.zenbefen.dongjia.goods.model.MediaInfoModel;

import java.util.List;

/**
 * The cover pager of the goods detail: the work's video and pictures in display order, and its sale
 * type (sale type 2 shows the trailing hint page).
 */
public class GoodsMediaData {
    private List<MediaInfoModel> mediaList;

    private int sourceType;

    public List<MediaInfoModel> getMediaList() {
        return mediaList;
    }

    public int getSourceType() {
        return sourceType;
    }


    public static GoodsMediaData fromDetail(GoodDetailBean detail) {
        GoodsMediaData data = new GoodsMediaData();
        data.mediaList = MediaInfoModel.toMediaInfo(detail);
        data.sourceType = detail.getSaleType();
        return data;
    }
}
