/*
 * Converts amounts in fen to yuan text and tidies price and label strings for home cards.
 */
package cc.zenbefen.dongjia.homepage.util;

import java.math.BigDecimal;

/**
 * 首页卡片上的价格与文字：金额以分存、以元显示，末尾的 0 去掉
 */
public class PriceFormatter {

    /**
     * 12345 分为 "123.45"，1200 分为 "12"
     */
    public static String format(long fen) {
        // movePointLeft(2) divides by 100 exactly, so 5 fen gives 0.05. toPlainString keeps 1000
        // fen as "10" instead of "1E+1".
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * 以元表示的价格文字："12.50" 为 "12.5"；不是数字的文字原样返回，null 为 ""
     */
    public static String formatPrice(String yuan) {
        if (yuan == null) {
            return "";
        }
        try {
            // trim lets " 3.0 " parse, giving "3".
            return new BigDecimal(yuan.trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            // The original text is returned untrimmed.
            return yuan;
        }
    }

    /**
     * 超过 maxLength 个字符时截断并加 "…"；null 为 ""
     */
    public static String limitLength(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        // Text of exactly maxLength characters is returned as is; for example,
        // limitLength("abcdef", 4) gives "abcd…".
        return text.length() > maxLength ? text.substring(0, maxLength) + "…" : text;
    }
}
