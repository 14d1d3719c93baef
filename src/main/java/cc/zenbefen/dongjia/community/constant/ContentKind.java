/*
 * Integer content-kind codes: 1 marks community posts and 3 marks design articles.
 */
package cc.zenbefen.dongjia.community.constant;

public class ContentKind {
    /**
     * 社区帖子类型
     */
    public static final int FIRST = 1;

    public static final int SECOND = 2;

    /**
     * 设计文章类型
     */
    public static final int THIRD = 3;
}
