/*
 * Static regex checks for login form input; each check uses String.matches, so the pattern must
 * cover the whole string, and a null input throws NullPointerException.
 */
package cc.zenbefen.dongjia.login.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公共的输入校验封装
 */
public class InputValidator
{
    /**
     * 密码需要满足 6~16 长度的输入要求
     */
    public static final String PASSWORD_REGEX = ".{6,16}";

    /**
     * 需要满足 6~15 位的数字（可含+号）
     */
    public static final String DIGITS_6_TO_15_REGEX = "[\\d+]{6,15}";

    /**
     * 换行符
     */
    public static final String LINE_BREAK_REGEX = "[\\r\\n]";

    /**
     * 满足 6~15 位的数字（可含+号）输入即可
     */
    public static boolean isDigits6To15(String input)
    {
        // Digits and '+' may appear in any position; for example "+8612345" (8 characters) passes
        // and "12345" (5 characters) fails.
        return input.matches(DIGITS_6_TO_15_REGEX);
    }

    /**
     * 密码需要满足 6~16 长度的输入要求
     */
    public static boolean isValidPassword(String input)
    {
        // '.' does not match line terminators, so a password containing a newline fails even
        // within 6 to 16 characters.
        return input.matches(PASSWORD_REGEX);
    }

    /**
     * 验证码输入需要至少4位纯数字
     */
    public static boolean isNumericCode(String input)
    {
        return input.matches("\\d{4,}");
    }

    /**
     * 昵称需要满足 2~16 长度的要求
     */
    public static boolean isValidNickname(String input)
    {
        return input.matches(".{2,16}");
    }

    /**
     * 校验首尾是否有空格或者是否存在换行符
     */
    public static boolean hasLineBreakOrEdgeSpace(String input)
    {
        // Only the plain space character counts at the ends; a leading or trailing tab is not
        // detected here.
        if (input.startsWith(" ") || input.endsWith(" "))
        {
            return true;
        }

        // 判断换行标识
        Pattern lineBreakPattern = Pattern.compile(LINE_BREAK_REGEX);
        Matcher lineBreakMatcher = lineBreakPattern.matcher(input);
        if (lineBreakMatcher.find())
        {
            return true;
        }

        return false;
    }

    public static String removeWhitespace(String input)
    {
        // Removes every whitespace character, including ones inside the text, e.g. "138 1234"
        // becomes "1381234".
        return input.replaceAll("\\s", "");
    }
}
