/*
 * Class-level annotation kept at runtime, so it is readable by reflection; title and description
 * default to empty text.
 */
package cc.zenbefen.dongjia.lib.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentInfo {
    String title() default "";
    String description() default "";
}
