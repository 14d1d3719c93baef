/*
 * Mutable settings for a carousel: whether it advances on its own, how long each image stays and
 * its DjLink items.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 自动轮播的一组图：duration 为每张停留的秒数
 */
public class AutoPlayList {

    /**
     * Defaults to false, and duration to 0, when unset; items stays null until set.
     */
    private boolean autoPlay;
    private int duration;
    private List<DjLink> items;

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public List<DjLink> getItems() {
        return items;
    }

    public void setItems(List<DjLink> items) {
        this.items = items;
    }

}
