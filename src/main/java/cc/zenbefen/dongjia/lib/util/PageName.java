package cc.zenbefen.dongjia.lib.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面名称与页面编码，用于埋点。Kept at runtime so it can be read by reflection; both values
 * default to empty.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageName {
    String name() default "";
    String pageCode() default "";
}
