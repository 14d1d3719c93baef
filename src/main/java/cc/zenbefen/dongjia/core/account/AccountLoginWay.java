/*
 * Login ways, each with the string code it is stored under.
 */
package cc.zenbefen.dongjia.core.account;

public enum AccountLoginWay {
    OAUTH_WEICHAT("1"),
    OAUTH_SINA("2"),
    OAUTH_QQ("3"),
    OAUTH_CODE("4"),
    DEFAULT("");

    public final String value;

    AccountLoginWay(String value) {
        this.value = value;
    }

    /**
     * Exact string match; unknown or null input, e.g. "9", gives DEFAULT.
     */
    public static AccountLoginWay of(String value) {
        AccountLoginWay[] values = values();

        for (AccountLoginWay v : values) {
            if (v.value.equals(value)) {
                return v;
            }
        }

        return DEFAULT;
    }

}
