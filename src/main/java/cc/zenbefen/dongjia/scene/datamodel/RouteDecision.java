/*
 * Bundles two flags and a Router target in public fields, set by the constructor and writable
 * directly afterwards.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import cc.zenbefen.dongjia.lib.router.Router;

public class RouteDecision {
    public boolean isEnabled;
    public boolean isChecked;
    public Router target;

    public RouteDecision(boolean isEnabled, boolean isChecked, Router target) {
        this.isEnabled = isEnabled;
        this.isChecked = isChecked;
        this.target = target;
    }
}
