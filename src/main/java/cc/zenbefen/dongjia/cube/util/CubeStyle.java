/*
 * Holds three integer style constants and an empty, source-retained annotation type named
 * CubeStyleKind.
 */
package cc.zenbefen.dongjia.cube.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CubeStyle {
    public static final int STYLE_ONE = 1;
    public static final int STYLE_TWO = 2;
    public static final int STYLE_THREE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface CubeStyleKind {
    }
}
