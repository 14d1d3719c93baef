package cc.zenbefen.dongjia.ui.activity.refund.CustomerSerivce.datamodel;

import java.io.Serializable;

/**
 * A picture of the after-sale request: a file picked on the device (localPath, uploaded through
 * its upload task, keyed by that path) or a picture already online (url).
 */
public class PhotoModel implements Serializable {

    private String localPath;

    private String url;

    private int width;

    private int height;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
