/*
 * Gson model of a group that only carries a list of MenuConfig.MenuItem2; unlike ConfigBucket it
 * has no groupType and no setters.
 */
package cc.zenbefen.dongjia.user.datamodel;

import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConfigGroup implements Serializable {

    @SerializedName("items")
    private List<MenuConfig.MenuItem2> items;

    public List<MenuConfig.MenuItem2> getItems() {
        return items;
    }
}
