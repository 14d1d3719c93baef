package cc.zenbefen.dongjia.model2;

import java.io.Serializable;

/**
 * A service mark shown on a work (e.g. a guarantee): its icon path (relative to the image host),
 * short and long descriptions, and the title and link of its explanation page. Serializable
 * because Goods, which carries a list of these, is.
 */
public class Flags implements Serializable {

    private String icon;
    private String desc;
    private String descr;
    private String title;
    private String link;

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescr() {
        return descr;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
