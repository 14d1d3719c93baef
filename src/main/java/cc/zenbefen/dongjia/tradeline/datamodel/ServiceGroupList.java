package cc.zenbefen.dongjia.tradeline.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop-experience block of the evaluation form: one group per shop option with the star count
 * the user gave it, and for each group the guide tags offered at that count.
 */
public class ServiceGroupList {

    private List<ServiceGroup> groups = new ArrayList<>();

    public List<ServiceGroup> getGroups() {
        return groups;
    }

    public void setGroups(List<ServiceGroup> groups) {
        this.groups = groups;
    }

    /**
     * True once any group has a count.
     */
    public boolean isRated() {
        for (ServiceGroup group : groups) {
            if (group.getCount() > 0) {
                return true;
            }
        }
        return false;
    }

    public void setAllCounts(int count) {
        for (ServiceGroup group : groups) {
            group.setCount(count);
        }
    }

    /**
     * The tags of all groups, in group order. The list is new, the tags are the groups' own.
     */
    public List<ServiceItem> getServiceItems() {
        List<ServiceItem> items = new ArrayList<>();
        for (ServiceGroup group : groups) {
            items.addAll(group.getServiceItems());
        }
        return items;
    }

    public static class ServiceGroup {
        private long groupId;
        private String groupName;
        private int count;
        private List<ServiceItem> serviceItems = new ArrayList<>();

        public long getGroupId() {
            return groupId;
        }

        public void setGroupId(long groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ServiceItem> getServiceItems() {
            return serviceItems;
        }

        public void setServiceItems(List<ServiceItem> serviceItems) {
            this.serviceItems = serviceItems;
        }
    }

    public static class ServiceItem {
        private final long groupId;
        private final long id;
        private final String name;
        private boolean checked;

        public ServiceItem(long groupId, long id, String name) {
            this.groupId = groupId;
            this.id = id;
            this.name = name;
        }

        public long getGroupId() {
            return groupId;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
