/*
 * Maps a home item's item type to an adapter view type number. Videos are split by whether a video
 * URL is present, and community posts by whether they carry URLs.
 */
package cc.zenbefen.dongjia.homepage.util;

import cc.zenbefen.dongjia.homepage.datamodel.HomeItem;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

public class ViewTypeResolver {
    public static int getViewType(HomeItem homeItem) {
        int type = homeItem.getItemType();
        if (type == 3) { // 视频
            if (EmptyUtils.isEmpty3(homeItem.getVideoUrl())) {
                return 15;
            }
            return 16;
        } else {
            if (type == 1) {
                return 14;
            } else if (type == 4) {
                return 20;
            } else if (type == 5) {
                return 19;
            } else if (type == 6) {
                return 21;
            } else if (type == 8
                    && EmptyUtils.isNotEmpty(homeItem.getCommunityInfo())) {
                if (EmptyUtils.isEmpty3(homeItem.getCommunityInfo().getUrls())) { // 纯文字
                    return 22;
                } else { // 带图片 / 视频
                    return 23;
                }
            } else { // 暂时未定义
                // Any other item type, and type 8 with empty community info, falls through to
                // 9999.
                return 9999;
            }
        }
    }
}
