package cc.zenbefen.dongjia.custom.util;

/**
 * Text the buyer types into a custom-made request and text shown in the seller's short rows.
 */
public class TextFilter {

    /**
     * Drops characters outside the Basic Multilingual Plane (emoji) and trims the ends.
     */
    public static String filter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isSurrogate(c)) {
                continue;
            }
            out.append(c);
        }
        return out.toString().trim();
    }

    /**
     * The first max characters; null gives "".
     */
    public static String truncate(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() <= max ? text : text.substring(0, max);
    }

    /**
     * The first max characters followed by "..." when the text is longer.
     */
    public static String ellipsize(String text, int max) {
        if (text == null) {
            return "";
        }
        return text.length() <= max ? text : text.substring(0, max) + "...";
    }
}
