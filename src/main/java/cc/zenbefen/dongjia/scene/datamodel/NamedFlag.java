/*
 * Pairs a name with an on/off flag, both fixed at construction because neither has a setter.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class NamedFlag {
    private String name;
    private boolean enabled;

    public NamedFlag(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
