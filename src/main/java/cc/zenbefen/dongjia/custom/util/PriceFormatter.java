package cc.zenbefen.dongjia.custom.util;

import android.widget.EditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Prices of custom-made works: amounts are kept in fen and shown in yuan; the input helpers keep a
 * yuan amount typed into a field to a sane form.
 */
public class PriceFormatter {

    /**
     * 12345 gives "123.45", 1200 gives "12": trailing zeros are dropped.
     */
    public static String format(long fen) {
        return new DecimalFormat("#.##").format(fen / 100d);
    }

    /**
     * The amount as it is put back into an input field: plain yuan without grouping, e.g. "12.5".
     */
    public static String formatPrice(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /**
     * Keeps a typed amount to two decimals, and "." typed first becomes "0.".
     */
    public static void format(EditText editText, CharSequence s) {
        String text = s.toString();
        if (text.startsWith(".")) {
            setText(editText, "0" + text);
            return;
        }
        limitDecimal(editText, s);
    }

    /**
     * Cuts the decimals of a typed amount to two.
     */
    public static void limitDecimal(EditText editText, CharSequence s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot - 1 > 2) {
            setText(editText, text.substring(0, dot + 3));
        }
    }

    /**
     * Puts back the previous text when the whole-yuan part grows past maxIntegerDigits digits.
     */
    public static void limitInput(EditText editText, CharSequence s, String last, int maxIntegerDigits) {
        String text = s.toString();
        int dot = text.indexOf('.');
        String integer = dot >= 0 ? text.substring(0, dot) : text;
        if (integer.length() > maxIntegerDigits) {
            setText(editText, last);
        }
    }

    private static void setText(EditText editText, String text) {
        editText.setText(text);
        editText.setSelection(text.length());
    }
}
