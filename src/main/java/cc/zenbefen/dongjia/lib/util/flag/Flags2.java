/*
 * Holds a source-only marker annotation and four int constants that are powers of two: 1, 1024,
 * 1048576 and 1073741824.
 */
package cc.zenbefen.dongjia.lib.util.flag;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Flags2 {
    @Retention(RetentionPolicy.SOURCE)
    public @interface FlagDef {
    }

    public static final int FLAG_UNIT = 1;
    public static final int FLAG_KILO = 1 << 10;
    public static final int FLAG_MEGA = 1 << 20;
    public static final int FLAG_GIGA = 1 << 30;
}
