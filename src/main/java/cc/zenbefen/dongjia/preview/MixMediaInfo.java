/*
 * Serializable item for the mixed image/video preview, holding cover, video URL, title, price,
 * item id and playback state (playing, mute, progress). Two static factories build lists of it:
 * one from goods beans and one from string maps. A string map has already gone through a Bundle,
 * so every value in it arrives as a String and is parsed back here. An item counts as video only
 * when it has a non-empty video URL; otherwise the preview treats it as a photo.
 */
package cc.zenbefen.dongjia.preview;

import android.text.TextUtils;

import androidx.annotation.Keep;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.community.datamodel.ConcernGoodsItemBean;
import cc.zenbefen.dongjia.lib.util.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class MixMediaInfo implements Serializable {
    private String cover;
    private String videoUrl;
    private String title;
    private String price;
    private long iid;
    private boolean isPlaying;
    /**
     * Starts muted; only a "mute" map entry or setMute changes it.
     */
    private boolean isMute = true;
    private int progress;

    /**
     * Returns null, not an empty list, when StringUtils.isEmpty reports the input empty; callers
     * must null-check. The goods id becomes iid, and playback fields keep their defaults.
     */
    public static List<MixMediaInfo> makeNewGoodsList(List<ConcernGoodsItemBean> goods) {
        if (StringUtils.isEmpty(goods)) {
            return null;
        }

        List<MixMediaInfo> result = new ArrayList<>();
        for (ConcernGoodsItemBean good : goods) {
            MixMediaInfo info = new MixMediaInfo();
            info.setCover(good.getCover());
            info.setVideoUrl(good.getVideoUrl());
            info.setTitle(good.getTitle());
            info.setPrice(good.getPrice());
            info.setIid(good.getId());
            result.add(info);
        }
        return result;
    }

    /**
     * Unlike makeNewGoodsList, returns an empty list on null or empty input. Each map becomes one
     * item in the same order. Missing "cover" or "videoUrl" keys give null fields, and other
     * missing keys leave defaults.
     */
    public static List<MixMediaInfo> makeListByList(ArrayList<HashMap<String, String>> item) {
        if (CollectionUtils.isEmpty(item)) {
            return new ArrayList<>();
        }
        List<MixMediaInfo> result = new ArrayList<>();

        for (Map<String, String> itemMap : item) {
            MixMediaInfo info = new MixMediaInfo();
            info.setCover(itemMap.get("cover"));
            info.setVideoUrl(itemMap.get("videoUrl"));
            if (itemMap.containsKey("price")) {
                info.setPrice(itemMap.get("price"));
            }
            if (itemMap.containsKey("title")) {
                info.setTitle(itemMap.get("title"));
            }
            if (itemMap.containsKey("iid")) {
                // A non-numeric "iid" makes Long.parseLong throw, and that aborts the whole
                // conversion, not just this item.
                info.setIid(Long.parseLong(itemMap.get("iid")));
            }
            if (itemMap.containsKey("mute")) {
                // Boolean.valueOf yields true only for "true", ignoring case; any other present
                // value, such as "yes", turns mute off.
                info.setMute(Boolean.valueOf(itemMap.get("mute")));
            }
            if (itemMap.containsKey("progress")) {
                // Integer.parseInt throws on non-numeric text, and this also aborts the whole
                // list.
                info.setProgress(Integer.parseInt(itemMap.get("progress")));
            }
            if (itemMap.containsKey("isPlaying")) {
                info.setPlaying(Boolean.parseBoolean(itemMap.get("isPlaying")));
            }
            result.add(info);
        }

        return result;
    }

    /**
     * Both a null and an empty URL count as a photo.
     */
    public boolean isVideo() {
        return !TextUtils.isEmpty(videoUrl);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isMute() {
        return isMute;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }
}
