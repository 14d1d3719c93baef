/*
 * Gson-mapped model of one customization category: an icon, a title, a selected flag and the tabs
 * under it, each tab with its own title, numeric ID and selected flag. The SerializedName values
 * are the JSON keys, so a Java field can be renamed without changing the wire format as long as
 * the annotation stays. Both classes implement Serializable.
 */
package cc.zenbefen.dongjia.custom.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 定制分类数据模型
 */
public class CustomCategory implements Serializable {

    /**
     * icon : string	标识图
     * name : string	标题
     * selected : true	是否选中
     * tabs : [{"name":"string","tabId":0,"selected":true}]
     */

    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("selected")
    private boolean selected;

    /**
     * Java serialization of this class needs the list's element type to be Serializable too, which
     * CategoryTab is; Gson leaves the list null when the key is absent.
     */
    @SerializedName("tabs")
    private List<CategoryTab> tabs;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CategoryTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<CategoryTab> tabs) {
        this.tabs = tabs;
    }

    /**
     * CustomService and the main page scan these tabs for the selected flag to decide which tab to
     * use.
     */
    public static class CategoryTab implements Serializable {
        /**
         * name : string	标题
         * tabId : 0	tab ID
         * selected : true	是否选中
         */

        @SerializedName("name")
        private String name;
        /**
         * Kept as a long; it stays 0 when the JSON omits the key.
         */
        @SerializedName("tabId")
        private long tabId;
        @SerializedName("selected")
        private boolean selected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public long getTabId() {
            return tabId;
        }

        public void setTabId(long tabId) {
            this.tabId = tabId;
        }
    }
}
