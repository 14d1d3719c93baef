/*
 * Mutable holder pairing a list of ShareItem images with this package's ShareParams; both fields
 * are null until set.
 */
package cc.zenbefen.dongjia.djshare.model;

import java.util.List;

public class ShareInfo {

    private List<ShareItem> images;
    private ShareParams params;

    public List<ShareItem> getImages() {
        return images;
    }

    public void setImages(List<ShareItem> images) {
        this.images = images;
    }

    public ShareParams getParams() {
        return params;
    }

    public void setParams(ShareParams params) {
        this.params = params;
    }

}
