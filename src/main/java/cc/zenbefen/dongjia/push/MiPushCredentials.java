package cc.zenbefen.dongjia.push;

/**
 * The type Mi push credentials.
 */
public class MiPushCredentials {
    /**
     * The constant APP_ID.
     */
    public static final String APP_ID = "YOUR_MI_PUSH_APP_ID";
    /**
     * The constant APP_KEY.
     */
    public static final String APP_KEY = "YOUR_MI_PUSH_APP_KEY";
}
