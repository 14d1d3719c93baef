/*
 * Builds unique file names from a yyyyMMdd-HHmmss- timestamp, a random UUID and the given
 * extension, which newJpgFileName fixes to .jpg.
 */
package cc.zenbefen.dongjia.djshare.poster;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * 生成文件名
 *
 */
public class FileNames {
    public static String newFileName(String extension) {
        String dateTime = new SimpleDateFormat("yyyyMMdd-HHmmss-", Locale.CHINA).format(new Date());
        return dateTime + UUID.randomUUID().toString() + extension;
    }

    public static String newJpgFileName() {
        return newFileName(".jpg");
    }
}
