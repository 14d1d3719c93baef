/*
 * Integer content-status codes: 1 means not deleted and 2 means deleted.
 */
package cc.zenbefen.dongjia.community.constant;

public class ContentStatus {
    /**
     * 未被删除
     */
    public static final int FIRST = 1;
    /**
     * 被删除
     */
    public static final int SECOND = 2;

    public static final int THIRD = 3;
}
