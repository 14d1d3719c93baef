/*
 * Groups fixed integer codes as public constants: seven negative ones named ERROR_CODE and eight
 * positive ones named CODE. Each value is the number in its name, with a minus sign for the error
 * codes.
 */
package cc.zenbefen.dongjia.login;

public class JVerificationCode {

    public static final int ERROR_CODE_702 = -702;

    public static final int ERROR_CODE_706 = -706;

    public static final int ERROR_CODE_707 = -707;

    public static final int ERROR_CODE_710 = -710;

    public static final int ERROR_CODE_711 = -711;

    public static final int ERROR_CODE_712 = -712;

    public static final int ERROR_CODE_713 = -713;

    public static final int CODE_6000 = 6000;

    public static final int CODE_6001 = 6001;

    public static final int CODE_6002 = 6002;

    public static final int CODE_2 = 2;

    public static final int CODE_8 = 8;

    public static final int CODE_6 = 6;

    public static final int CODE_7 = 7;

    public static final int CODE_15 = 15;
}
