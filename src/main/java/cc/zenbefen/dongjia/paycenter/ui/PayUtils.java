/*
 * Declares an init hook whose body is empty, so calling it does nothing.
 */
package cc.zenbefen.dongjia.paycenter.ui;

public class PayUtils {

    public static void init() {
    }
}
