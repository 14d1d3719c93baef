/*
 * Plain in-memory row for a settings list, with no JSON binding. The name and order are set at
 * construction, and the summary, badge count, checked flag and enabled flag are optional.
 */
package cc.zenbefen.dongjia.setting.datamodel;

public class SettingItem {

    private String name;

    private String summary;

    /**
     * Stored as given; nothing here sorts by it or rejects duplicates, so two items may share a
     * value.
     */
    private int order;

    /**
     * By default an item has no badge (0), is unchecked and is enabled, so it stays active until
     * setEnabled(false) is called.
     */
    private int badgeCount = 0;

    private boolean checked = false;

    private boolean enabled = true;

    public SettingItem(String name, int order) {
        this.name = name;
        this.order = order;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
