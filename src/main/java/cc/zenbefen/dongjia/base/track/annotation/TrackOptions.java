package cc.zenbefen.dongjia.base.track.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tracking options of a page (activity or fragment), read at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrackOptions {

    boolean enabled() default true;

    boolean disabled() default false;

    boolean disableAutoTrack() default false;

    boolean pageView() default true;

    boolean pageDuration() default true;
}
