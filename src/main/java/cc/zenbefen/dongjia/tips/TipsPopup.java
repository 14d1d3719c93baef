/*
 * Builds a floating tip window from builder settings and passes each TipsView call through to a
 * FloatWindowImpl. The builder gathers the view, sizes, position, duration and animation style.
 * The constructor copies them into the window once. Later calls such as show, hide and dismiss go
 * straight to that window. The builder setters are package-private, so only code in this package
 * can configure a popup.
 */
package cc.zenbefen.dongjia.tips;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.floatwindow.FloatWindowImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TipsPopup implements TipsView {

    /**
     * Holds the FloatWindowImpl made in the constructor.
     */
    private TipsView delegate;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TipsMode {}

    public static final int STYLE_DEFAULT = 1;

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Copies the builder settings into the window once. enterAnim and exitAnim go to setSize,
     * which is where TipsManager puts width and height, and the builder's width goes to
     * setHorizontalMargin. The duration counts seconds.
     */
    protected TipsPopup(Builder builder) {
        FloatWindowImpl impl = new FloatWindowImpl(builder.context);
        impl.setView(builder.view);
        impl.setSize(builder.enterAnim, builder.exitAnim);
        impl.setPosition(builder.gravity, builder.offsetX, builder.offsetY);
        impl.setDurationSeconds(builder.duration);
        impl.setWindowAnimations(builder.styleRes);
        impl.setHorizontalMargin(builder.width);
        this.delegate = impl;
    }


    @Override
    public View getView() {
        return this.delegate.getView();
    }

    @Override
    public void show() {
        this.delegate.show();
    }

    @Override
    public void hide() {
        this.delegate.hide();
    }

    @Override
    public boolean isShowing() {
        return this.delegate.isShowing();
    }

    @Override
    public void dismiss() {
        this.delegate.dismiss();
    }


    public static class Builder {
        private int enterAnim;
        private int exitAnim;
        private Context context;

        private int duration;

        private int gravity;
        private int offsetX;
        private int offsetY;

        private int width;
        private View view;

        private int styleRes;

        /**
         * Defaults are a 10-second duration, top-start gravity, zero offsets and size slots, and
         * the user-notify animation style. The view is null and width is 0 until they are set.
         */
        public Builder(Context context) {
            this.context = context;
            this.enterAnim = 0;
            this.exitAnim = 0;
            this.duration = 10;
            this.gravity = Gravity.START | Gravity.TOP;
            this.offsetX = 0;
            this.offsetY = 0;

            this.styleRes = R.style.auction_user_notify_anim;
        }

        /**
         * The view has no default, so build passes a null view if this was never called.
         */
        TipsPopup.Builder setView(View view) {
            this.view = view;
            return this;
        }

        TipsPopup.Builder  setEnterAnim(int enterAnim) {
            this.enterAnim = enterAnim;
            return this;
        }

        TipsPopup.Builder  setExitAnim(int exitAnim) {
            this.exitAnim = exitAnim;
            return this;
        }

        TipsPopup.Builder  setWidth(int width) {
            this.width = width;
            return this;
        }

        TipsPopup.Builder  setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        TipsPopup.Builder  setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        TipsPopup.Builder setStyle(int styleRes) {
            this.styleRes = styleRes;
            return this;
        }

        /**
         * This also overwrites gravity, so a setGravity call made before it is lost.
         */
        TipsPopup.Builder setOffset(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /**
         * Each call builds a new TipsPopup with its own window, typed as the TipsView interface.
         */
        TipsView build() {
            return new TipsPopup(this);
        }
    }
}
