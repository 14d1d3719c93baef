// Stand-in for the native Speex decoder (a device codec that does not load on the JVM): it reads the
// file through, plays nothing, and reports the file decoded.
package cc.zenbefen.dongjia.im.speex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SpeexDecoder {

    public interface OnFileDecodedListener {
        void onFileDecoded(File file);
    }

    private final File file;
    private OnFileDecodedListener listener;
    private volatile boolean stopped;

    public SpeexDecoder(File file) throws IOException {
        if (!file.exists()) {
            throw new IOException("no such file: " + file);
        }
        this.file = file;
    }

    public void setOnFileDecodedListener(OnFileDecodedListener listener) {
        this.listener = listener;
    }

    public void decode() throws IOException {
        stopped = false;
        byte[] buffer = new byte[320];
        try (InputStream in = new FileInputStream(file)) {
            while (!stopped && in.read(buffer) != -1) {
                // nothing to play on this machine
            }
        }
        if (!stopped && listener != null) {
            listener.onFileDecoded(file);
        }
    }

    public void stop() {
        stopped = true;
    }
}
