/*
 * Holds state for one item: a status code, a label, the flags enabled, visible, upcoming and
 * booked, a resource count and a start time. It has no JSON mapping and no logic, so callers set
 * each field and read it back; LiveCommodity holds one in its state field.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class ItemState {

    /**
     * status is a raw int, and this class defines no constants for it.
     */
    private int status;
    private String label;
    private boolean enabled;
    private boolean visible;
    private boolean upcoming;
    private boolean booked;
    private int resourceCount;
    /**
     * startTime is a String here, unlike the long times in AuctionItem, so no arithmetic can be
     * done on it without parsing it first.
     */
    private String startTime;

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

    public boolean isUpcoming() {
        return upcoming;
    }

    public void setUpcoming(boolean upcoming) {
        this.upcoming = upcoming;
    }

    public boolean isBooked() {
        return booked;
    }

    public void setBooked(boolean booked) {
        this.booked = booked;
    }

    public int getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(int resourceCount) {
        this.resourceCount = resourceCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
