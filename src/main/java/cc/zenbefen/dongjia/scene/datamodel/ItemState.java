package cc.zenbefen.dongjia.scene.datamodel;

/**
 * Plain mutable state. A new instance starts with status 0, label null, and enabled and visible
 * both false.
 */
public class ItemState {

    private int status;
    private String label;
    private boolean enabled;
    private boolean visible;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
