/*
 * Request codes that keep login results and share results apart in their fragments.
 */
package cc.zenbefen.dongjia.share;

class RequestCodes {
    public static final int REQUEST_CODE_AUTH = 4097;
    public static final int REQUEST_CODE_SHARE = 4098;
}
