/*
 * Represents one pushed event about an auction item, told apart by an int kind: kind 1 is built
 * from an id alone, while kind 2 also carries a bid record, session detail and a count. The static
 * factories are the usual way in; the derived getters getState, getEnded and getMaxOffer turn
 * kind, count and payload into item state, end status and highest bid, and each returns 0 when the
 * event lacks that data. Kind can be changed after construction through setKind, which changes
 * what every derived getter reports.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class SceneAction {

    /**
     * Only 1 and 2 are given meaning here; isKindZero checks 0, and createWithKind or setKind can
     * store any other value, which every isKind check then rejects.
     */
    private int kind;
    private long id;
    private BidRecord payload;
    private SceneActionInfo detail;
    private int count;

    /**
     * Leaves payload and detail null and count 0, which the derived getters treat as no data.
     */
    private SceneAction(int kind, long id) {
        this.kind = kind;
        this.id = id;
    }

    public SceneAction(int kind, long id, BidRecord payload, SceneActionInfo detail, int count) {
        this.kind = kind;
        this.id = id;
        this.payload = payload;
        this.detail = detail;
        this.count = count;
    }

    public BidRecord getPayload() {
        return payload;
    }

    public SceneActionInfo getDetail() {
        return detail;
    }

    public static SceneAction createKindOne(long id) {
        return new SceneAction(1, id);
    }

    public static SceneAction createKindTwo(long id, BidRecord payload, SceneActionInfo detail, int count) {
        return new SceneAction(2, id, payload, detail, count);
    }

    /**
     * Accepts any kind without checking; for example, kind 5 gives getState 0, getEnded 0 and
     * getMaxOffer 0.
     */
    public static SceneAction createWithKind(int kind, long id) {
        return new SceneAction(kind, id);
    }

    public int getCount() {
        return count;
    }

    public boolean isKindOne() {
        return kind == 1;
    }

    public boolean isKindTwo() {
        return kind == 2;
    }

    public boolean isKindZero() {
        return kind == 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getKind() {
        return kind;
    }

    public void setPayload(BidRecord payload) {
        this.payload = payload;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    /**
     * Session detail carried by a kind 2 event; every field is set through the single all-fields
     * constructor, so no empty instance can be made.
     */
    public static class SceneActionInfo {
        private String name;
        private long beginTime;
        private long endTime;
        private long closeTime;
        private int status;
        private String label;
        private String iconUrl;
        private String linkUrl;
        private long duration;
        private String subtitle;
        private String remark;

        public SceneActionInfo(String name, long beginTime, long endTime, long closeTime,
                               int status, String label, String iconUrl, String linkUrl, long duration, String subtitle, String remark) {
            this.name = name;
            this.beginTime = beginTime;
            this.endTime = endTime;
            this.closeTime = closeTime;
            this.status = status;
            this.label = label;
            this.iconUrl = iconUrl;
            this.linkUrl = linkUrl;
            this.duration = duration;
            this.subtitle = subtitle;
            this.remark = remark;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(long closeTime) {
            this.closeTime = closeTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        /**
         * Only status 1 counts as enabled; 0, 2 or any other code does not.
         */
        public boolean isEnabled() {
            return status == 1;
        }
    }

    // 开拍（kind 1）与结拍（kind 2）推送

    public long getItemId() {
        // Same id as getId, read under its item name.
        return id;
    }

    /**
     * 拍品状态：开拍后为 1（拍卖中），结拍后为 2（已结束）
     */
    public int getState() {
        // Kinds other than 1 and 2, including 0, give state 0.
        return isKindOne() ? 1 : isKindTwo() ? 2 : 0;
    }

    /**
     * 结拍推送的状态（count）：1 为流拍，如拍品详情的 status
     */
    public int getEnded() {
        // Any kind other than 2 gives 0, even if a count was passed through the public
        // constructor.
        return isKindTwo() ? count : 0;
    }

    public long getMaxOffer() {
        // A missing payload gives 0, so callers get a price without a null check.
        return payload == null ? 0 : payload.getBidPrice();
    }
}
