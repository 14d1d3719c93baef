/*
 * Source-only annotation type that just holds three int state constants, from one to three.
 */
package cc.zenbefen.dongjia.basenew;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StateDef {
    int STATE_ONE = 1;
    int STATE_TWO = 2;
    int STATE_THREE = 3;
}
