/*
 * Holds the app's integer version code as a public compile-time constant.
 */
package cc.zenbefen.dongjia.ordermanager.utils;

public class AppConstants {
    public static final int VERSION_CODE = 103059999;
}
