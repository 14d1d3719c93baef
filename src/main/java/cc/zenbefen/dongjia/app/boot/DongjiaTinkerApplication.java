/*
 * Tinker host application that delegates to DongjiaApplicationLike. The delegate is named by a
 * string, so renaming that class breaks startup.
 */
package cc.zenbefen.dongjia.app.boot;

import com.tencent.tinker.loader.app.TinkerApplication;

public class DongjiaTinkerApplication extends TinkerApplication {
    public DongjiaTinkerApplication() {
        // Arguments are the tinker flags value 15, the delegate and loader class names, and load
        // verification off.
        super(15,
                "cc.zenbefen.dongjia.app.boot.DongjiaApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }
}
