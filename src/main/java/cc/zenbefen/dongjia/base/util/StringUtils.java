package cc.zenbefen.dongjia.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Text checks and small text formatting used across the app. Every check is null-safe: null
 * counts as empty and never as a number, URL or valid code.
 */
public class StringUtils {

    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final Pattern DECIMAL = Pattern.compile("-?\\d+(\\.\\d+)?");
    private static final Pattern INTEGER = Pattern.compile("-?\\d+");
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern WECHAT = Pattern.compile("[a-zA-Z][-_a-zA-Z0-9]{5,19}");
    /**
     * 9-character organization code (8 + check character, optional dash) or the 18-character
     * unified social credit code.
     */
    private static final Pattern ORGANIZATION_CODE = Pattern.compile(
            "[0-9A-Z]{8}-?[0-9X]|[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}");
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dXx]|\\d{15}");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]+");

    // ---- emptiness ----

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isTextEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyArray(Object[] array) {
        return isEmpty(array);
    }

    public static boolean isArrayEmpty(Object[] array) {
        return isEmpty(array);
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isBlank(Collection<?> list) {
        return isEmpty(list);
    }

    // ---- numbers ----

    /**
     * Only the digits 0-9, at least one.
     */
    public static boolean isNumeric(CharSequence text) {
        return text != null && DIGITS.matcher(text).matches();
    }

    public static boolean isNumber(CharSequence text) {
        return isNumeric(text);
    }

    public static boolean isDigits(CharSequence text) {
        return isNumeric(text);
    }

    public static boolean containsDigit(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A plain decimal such as "12", "-3" or "12.50".
     */
    public static boolean isDouble(CharSequence text) {
        return text != null && DECIMAL.matcher(text).matches();
    }

    public static boolean isInteger(CharSequence text) {
        return text != null && INTEGER.matcher(text).matches();
    }

    // ---- formats ----

    public static boolean matches(CharSequence text, String regex) {
        return text != null && Pattern.matches(regex, text);
    }

    /**
     * Starts with http:// or https://.
     */
    public static boolean isUrl(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isFullUrl(String text) {
        return isUrl(text);
    }

    public static boolean isHttpUrl(String text) {
        return isUrl(text);
    }

    /**
     * Only Chinese characters, at least one.
     */
    public static boolean isChinese(CharSequence text) {
        return text != null && CHINESE.matcher(text).matches();
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobile(CharSequence text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    /**
     * 6 to 20 characters: a letter, then letters, digits, '-' or '_'.
     */
    public static boolean isValidWechat(CharSequence text) {
        return text != null && WECHAT.matcher(text).matches();
    }

    public static boolean isValidOrganizationCode(CharSequence text) {
        return text != null && ORGANIZATION_CODE.matcher(text).matches();
    }

    /**
     * 18 characters (17 digits and a digit or X) or the old 15 digits.
     */
    public static boolean isValidIdCard(CharSequence text) {
        return text != null && ID_CARD.matcher(text).matches();
    }

    // ---- equality ----

    /**
     * Null-safe: two nulls are equal, null and "" are not.
     */
    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.toString().equals(b.toString());
    }

    public static boolean isEqual(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    public static boolean isSame(CharSequence a, CharSequence b) {
        return equals(a, b);
    }

    /**
     * Equal and not empty.
     */
    public static boolean isTextEqual(CharSequence a, CharSequence b) {
        return !isEmpty(a) && equals(a, b);
    }

    // ---- display text ----

    /**
     * "" for null, otherwise the text of the object.
     */
    public static String safeString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String toDisplayText(String text) {
        return safeString(text);
    }

    public static String orDefault(String text) {
        return safeString(text);
    }

    public static String formatTitle(String title) {
        return safeString(title);
    }

    public static String formatBankName(String name) {
        return safeString(name);
    }

    /**
     * Longer text is cut to maxLength characters plus "..."; null gives "".
     */
    public static String truncate(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength) + "..." : text;
    }

    /**
     * Longer text is cut to maxLength - 1 characters plus "...", so the visible part keeps about
     * maxLength characters; null gives "".
     */
    public static String ellipsize(String text, int maxLength) {
        if (isEmpty(text)) {
            return "";
        }
        return text.length() > maxLength ? text.substring(0, maxLength - 1) + "..." : text;
    }

    /**
     * Counts of 10000 and up read as tens of thousands with one decimal, e.g. 12345 -> "1.2万".
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        BigDecimal tenThousands = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), 1, BigDecimal.ROUND_DOWN);
        return tenThousands.stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * The id a link points at: its "id" query parameter, else its last path segment; "" when
     * there is none.
     */
    public static String extractId(String target) {
        if (isEmpty(target)) {
            return "";
        }
        Uri uri = Uri.parse(target);
        String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        if (isEmpty(id)) {
            id = uri.getLastPathSegment();
        }
        return safeString(id);
    }

    /**
     * Only the last four digits are shown, e.g. "**** 1234".
     */
    public static String maskBankCardNo(String cardNo) {
        if (isEmpty(cardNo)) {
            return "";
        }
        return "**** " + lastFour(cardNo);
    }

    public static String formatBankCardNo(String cardNo) {
        if (isEmpty(cardNo)) {
            return "";
        }
        return "**** **** **** " + lastFour(cardNo);
    }

    private static String lastFour(String cardNo) {
        return cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
    }

    /**
     * Text in the given colour.
     */
    public static CharSequence colorText(CharSequence text, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static CharSequence colorize(CharSequence text, int color) {
        return colorText(text, color);
    }

    public static CharSequence colored(CharSequence text, int color) {
        return colorText(text, color);
    }

    // ---- prices (yuan, as text) ----

    /**
     * Drops trailing zeros of the decimals: "12.50" -> "12.5", "12.00" -> "12". Text that is not
     * a number is returned as it is; null gives "".
     */
    public static String formatPrice(String price) {
        BigDecimal value = toDecimal(price);
        if (value == null) {
            return safeString(price);
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * An amount in cents as yuan, without trailing zeros: 1250 -> "12.5", 1200 -> "12".
     */
    public static String formatPrice(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    /**
     * Two decimals: "12.5" -> "12.50". Text that is not a number is returned as it is.
     */
    public static String formatDecimal(String price) {
        BigDecimal value = toDecimal(price);
        if (value == null) {
            return safeString(price);
        }
        return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The price as typed, without surrounding blanks, leading zeros or a trailing dot.
     */
    public static String normalizePrice(String price) {
        BigDecimal value = toDecimal(price);
        if (value == null) {
            return safeString(price).trim();
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * True when current is at least target; false when either is not a number.
     */
    public static boolean isPriceReached(String current, String target) {
        BigDecimal a = toDecimal(current);
        BigDecimal b = toDecimal(target);
        return a != null && b != null && a.compareTo(b) >= 0;
    }

    /**
     * Empty or not a number.
     */
    public static boolean isInvalidPrice(String price) {
        return toDecimal(price) == null;
    }

    public static boolean isEqualAmount(String a, String b) {
        BigDecimal x = toDecimal(a);
        BigDecimal y = toDecimal(b);
        return x != null && y != null && x.compareTo(y) == 0;
    }

    public static boolean isLessThan(String a, String b) {
        BigDecimal x = toDecimal(a);
        BigDecimal y = toDecimal(b);
        return x != null && y != null && x.compareTo(y) < 0;
    }

    public static boolean isGreaterThan(String a, String b) {
        BigDecimal x = toDecimal(a);
        BigDecimal y = toDecimal(b);
        return x != null && y != null && x.compareTo(y) > 0;
    }

    private static BigDecimal toDecimal(String text) {
        if (isBlank(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- input fields ----

    /**
     * Keeps a price field to at most two decimals ("1.234" -> "1.23") and turns a leading "." into
     * "0."; the cursor goes to the end when the text is changed.
     */
    public static void limitPriceInput(EditText editText, CharSequence input) {
        if (input == null) {
            return;
        }
        String text = input.toString();
        String limited = text;
        int dot = limited.indexOf('.');
        if (dot >= 0 && limited.length() - dot - 1 > 2) {
            limited = limited.substring(0, dot + 3);
        }
        if (limited.startsWith(".")) {
            limited = "0" + limited;
        }
        if (!limited.equals(text)) {
            setText(editText, limited);
        }
    }

    public static void keepCursor(EditText editText, CharSequence input) {
        limitPriceInput(editText, input);
    }

    public static void formatAmountInput(EditText editText, CharSequence input) {
        limitPriceInput(editText, input);
    }

    public static void checkPrice(EditText editText, CharSequence input) {
        limitPriceInput(editText, input);
    }

    /**
     * Keeps a stock field free of leading zeros ("007" -> "7").
     */
    public static void checkStock(EditText editText, CharSequence input) {
        if (input == null) {
            return;
        }
        String text = input.toString();
        String stripped = text.replaceFirst("^0+(?=\\d)", "");
        if (!stripped.equals(text)) {
            setText(editText, stripped);
        }
    }

    /**
     * Sets the text and puts the cursor at its end.
     */
    public static void setText(EditText editText, CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    // ---- clipboard ----

    public static void copyToClipboard(Context context, CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static void copy(Context context, CharSequence text) {
        copyToClipboard(context, text);
    }
}
