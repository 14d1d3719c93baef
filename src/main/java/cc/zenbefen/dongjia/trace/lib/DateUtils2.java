/*
 * A fresh SimpleDateFormat per call formats now in the default time zone; Locale.US keeps the
 * digits ASCII.
 */
package cc.zenbefen.dongjia.trace.lib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class DateUtils2 {

    /**
     * Today in local time, e.g. "2020-05-01".
     */
    static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
