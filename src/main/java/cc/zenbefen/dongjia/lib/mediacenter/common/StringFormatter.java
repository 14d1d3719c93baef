package cc.zenbefen.dongjia.lib.mediacenter.common;

import java.util.Locale;

public final class StringFormatter {

    private StringFormatter() {
    }

    /**
     * String.format with a fixed locale, so digits never depend on the device language.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.CHINA, format, args);
    }
}
