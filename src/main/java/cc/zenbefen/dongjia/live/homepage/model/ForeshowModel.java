package cc.zenbefen.dongjia.live.homepage.model;

import java.util.List;

/**
 * The trailer card of the live home: the notices it scrolls through.
 */
public class ForeshowModel {
    private List<ForeshowNotice> notices;

    public ForeshowModel(List<ForeshowNotice> notices) {
        this.notices = notices;
    }

    public List<ForeshowNotice> getNotices() {
        return notices;
    }
}
