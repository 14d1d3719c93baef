/*
 * Wraps a list of MediaBean images as a BaseModel. of builds one in a single call and keeps the
 * list reference it is given.
 */
package cc.zenbefen.dongjia.goods.model;

import cc.zenbefen.dongjia.goods.datamodel.MediaBean;

import java.util.List;

public class ImageListModel extends BaseModel {

    private List<MediaBean> images;

    /**
     * create ImageListModel
     */
    public static ImageListModel of(List<MediaBean> list) {
        ImageListModel model = new ImageListModel();
        model.setImages(list);
        return model;
    }

    public List<MediaBean> getImages() {
        return images;
    }

    public void setImages(List<MediaBean> images) {
        this.images = images;
    }
}
