/*
 * Validates login form input: each static check returns the first failing constant for its field,
 * or SUCCESS, and emptiness is always tested first. The phone code check also reads the time of
 * the last code request from AppPreference to decide whether the code has expired.
 */
package cc.zenbefen.dongjia.common.model;

import cc.zenbefen.dongjia.core.preferences.AppPreference;
import cc.zenbefen.dongjia.base.util.StringUtils;

/**
 * Function: 登录校验
 */
public enum LoginInvalidType {
    PHONE_EMPTY,
    PHONE_ERROR,
    PASSWORD_EMPTY,
    PASSWORD_ERROR,
    PHONE_CODE_EMPTY,
    PHONE_CODE_EXPIRED,
    PHONE_CODE_ERROR,
    USERNAME_EMPTY,
    USERNAME_ERROR,
    USERNAME_ERROR_SPACE,
    SUCCESS;

    // 验证
    public static final int PHONE_CDE_EXPIRED_TIME = 15 * 60 * 1000;
    /**
     * The character class allows digits and the plus sign, six to fifteen of them, so a run of 6
     * digits fits the length range and 5 digits does not.
     */
    public static final String REGEX_PHONE_NUMBER_CUSTOM = "[\\d+]{6,15}";

    /**
     * 验证手机
     */
    public static LoginInvalidType isValidMobile(String mobile) {
        // Whitespace-only input counts as empty, but the later pattern check sees the untrimmed
        // string.
        if (mobile == null || mobile.trim().equals("")) {
            return LoginInvalidType.PHONE_EMPTY;
        } else if (!StringUtils.matches(mobile, REGEX_PHONE_NUMBER_CUSTOM)) {
            return LoginInvalidType.PHONE_ERROR;
        }
        return LoginInvalidType.SUCCESS;
    }

    /**
     * 验证手机验证码
     */
    public static LoginInvalidType isValidPhoneCode(String code) {
        if (code == null || "".equals(code.trim())) {
            return LoginInvalidType.PHONE_CODE_EMPTY;
        } else if (!StringUtils.matches(code, "\\d{4,}")) {
            return LoginInvalidType.PHONE_CODE_ERROR;
        } else {
            long mPhoneCodeClickTime = AppPreference.getInstance().getPhoneCodeClickTime();
            long currentClickTime = System.currentTimeMillis();
            // A stored value of 0 means no request time was recorded, and then the code never
            // expires; otherwise it expires once more than 900,000 ms (15 × 60 × 1000) have
            // passed, so a request made 16 minutes ago gives PHONE_CODE_EXPIRED.
            if ((currentClickTime - mPhoneCodeClickTime) > PHONE_CDE_EXPIRED_TIME && mPhoneCodeClickTime != 0) {
                return LoginInvalidType.PHONE_CODE_EXPIRED;
            }
        }
        return LoginInvalidType.SUCCESS;
    }

    /**
     * 验证密码
     */
    public static LoginInvalidType isValidPassword(String password) {
        // Any characters count toward the 6 to 16 length, inner spaces included.
        if (password == null || password.trim().equals("")) {
            return LoginInvalidType.PASSWORD_EMPTY;
        } else if (!StringUtils.matches(password, ".{6,16}")) {
            return LoginInvalidType.PASSWORD_ERROR;
        }
        return LoginInvalidType.SUCCESS;
    }

    /**
     * 验证用户名
     */
    public static LoginInvalidType isValidUsername(String name) {
        // Spaces are tested before length, so "a b" yields USERNAME_ERROR_SPACE rather than a
        // length error; only the space character is caught, so a tab goes on to the length check.
        if (name == null || name.trim().equals("")) {
            return LoginInvalidType.USERNAME_EMPTY;
        } else if (name.contains(" ")){
            return LoginInvalidType.USERNAME_ERROR_SPACE;
        } else if (!StringUtils.matches(name, ".{2,16}")) {
            return LoginInvalidType.USERNAME_ERROR;
        }
        return LoginInvalidType.SUCCESS;
    }
}
