/*
 * Gson model of one home category tab. The five-argument constructor lets code build a tab locally
 * with the same fields, while the no-argument constructor leaves id and type at 0 and the strings
 * null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 首页分类 tab：id、类型、名称与图标
 */
public class HomepageTabBeanNew {

    @SerializedName("id")
    private long id;

    /**
     * 1 推荐，2 普通分类
     */
    @SerializedName("type")
    private int type;

    @SerializedName("name")
    private String name;

    @SerializedName("icon")
    private String icon;

    @SerializedName("selectedIcon")
    private String selectedIcon;

    /**
     * The type of 0 left by this constructor matches neither 1 nor 2.
     */
    public HomepageTabBeanNew() {
    }

    public HomepageTabBeanNew(long id, int type, String name, String icon, String selectedIcon) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.icon = icon;
        this.selectedIcon = selectedIcon;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }
}
