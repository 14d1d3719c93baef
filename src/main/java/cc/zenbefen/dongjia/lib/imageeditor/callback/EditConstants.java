/*
 * Two shared int size constants; the large one is exactly twice the small one.
 */
package cc.zenbefen.dongjia.lib.imageeditor.callback;

public class EditConstants {

    public static final int SIZE_SMALL = 17;

    public static final int SIZE_LARGE = 34;
}
