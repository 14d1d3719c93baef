/*
 * Defines integer message state codes, plus a source-only annotation that limits annotated ints to
 * the three numbered states.
 */
package cc.zenbefen.dongjia.im.constant;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MessageConstants {
    /**
     * Not part of the RetainedInSource set.
     */
    public static final int STATE_UNDEFINED = -1;

    /**
     * SOURCE retention means the check exists only for lint at build time and leaves nothing at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_FIRST, STATE_SECOND, STATE_THIRD})
    public @interface RetainedInSource {
    }

    public static final int STATE_FIRST = 1;

    public static final int STATE_SECOND = 2;

    public static final int STATE_THIRD = 3;
}
