/*
 * Formats a millisecond span as hour, minute and second text with Chinese unit suffixes, folding
 * whole days into the hour count.
 */
package cc.zenbefen.dongjia.goods.utils;

import java.util.Locale;

public class DurationFormatter
{
    public static String formatDuration(long remainMs)
    {
        String result = "";
        try{
            long days = remainMs / (1000 * 60 * 60 * 24);
            long hours = (remainMs % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            long minutes = (remainMs % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60);
            long seconds = (remainMs % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60)) / 1000;
            // Days are added as 24 hours each, so 90,000,000 ms gives days 1 and hours 1, shown as
            // 25 hours. Zero hours and zero minutes are left out: 3,605,000 ms gives the 1 hour
            // part followed by 05 seconds.
            if(hours > 0 || days > 0){
                hours = Math.abs(hours) + (days * 24);
                result += String.format(Locale.getDefault(), "%d", hours) + "时";
            }
            if(minutes > 0){
                result += String.format(Locale.getDefault(), "%02d", Math.abs(minutes)) + "分";
            }
            result += String.format(Locale.getDefault(), "%02d", Math.abs(seconds)) + "秒";
        }catch (Exception e){
            e.printStackTrace();
        }
        // Strips minus signs so that a negative span reads as its magnitude.
        result = result.replace("-", "");
        return result;
    }
}
