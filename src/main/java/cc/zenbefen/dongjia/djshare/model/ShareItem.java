/*
 * Mutable name/value pair; create is a static alias for the constructor.
 */
package cc.zenbefen.dongjia.djshare.model;

public class ShareItem {
    private String name;
    private String value;

    public ShareItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public static ShareItem create(String name, String value) {
        return new ShareItem(name, value);
    }

    /**
     * Neither the constructor nor create sets label, so it stays null until setLabel is called.
     */
    private String label;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
