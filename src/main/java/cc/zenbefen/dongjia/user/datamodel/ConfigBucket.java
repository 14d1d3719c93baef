/*
 * Holds a group of MenuConfig.MenuItem2 entries with its groupType, read by Gson or built through
 * the setters. items stays null when the key is missing, so callers must handle null as well as an
 * empty list.
 */
package cc.zenbefen.dongjia.user.datamodel;

import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigBucket implements Serializable {

    @SerializedName("items")
    private List<MenuConfig.MenuItem2> items;

    @SerializedName("groupType")
    private int groupType;

    public List<MenuConfig.MenuItem2> getItems() {
        return items;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setItems(List<MenuConfig.MenuItem2> items) {
        this.items = items;
    }
}
