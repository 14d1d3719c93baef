/*
 * Source-only annotation that groups the int constants for the idle, loading and ended states.
 */
package cc.zenbefen.dongjia.widgets;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LoadStatusDef {
    int STATE_IDLE = 1;
    int STATE_LOADING = 2;
    int STATE_END = 3;
}
