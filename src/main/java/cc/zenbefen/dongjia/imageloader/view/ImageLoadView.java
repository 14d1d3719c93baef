package cc.zenbefen.dongjia.imageloader.view;

import cc.zenbefen.dongjia.imageloader.ImageConfig;

/**
 * 可加载网络图片的控件。
 */
public interface ImageLoadView {

    void setImageUrl(String url);

    void setImageWithConfig(ImageConfig imageConfig);

    /**
     * Height over width; 0 or below measures normally.
     */
    void setRatio(float ratio);

    void setRatio(float ratioX, float ratioY);
}
