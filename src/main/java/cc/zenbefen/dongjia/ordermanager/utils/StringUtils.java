/*
 * Small stateless string helpers: clipboard copy, null-to-empty conversion, trailing-zero trimming
 * for decimal text, and two ways of shortening text with "...".
 */
package cc.zenbefen.dongjia.ordermanager.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class StringUtils {

    public static void copyToClipboard(Context context, String content){
        ClipboardManager cmb = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Puts the content on the system clipboard as plain text, labelled "plainText".
        cmb.setPrimaryClip(ClipData.newPlainText("plainText", content));
    }

    public static String trimTrailingZeros(String priceFen) {
        if (cc.zenbefen.dongjia.base.util.StringUtils.isEmpty(priceFen)) return "";
        int idIndex = priceFen.indexOf(".");
        if(idIndex >= 0){
            // Same rule as the price trimmer: zeros are stripped only when a dot exists, then a
            // bare trailing dot goes too.
            priceFen = priceFen.replaceAll("0*$","");
            priceFen = priceFen.replaceAll("\\.$", "");
            return priceFen;
        }else{
            return priceFen;
        }
    }

    public static String toStringSafe(Object obj) {
        String str = obj == null?"":obj.toString();
        // Also covers an object whose toString() returns null.
        if(str == null){
            str = "";
        }

        return str;
    }

    public static String ellipsize(String text, int i){
        if(cc.zenbefen.dongjia.base.util.StringUtils.isEmpty(text)){
            return "";
        }

        if(text.length() <= i){
            return text;
        }

        // Keeps i - 1 characters before the dots: "abcdef" with i = 4 gives "abc...".
        return text.substring(0, i - 1) + "...";
    }

    public static String truncate(String text, int maxTextSize) {
        if(text == null){
            return "";
        }

        if(text.length() > maxTextSize){
            // Keeps maxTextSize characters before the dots, unlike ellipsize: "abcdef" with 4
            // gives "abcd...".
            return text.substring(0, maxTextSize) + "...";
        }

        return text;
    }
}
