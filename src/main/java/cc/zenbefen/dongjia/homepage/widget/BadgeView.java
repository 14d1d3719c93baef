/*
 * Wraps a uitoy text badge behind chainable setters. Builder creates the badge, attaches it and
 * sets its placement, padding and text size; build hides it and returns the wrapper. The wrapper's
 * methods then change its colors and text and show, hide or refresh it.
 */
package cc.zenbefen.dongjia.homepage.widget;

import android.content.Context;
import android.view.View;

/**
 * The count badge on the older home's cart icon, built with {@link #with(Context)}; drawn by
 * uitoy's BadgeView.
 */
public class BadgeView {

    /**
     * Every wrapper method forwards to this badge and returns the wrapper, so calls can be
     * chained.
     */
    private final cc.zenbefen.dongjia.uitoy.BadgeView badge;

    private BadgeView(cc.zenbefen.dongjia.uitoy.BadgeView badge) {
        this.badge = badge;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public BadgeView setTextColor(int color) {
        badge.setBadgeTextColor(color);
        return this;
    }

    public BadgeView setBadgeColor(int color) {
        badge.setBadgeBackgroundColor(color);
        return this;
    }

    public BadgeView setBadgeText(String text) {
        badge.setBadgeText(text);
        return this;
    }

    public BadgeView show() {
        badge.show();
        return this;
    }

    public BadgeView hide() {
        badge.hide();
        return this;
    }

    public BadgeView refresh() {
        badge.refresh();
        return this;
    }

    public static class Builder {
        private final cc.zenbefen.dongjia.uitoy.BadgeView badge;

        Builder(Context context) {
            // The badge exists from the moment the Builder is made; bindTo attaches it to the
            // target view.
            badge = cc.zenbefen.dongjia.uitoy.BadgeView.newTextBadge(context);
        }

        public Builder bindTo(View target) {
            badge.attachTo(target);
            return this;
        }

        public Builder setGravity(int gravity) {
            badge.setBadgeGravity(gravity);
            return this;
        }

        public Builder setMargin(int x, int y) {
            badge.setGravityOffset(x, y);
            return this;
        }

        public Builder setTextSize(int textSize) {
            badge.setBadgeTextSize(textSize);
            return this;
        }

        public Builder setBadgeMargin(int padding) {
            badge.setBadgePadding(padding);
            return this;
        }

        public BadgeView build() {
            // A built badge starts hidden and appears only after show.
            badge.hide();
            return new BadgeView(badge);
        }
    }
}
