/*
 * Guesses whether a buffer holds readable text by sampling its start without consuming it.
 */
package cc.zenbefen.dongjia.djinterceptor.log;

import java.io.EOFException;

import okio.Buffer;

public class BufferUtils {

    public static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            // Copies at most the first 64 bytes into a separate buffer, so the caller's buffer
            // keeps all its bytes.
            buffer.copyTo(prefix, 0L, buffer.size() > 64L ? 64L : buffer.size());
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // Tab, newline and other whitespace controls are allowed. Any other control
                // character, such as a zero byte, marks the data as binary. Running out of bytes
                // in the middle of a character also counts as binary, through the EOFException
                // branch.
                if (Character.isISOControl(codePoint)
                        && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }
}
