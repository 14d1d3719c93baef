package cc.zenbefen.dongjia.live.homepage.model;

/**
 * The start-time row of a live trailer. A hidden row keeps its space but shows nothing.
 */
public class ForeshowTimeItem {
    private String time;
    private boolean hidden;

    public ForeshowTimeItem(String time, boolean hidden) {
        this.time = time;
        this.hidden = hidden;
    }

    public String getTime() {
        return time;
    }

    public boolean isHidden() {
        return hidden;
    }
}
