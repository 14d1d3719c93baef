/*
 * Holds two integer codes, 1 and 2, as public constants.
 */
package cc.zenbefen.dongjia.community.constant;

public class SortOrder {
    public static final int FIRST = 1;
    public static final int SECOND = 2;
}
