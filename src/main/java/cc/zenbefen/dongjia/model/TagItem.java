package cc.zenbefen.dongjia.model;

import java.io.Serializable;

/**
 * A post tag: its id and its title.
 */
public class TagItem implements Serializable {

    private String tid;
    private String title;

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }
}
