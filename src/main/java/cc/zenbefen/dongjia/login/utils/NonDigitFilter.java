/*
 * An InputFilter for text fields that keeps only digits and whitespace from newly entered text.
 */
package cc.zenbefen.dongjia.login.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字字符过滤器，将非数字且非空白的字符过滤掉
 */
public class NonDigitFilter implements InputFilter
{
    private final Pattern nonDigitPattern = Pattern.compile(
            "[^" +          // 非匹配
                    "\\d"   // 数字字符
                    + "\\s" // 空白字符
                    + "]",
            0);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // The whole source is scanned and the result always replaces it; pasting "12a 3b" inserts
        // "12 3".
        Matcher matcher = nonDigitPattern.matcher(source);
        source = matcher.replaceAll("");
        return source;
    }
}
