/*
 * Holds one static message string, which the hotfix test screen prints in its info dialog.
 */
package cc.zenbefen.dongjia.hotfix;

public class BaseBuildInfo {

    public static String message = "I won't change with tinker patch!";

}
