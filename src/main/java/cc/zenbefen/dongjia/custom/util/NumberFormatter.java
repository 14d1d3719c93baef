package cc.zenbefen.dongjia.custom.util;

/**
 * Counts written in Chinese numerals, for the "代表作一、二…" labels.
 */
public class NumberFormatter {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 0 to 99 in Chinese numerals: 10 is "十", 12 "十二", 21 "二十一". With dropOneBeforeTen false
     * the tens of 10 to 19 keep their "一" ("一十二").
     */
    public static String toChinese(int number, boolean dropOneBeforeTen) {
        if (number < 10) {
            return DIGITS[Math.max(number, 0)];
        }
        int tens = number / 10 % 10;
        int ones = number % 10;
        StringBuilder out = new StringBuilder();
        if (tens != 1 || !dropOneBeforeTen) {
            out.append(DIGITS[tens]);
        }
        out.append("十");
        if (ones != 0) {
            out.append(DIGITS[ones]);
        }
        return out.toString();
    }
}
