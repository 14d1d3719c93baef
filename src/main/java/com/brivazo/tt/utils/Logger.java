/*
 * Logs under a class's simple name as the tag, at four levels, after formatting the message with
 * String.format when arguments are given. Formatting never throws: a bad pattern or arguments that
 * don't match it log the raw pattern instead.
 */
package com.brivazo.tt.utils;

import android.util.Log;

/**
 * 旧 IM 的日志：按类名打 tag，消息可带 String.format 参数
 */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    /**
     * Each call makes a new instance; nothing is cached.
     */
    public static Logger getLogger(Class<?> clazz) {
        return new Logger(clazz.getSimpleName());
    }

    public void debug(String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public void info(String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public void warn(String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    public void error(String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    /**
     * Logs the throwable's string form as the message, together with its stack trace.
     */
    public void error(Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        // Without arguments the text is logged unchanged, so a literal '%' needs no escaping:
        // debug("100%") logs "100%".
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (Exception e) {
            return format;
        }
    }
}
