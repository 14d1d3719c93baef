/*
 * Uid stamped onto share links, paths and reports; defaults to 0.
 */
package cc.zenbefen.dongjia.djshare.middleware;

public class ShareContext {

    public static long shareUid = 0L;
}
