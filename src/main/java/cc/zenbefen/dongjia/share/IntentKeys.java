/*
 * Intent extra names shared by the launchers, activities and fragments. The activities also write
 * "SocialType", "status" and "data" as literal strings, which must keep matching these constants.
 */
package cc.zenbefen.dongjia.share;

class IntentKeys {
    public static final String SOCIAL_TYPE = "SocialType";

    public static final String DATA = "data";
    public static final String STATUS = "status";

    // 分享参数
    public static final String SHARE_URL = "KEY_SHARE_URL";
    public static final String SHARE_TITLE = "KEY_SHARE_TITLE";
    public static final String SHARE_DESCRIPTION = "KEY_SHARE_DESCRIPTION";
    public static final String SHARE_THUMB = "KEY_SHARE_THUMB";
    /**
     * A drawable resource id, used only when no thumb string is given.
     */
    public static final String SHARE_THUMB_RESOURCE = "KEY_SHARE_THUMB_RESOURCE";
    /**
     * Selects ShareActivity's media: 0 (also the default) for a web page, 1 for a mini program, 2
     * for an image.
     */
    public static final String SHARE_CONTENT_TYPE = "KEY_SHARE_CONTENT_TYPE";
    public static final String SHARE_PATH = "KEY_SHARE_PATH";

    /**
     * Passed to the mini program media as its user name.
     */
    public static final String SHARE_PROGRAM_ID = "KEY_SHARE_PROGRAM_ID";
}
