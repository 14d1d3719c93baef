/*
 * Joins two path parts with one slash between them. For example, "a/" + "/b" gives "a/b" and "a" +
 * "b" gives "a/b". A null argument throws.
 */
package cc.zenbefen.dongjia.lib.util;

/**
 * 路径工具类
 */
public class PathUtils {

    /**
     * 拼接路径，头部尾部的斜杠已经处理
     */
    public static String joinPath(String head, String tail) {
        if (head.endsWith("/")) {
            if (tail.startsWith("/")) {
                return head + tail.substring(1, tail.length());
            } else {
                return head + tail;
            }
        } else {
            if (tail.startsWith("/")) {
                return head + tail;
            } else {
                return head + "/" + tail;
            }
        }
    }

}
