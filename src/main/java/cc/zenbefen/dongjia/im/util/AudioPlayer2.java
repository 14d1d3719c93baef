/*
 * Plays a Speex-encoded audio file. The constructor wraps the file in a SpeexDecoder, start() runs
 * decoder.decode() on a new thread, and stop() halts the decoder and interrupts that thread.
 * Completion goes to OnCompletionListener in two cases: when the decoder reports the file as
 * decoded, and when decode() throws.
 */
package cc.zenbefen.dongjia.im.util;

import java.io.File;

import cc.zenbefen.dongjia.im.speex.SpeexDecoder;

public class AudioPlayer2 {

    private OnCompletionListener listener;

    private SpeexDecoder decoder;
    private Thread playThread;

    public AudioPlayer2(String fileName) {
        try {
            // If construction throws, the exception is only printed and decoder stays null.
            // start() then decodes nothing and never reports completion.
            decoder = new SpeexDecoder(new File(fileName));
            decoder.setOnFileDecodedListener(file -> {
                AudioPlayer2.this.onFileDecoded(file);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFileDecoded(File file) {
        if (listener != null) {
            listener.onCompletion(AudioPlayer2.this);
        }

    }

    public void setListener(OnCompletionListener listener) {
        this.listener = listener;
    }

    public void start() {
        try {
            PlayerThread runnable = new PlayerThread();
            playThread = new Thread(runnable);
            playThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        if (decoder != null) {
            decoder.stop();
        }
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
    }

    private class PlayerThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Returns without decoding if stop() has already interrupted this thread.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            if (decoder != null) {

                try {
                    decoder.decode();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed decode is still reported as completion, with a null file. The
                    // listener is called on the play thread in this case.
                    onFileDecoded(null);
                }

            }

        }
    }

    public interface OnCompletionListener {
        void onCompletion(final AudioPlayer2 player);
    }

}
