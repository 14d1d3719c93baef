/*
 * Trims a numeric string, such as text being typed, to at most integerLength integer digits and
 * limitLength fractional digits. The steps run in a fixed order: cut the fraction, put a zero
 * before a lone dot, drop one leading zero, then cut the integer part.
 */
package cc.zenbefen.dongjia.lib.util;

public class DecimalLimiter {


    public static CharSequence limitDecimal(CharSequence s,int integerLength,int limitLength) {
        if (s.toString().contains(".")) {
            // Example: "12.3456" with limitLength 2 has 4 digits after the dot, so it is cut to
            // "12.34".
            if (s.length() - 1 - s.toString().indexOf(".") > limitLength) {
                s = s.subSequence(0,
                        s.toString().indexOf(".") + limitLength + 1);

            }
        }
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
        }

        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.subSequence(1, 2).toString().equals(".")) {
                s = s.subSequence(1, s.toString().trim().length());

            }
        }


        if(s.toString().contains(".")){
            if(s.subSequence(0,s.toString().indexOf(".")).length() > integerLength){
                // Keeps only the first integerLength characters, which also drops the dot and the
                // whole fraction.
                s=s.subSequence(0,integerLength);
            }
        }else{
            if(s.length() > integerLength){
                s=s.subSequence(0,integerLength);

            }
        }
        return s;
    }
}
