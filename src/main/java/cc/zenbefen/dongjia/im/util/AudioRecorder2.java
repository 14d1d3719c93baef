/*
 * Records microphone audio and streams it to a SpeexEncoder that writes outputPath. run() must
 * execute on its own thread: it starts the encoder thread, then blocks on lock until
 * setRecording(true). It then reads 16-bit mono PCM at 8000 Hz in frames, hands each frame to the
 * encoder and keeps that frame's peak for getMaxAmplitude(). setRecording(false) ends the loop,
 * after which the recorder and encoder are stopped and the listener receives the output path.
 */
package cc.zenbefen.dongjia.im.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Process;

import cc.zenbefen.dongjia.im.speex.SpeexEncoder;

public class AudioRecorder2 implements Runnable {

    private static final int SAMPLE_RATE = 8000;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    private final Object lock = new Object();
    OnRecordFinishedListener listener;
    /**
     * Peak absolute sample of the most recent frame only, in the range 0 to 32768. It is reset for
     * each frame, so it is not a running maximum.
     */
    private int maxAmplitude;
    /**
     * Volatile so the read loop sees setRecording(false) from another thread. Because the
     * while-check and wait both happen under lock, a setRecording(true) made before run() reaches
     * the wait is not lost.
     */
    private volatile boolean recording;
    private String outputPath;

    public AudioRecorder2(String outputPath) {
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        final SpeexEncoder speexEncoder = new SpeexEncoder(outputPath);
        Thread encodeThread = new Thread(speexEncoder);
        speexEncoder.setRecording(true);

        encodeThread.start();

        // Wait until we can start recording.
        synchronized(lock) {
            while (!recording) {
                try {
                    lock.wait();
                } catch (final InterruptedException e) {
                    // An interrupt during the wait aborts run() with an unchecked exception, and
                    // the listener is not called.
                    throw new IllegalStateException("Wait() interrupted!", e);
                }
            }
        }

        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        final int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AUDIO_FORMAT);

        // 160 samples at 8000 Hz is a 20 ms frame. read() may return fewer, and only
        // bufferReadResult samples are passed to the encoder and scanned for the peak.
        short[] buffer = new short[160];
        final AudioRecord audioRecord = new AudioRecord(AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AUDIO_FORMAT, minBufferSize);

        audioRecord.startRecording();
        try {

        while (recording) {

            final int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
            if (bufferReadResult == AudioRecord.ERROR_INVALID_OPERATION) {
                throw new IllegalStateException("read() returned AudioRecord.ERROR_INVALID_OPERATION");

            }
            if (bufferReadResult == AudioRecord.ERROR_BAD_VALUE) {
                throw new IllegalStateException("read() returned AudioRecord.ERROR_BAD_VALUE");
            }

            speexEncoder.write(buffer, bufferReadResult);

            maxAmplitude = 0;
            for (int i = 0; i < bufferReadResult; i++) {
                if (Math.abs(buffer[i]) > maxAmplitude) {
                    maxAmplitude = Math.abs(buffer[i]);
                }
            }

        }
        } finally {
        // The finally block releases the AudioRecord and stops the encoder even when a read error
        // throws. The listener below is reached only when the loop ends normally.
        audioRecord.stop();
        audioRecord.release();
        speexEncoder.setRecording(false);
        }

        if (listener != null) {
            listener.onRecorderFinished(outputPath);
        }
    }

    public int getMaxAmplitude() {
        return maxAmplitude;
    }


    public void setRecording(boolean isRecording) {
        synchronized(lock) {
            recording = isRecording;
            if (recording) {
                lock.notify(); // Notify to start recording
            }
        }
    }

    public boolean isRecording() {
        synchronized(lock) {
            return recording;
        }
    }

    public void setListener(final OnRecordFinishedListener listener) {
        this.listener = listener;
    }

    public interface OnRecordFinishedListener {
        void onRecorderFinished(final String path);
    }

}
