/*
 * Streams source into target 8 KB at a time and returns true only when the whole file has been
 * written. Missing parent directories are created first. The optional cancel signal is checked
 * before each chunk is written. On cancel or IOException, the target is deleted and false is
 * returned.
 */
package cc.zenbefen.dongjia.im.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file in chunks. A copy that is cancelled or fails leaves no partial target behind.
 */
public class FileCopyUtils {

    public static boolean copyFile(File source, File target, CancelSignal cancel) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Checked after each read, so a cancel takes effect at the next chunk boundary; a
                // null signal means the copy is never cancelled.
                if (cancel != null && cancel.isCancelled()) {
                    // Closed before delete so the file handle is released; the later close by
                    // try-with-resources has no further effect.
                    out.close();
                    target.delete();
                    return false;
                }
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // The streams are already closed by try-with-resources here, so whatever part of the
            // target was written can be deleted.
            target.delete();
            return false;
        }
    }

    public interface CancelSignal {
        boolean isCancelled();
    }
}
