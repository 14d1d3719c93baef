/*
 * Process-wide singleton holding two in-memory flags: proxy bidding and bidder animation. Both
 * start false on each process start and are not persisted. Each setter posts a PortalManager
 * message on its own numeric channel, so other modules can react to the change.
 */
package cc.zenbefen.dongjia.user;

import android.os.Bundle;

import cc.zenbefen.dongjia.portal.PortalManager;

/**
 * 出价时的动态效果设置
 */
public class BidderAnimationSettings {

    public static BidderAnimationSettings INSTANCE = new BidderAnimationSettings();
    private boolean proxyBiddingEnabled = false;
    private boolean showBidderAnimation = false;



    private BidderAnimationSettings() {
    }

    public void setProxyBidding(boolean value, boolean hasProxyBidding) {
        // Proxy bidding counts as enabled only when it is requested and the user also has the
        // right. For example, (true, false) stores false.
        proxyBiddingEnabled = value && hasProxyBidding;

        // Posts an empty Bundle, so a receiver must read the new value through
        // isProxyBiddingEnabled.
        PortalManager.getInstance().post(10007, new Bundle());
    }

    public boolean isProxyBiddingEnabled() {
        return proxyBiddingEnabled;
    }

    public boolean isShowBidderAnimation() {
        return showBidderAnimation;
    }

    public void setShowBidderAnimation(boolean showBidderAnimation) {
        this.showBidderAnimation = showBidderAnimation;

        Bundle bundle = new Bundle();
        // Unlike the proxy-bidding message, this one carries the new value under
        // "showBidderAnimation".
        bundle.putBoolean("showBidderAnimation", showBidderAnimation);
        PortalManager.getInstance().post(10016, bundle);
    }
}
