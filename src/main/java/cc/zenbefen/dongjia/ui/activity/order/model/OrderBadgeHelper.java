package cc.zenbefen.dongjia.ui.activity.order.model;

/**
 * The group an order can join after payment (group id, name, cover, description, member count),
 * as the order service hands it over in JSON.
 */
public class OrderBadgeHelper {
    private long groupId;
    private String name;
    private String cover;
    private String desc;
    private int memberCount;

    public long getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getMemberCount() {
        return memberCount;
    }
}
