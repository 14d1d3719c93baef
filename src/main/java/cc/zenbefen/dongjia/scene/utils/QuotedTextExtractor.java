/*
 * Unwraps text of the form ["..."] and returns what lies between the quotes. matches() needs the
 * whole input to fit the pattern, so other input comes back unchanged, and null or empty input
 * gives an empty string.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuotedTextExtractor {
    public static String extractQuotedText(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String pattern = "\\[\"(.*?)\"\\]";
        Pattern regex = Pattern.compile(pattern);
        Matcher matcher = regex.matcher(input);

        String value = input;
        if (matcher.matches()) {
            value = matcher.group(1);
        }

        return value;
    }
}
