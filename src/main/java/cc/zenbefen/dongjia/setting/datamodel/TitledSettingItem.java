/*
 * A SettingItem with an extra title string, which stays null until setTitle is called; name and
 * order still go through the parent constructor.
 */
package cc.zenbefen.dongjia.setting.datamodel;

public class TitledSettingItem extends SettingItem {

    private String title;

    public TitledSettingItem(String name, int order) {
        super(name, order);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
