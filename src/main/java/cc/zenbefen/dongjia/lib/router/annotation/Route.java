package cc.zenbefen.dongjia.lib.router.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention is needed for the reflective scan in Router2.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
