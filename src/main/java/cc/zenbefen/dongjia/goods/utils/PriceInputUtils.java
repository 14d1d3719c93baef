/*
 * Compares and combines price strings with BigDecimal, and corrects price text as it is typed into
 * an EditText. The comparison and arithmetic helpers throw NumberFormatException on text that
 * BigDecimal cannot parse, including an empty string.
 */
package cc.zenbefen.dongjia.goods.utils;

import android.widget.EditText;

import java.math.BigDecimal;

public class PriceInputUtils {
    public static boolean isGreaterThan(String price1, String price2){
        // compareTo ignores scale, so "1.0" and "1" count as equal here.
        return new BigDecimal(price1).compareTo(new BigDecimal(price2)) > 0;
    }

    public static boolean isLessThan(String price1, String price2){
        return new BigDecimal(price1).compareTo(new BigDecimal(price2)) < 0;
    }

    public static boolean isEqual(String price1, String price2){
        return new BigDecimal(price1).compareTo(new BigDecimal(price2)) == 0;
    }

    public static String addPlain(String price1, String price2){
        BigDecimal old = new BigDecimal(price1);
        BigDecimal delta = new BigDecimal(price2);
        return old.add(delta).toPlainString();
    }

    public static String multiplyPlain(String price, String count){
        BigDecimal bigPrice = new BigDecimal(price);
        BigDecimal bigCount = new BigDecimal(count);
        return bigPrice.multiply(bigCount).toPlainString();
    }

    /**
     * limit the number of decimal places
     *
     * @param editText        edittext
     * @param charSequence    current input text
     */
    public static void limitDecimalInput(EditText editText, CharSequence charSequence) {

        if (charSequence.toString().contains(".")) {
            // Counts the digits after the first point, so "12.345" becomes "12.34" with the cursor
            // at the end.
            if ((charSequence.length() - 1 - charSequence.toString().indexOf(".")) > 2) {
                charSequence = charSequence.toString().subSequence(0, charSequence.toString().indexOf(".") + 3);
                editText.setText(charSequence);
                editText.setSelection(charSequence.length());
            }
        }

        // A lone point becomes "0.", with the cursor after the point.
        if (charSequence.toString().trim().equals(".")) {
            charSequence = "0" + charSequence;
            editText.setText(charSequence);
            editText.setSelection(2);
        }

        // Runs on the text as possibly changed above. A leading zero not followed by a point is
        // cut back to "0", so "05" becomes "0".
        if (charSequence.toString().startsWith("0")
                && charSequence.toString().trim().length() > 1) {
            if (!charSequence.toString().substring(1, 2).equals(".")) {
                editText.setText(charSequence.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    public static void clearZeroInput(EditText editText, CharSequence charSequence){
        if (charSequence.length() > 0) {
            // A lone zero is cleared, leaving the field empty.
            if (charSequence.toString().trim().equals("0")) {
                editText.setText("");
            }
        }
    }
}
