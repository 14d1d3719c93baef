package cc.zenbefen.dongjia.live.homepage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-craftsmen section of the live home. getItems and getCrafts hand out the same list, so
 * an update through one is seen through the other.
 */
public class CraftsModel {
    private List<CraftItem> crafts = new ArrayList<>();

    public CraftsModel(List<CraftItem> crafts) {
        if (crafts != null) {
            this.crafts.addAll(crafts);
        }
    }

    public List<CraftItem> getItems() {
        return crafts;
    }

    public List<CraftItem> getCrafts() {
        return crafts;
    }

    /**
     * One craftsman. status (and subscribeStatus, the same value as the server names it) is 0
     * while the user does not follow the craftsman's lives.
     */
    public static class CraftItem {
        private long id;
        private String avatar;
        private String name;
        private String desc;
        private int fansCount;
        private int status;

        public long getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSubscribeStatus() {
            return status;
        }
    }
}
