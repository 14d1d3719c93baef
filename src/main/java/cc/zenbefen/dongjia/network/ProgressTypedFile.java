package cc.zenbefen.dongjia.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import retrofit.mime.TypedFile;

/**
 * A {@link TypedFile} upload part that reports, while it is written, the share of the file sent so
 * far as a percentage (0 to 100). The listener is called on the thread that sends the request.
 */
public class ProgressTypedFile extends TypedFile {

    private static final int BUFFER_SIZE = 4096;

    public interface ProgressListener {
        void onProgress(long progress);
    }

    private final ProgressListener listener;

    public ProgressTypedFile(String mimeType, File file, ProgressListener listener) {
        super(mimeType, file);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        long total = length();
        long written = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        InputStream in = new FileInputStream(file());
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                if (listener != null && total > 0) {
                    listener.onProgress(written * 100 / total);
                }
            }
        } finally {
            in.close();
        }
    }
}
