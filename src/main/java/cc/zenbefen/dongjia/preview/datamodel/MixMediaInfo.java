/*
 * A serializable description of one preview page, used as a still image when it has only a cover
 * and as a video when videoUrl is non-empty. It also carries optional goods title, price and item
 * id, plus playback state (mute, progress, playing). makeListByList builds these from plain string
 * maps, so an intent extra made of ArrayList<HashMap<String, String>> can be turned into the same
 * list that the activity otherwise receives directly.
 */
package cc.zenbefen.dongjia.preview.datamodel;

import android.text.TextUtils;

import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MixMediaInfo implements Serializable {

    private String cover;
    private String videoUrl;
    private String title;
    private String price;
    /**
     * Stays 0 when the map has no "iid"; the preview activity shows its detail link only for iid >
     * 0.
     */
    private long iid;
    /**
     * Defaults to true, so an item built from a map without a "mute" key starts muted.
     */
    private boolean isMute = true;
    private int progress;
    private boolean isPlaying;

    /**
     * A list that EmptyUtils.isEmpty3 treats as empty gives a new empty list, not null. cover and
     * videoUrl are read unconditionally, so a missing key leaves null; every other field is set
     * only when its key is present, which keeps the defaults (muted, 0, false) otherwise.
     */
    public static List<MixMediaInfo> makeListByList(ArrayList<HashMap<String, String>> list) {
        if (EmptyUtils.isEmpty3(list)) {
            return new ArrayList<>();
        }
        List<MixMediaInfo> models = new ArrayList<>();
        MixMediaInfo model;
        for (Map<String, String> map : list) {
            model = new MixMediaInfo();
            model.setCover(map.get("cover"));
            model.setVideoUrl(map.get("videoUrl"));
            if (map.containsKey("price")) model.setPrice(map.get("price"));
            if (map.containsKey("title")) model.setTitle(map.get("title"));
            // Long.parseLong throws NumberFormatException for a non-numeric value such as "abc";
            // nothing catches it here, so it leaves the whole call and no list is returned.
            if (map.containsKey("iid")) model.setIid(Long.parseLong(map.get("iid")));
            // Boolean.valueOf is true only for "true" in any letter case, so "1" or "yes" unmutes
            // the item.
            if (map.containsKey("mute")) model.setMute(Boolean.valueOf(map.get("mute")));
            if (map.containsKey("progress")) model.setProgress(Integer.parseInt(map.get("progress")));
            if (map.containsKey("isPlaying")) model.setPlaying(Boolean.parseBoolean(map.get("isPlaying")));
            models.add(model);
        }
        return models;
    }

    /**
     * Decides photo versus video: null or "" videoUrl means photo.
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
