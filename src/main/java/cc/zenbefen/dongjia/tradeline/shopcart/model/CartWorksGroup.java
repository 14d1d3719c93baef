package cc.zenbefen.dongjia.tradeline.shopcart.model;

import java.io.Serializable;

/**
 * One craftsman's group of works in the cart: the craftsman (name, id, avatar) and the state of the
 * group's check box (selected, and enabled while it has works that can be bought); each work
 * points at its group (ShopCartWorksModel.getParent).
 */
public class CartWorksGroup implements Serializable {

    private String craftsmanName;
    private Long craftsmanId;
    private String avatar;
    private boolean selected;
    private boolean enabled = true;
    private boolean clickDisabled;

    public CartWorksGroup(String craftsmanName, Long craftsmanId, String avatar) {
        this.craftsmanName = craftsmanName;
        this.craftsmanId = craftsmanId;
        this.avatar = avatar;
    }

    public String getCraftsmanName() {
        return craftsmanName;
    }

    public Long getCraftsmanId() {
        return craftsmanId;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True when tapping the craftsman does not open the craftsman's page.
     */
    public boolean isClickDisabled() {
        return clickDisabled;
    }

    public void setClickDisabled(boolean clickDisabled) {
        this.clickDisabled = clickDisabled;
    }
}
