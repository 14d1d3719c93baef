/*
 * Application entry point that hands startup to the Tinker loader, naming the real application
 * class to load.
 */
package cc.zenbefen.dongjia.app;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ZenbeFenActualApplication extends TinkerApplication {

    public ZenbeFenActualApplication() {
        super(7, "cc.zenbefen.dongjia.app.ZenbeFenApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
