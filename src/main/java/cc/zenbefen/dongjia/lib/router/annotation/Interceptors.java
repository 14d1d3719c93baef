/*
 * Runtime annotation listing the RouteAction classes that Router2 runs, in array order.
 */
package cc.zenbefen.dongjia.lib.router.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Interceptors {

    Class[] interceptors() default {};

}
