/*
 * Runtime-visible marker naming, by fully qualified class name, the class ServiceFactory loads to
 * implement the annotated interface.
 */
package cc.zenbefen.dongjia.portal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * description: model 接口实现类注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ImplementedBy {
    String className();
}
