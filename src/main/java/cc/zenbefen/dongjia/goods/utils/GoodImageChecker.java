/*
 * Decides whether image and video media records are usable, and picks the detail's first cover URL
 * if it is usable. An image is unusable when it is null, its URL is empty, or
 * ImageUrlHelper.isRootPath accepts the URL. A video gets the same checks on its own URL and must
 * also have a usable cover.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.text.TextUtils;

import cc.zenbefen.dongjia.goods.datamodel.GoodDetailBean;
import cc.zenbefen.dongjia.goods.datamodel.MediaBean;
import cc.zenbefen.dongjia.goods.datamodel.VideoBean2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.List;

public class GoodImageChecker {

    public static String getFirstValidImageUrl(GoodDetailBean goodDetailBean) {
        List<MediaBean> cps = goodDetailBean.getCoverPictureList();
        String imgUrl = null;
        // Only the first cover is checked, so the result is null whenever it is unusable, even if
        // later covers are usable. goodDetailBean must not be null.
        if(EmptyUtils.isNotEmpty(cps)){
            MediaBean bean = cps.get(0);
            if(!GoodImageChecker.isImageInvalid(bean)){
                imgUrl = cps.get(0).getMediaUrl();
            }
        }
        return imgUrl;
    }

    public static boolean isVideoInvalid(VideoBean2 videoBean){
        if(videoBean == null){
            return true;
        }
        if (TextUtils.isEmpty(videoBean.getUrl())) {
            return true;
        }
        if(ImageUrlHelper.isRootPath(videoBean.getUrl())){
            return true;
        }
        // A video that passes this check is known to have a non-null cover, which
        // GoodsMediaConverter.videoBeanToVideoModel relies on.
        if(isImageInvalid(videoBean.getCover())){
            return true;
        }
        return false;
    }

    public static boolean isImageInvalid(MediaBean bean){
        if(bean == null){
            return true;
        }
        if(TextUtils.isEmpty(bean.getMediaUrl())){
            return true;
        }
        if(ImageUrlHelper.isRootPath(bean.getMediaUrl())){
            return true;
        }
        return false;
    }

}
