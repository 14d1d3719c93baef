/*
 * Keeps the list of pop-up ads as one JSON string in AdvertisementPrefs and converts it with Gson
 * on every read and write. markAdShown and updateAd each load the whole list, edit it in memory
 * and write the whole list back, so no list is held between calls. mergeAds combines the stored
 * list with freshly fetched configs, and logAds prints a list only in debug builds.
 */
package cc.zenbefen.dongjia.homepage.util;

import cc.zenbefen.dongjia.homepage.datamodel.HomePopupConfig;
import cc.zenbefen.dongjia.homepage.datamodel.PopWindowConfig;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.DebugLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdvertisementCache {
    private static final String TAG = PopupLoadTask.AD_TAG;

    /**
     * Returns an empty list when nothing has been saved or when the stored JSON parses to null, so
     * callers can iterate without null checks.
     */
    public static List<PopWindowConfig> loadAds() {
        String json = AdvertisementPrefs.getInstance(AppContext.getApplication()).getSavedAdJson();
        if (json == null) {
            return new ArrayList<>();
        }

        List<PopWindowConfig> result = new Gson().fromJson(json, new TypeToken<List<PopWindowConfig>>() {
        }.getType());

        return result == null ? new ArrayList<>() : result;
    }

    public static void saveAds(List<PopWindowConfig> ads) {
        String json = new Gson().toJson(ads);
        AdvertisementPrefs.getInstance(AppContext.getApplication()).saveAdJson(json);
    }

    /**
     * Marks every stored ad with this aid as read. If none match, the unchanged list is still
     * written back.
     */
    public static void markAdShown(long aid) {
        List<PopWindowConfig> ads = loadAds();
        for (PopWindowConfig ad : ads) {
            if (ad.getAid() == aid) {
                ad.setRead(true);
            }
        }
        saveAds(ads);
    }

    /**
     * True only for a local path, as judged by ImageUrlHelper.isRootPath, whose file exists. A
     * remote URL or a deleted file gives false.
     */
    public static boolean isLocalImageReady(String path) {
        return ImageUrlHelper.isRootPath(path) && new File(path).exists();
    }

    /**
     * Replaces only the first entry with the same aid. An ad that is not already stored is not
     * added, though the list is still saved.
     */
    public static void updateAd(PopWindowConfig ad) {
        List<PopWindowConfig> ads = loadAds();
        for (int i = 0; i < ads.size(); i++) {
            if (ads.get(i).getAid() == ad.getAid()) {
                ads.set(i, ad);
                break;
            }
        }
        saveAds(ads);
    }

    public static void logAds(String msg, List<PopWindowConfig> ads) {
        if (AppContext.isDebug()) {
            StringBuilder sb = new StringBuilder();
            for (PopWindowConfig config : ads) {
                sb.append("\n");
                sb.append(config.getAid()).append("->").append(config.isRead()).append(",").append(config.getPic());
            }
            DebugLog.debug(TAG, msg + ":" + sb);
        }
    }

    /**
     * 1. 过期的去掉，
     * 2. 已读和未读的去重
     */
    public static List<PopWindowConfig> mergeAds(List<HomePopupConfig> popConfigs, List<PopWindowConfig> adsCache) {
        // Cached ads go in first, so their read flags survive. Example: cache [A expired, B read]
        // and remote [B, C] give [B read, C]. A is dropped, and remote B is skipped as a
        // duplicate.
        List<PopWindowConfig> ads = new ArrayList<>();

        for (PopWindowConfig cache : adsCache) {
            if (cache.isInPeriod()) {
                ads.add(cache);
            }
        }

        for (HomePopupConfig remote : popConfigs) {
            if (remote.getAdvertisement() != null
                    && remote.getAdvertisement().isInPeriod()
                    && !containsAd(remote.getAdvertisement(), ads)) {
                ads.add(remote.getAdvertisement());
            }
        }

        return ads;
    }

    /**
     * Compares by aid only; other fields of the two configs may differ.
     */
    private static boolean containsAd(PopWindowConfig target, List<PopWindowConfig> ads) {
        for (PopWindowConfig ad : ads) {
            if (target.getAid() == ad.getAid()) {
                return true;
            }
        }
        return false;
    }
}
