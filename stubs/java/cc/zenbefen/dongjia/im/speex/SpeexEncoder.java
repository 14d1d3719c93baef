// Stand-in for the native Speex encoder (a device codec that does not load on the JVM): it writes the
// raw 16-bit PCM frames it is given to the output file instead of Speex frames.
package cc.zenbefen.dongjia.im.speex;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SpeexEncoder implements Runnable {

    private final Object lock = new Object();
    private final List<short[]> frames = new ArrayList<>();
    private volatile boolean recording;
    private String outputPath;
    private OutputStream out;

    /** Runs on its own thread: collects the frames given by write(short[], int) until recording stops. */
    public SpeexEncoder(String outputPath) {
        this.outputPath = outputPath;
    }

    public SpeexEncoder(int mode, int sampleRate, int channels, int quality, boolean vbr) {
    }

    @Override
    public void run() {
        try (OutputStream stream = new FileOutputStream(outputPath)) {
            while (true) {
                short[] frame;
                synchronized (lock) {
                    while (frames.isEmpty() && recording) {
                        lock.wait(100);
                    }
                    if (frames.isEmpty()) {
                        break;
                    }
                    frame = frames.remove(0);
                }
                // Each sample is written low byte first, giving headerless little-endian 16-bit
                // PCM. The native encoder instead writes compressed Speex frames, which are far
                // smaller.
                byte[] bytes = new byte[frame.length * 2];
                for (int i = 0; i < frame.length; i++) {
                    bytes[i * 2] = (byte) frame[i];
                    bytes[i * 2 + 1] = (byte) (frame[i] >> 8);
                }
                stream.write(bytes);
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void write(short[] data, int length) {
        short[] frame = new short[length];
        System.arraycopy(data, 0, frame, 0, length);
        synchronized (lock) {
            frames.add(frame);
            lock.notify();
        }
    }

    public void setRecording(boolean recording) {
        synchronized (lock) {
            this.recording = recording;
            lock.notify();
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void start(String output) throws IOException {
        out = new FileOutputStream(output);
    }

    public void setComment(String comment) {
    }

    public void write(byte[] data, int offset, int length) throws IOException {
        if (out != null) {
            out.write(data, offset, length);
        }
    }

    public void stop() throws IOException {
        if (out != null) {
            out.close();
            out = null;
        }
    }
}
