/*
 * Thin wrapper that opens, feeds and closes one SpeexEncoder writing a Speex file. start builds
 * the encoder with fixed settings and opens the output, writeFrame passes PCM bytes straight
 * through, and stop closes the file and drops the encoder so a second stop does nothing.
 * writeFrame relies on encoder being set, so it belongs between start and stop.
 */
package cc.zenbefen.dongjia.im.speex;

import java.io.IOException;

public class SpeexEncoder2 {
    private int sequence = 0;
    protected int sampleRate = 8000;
    protected int channels = 1;
    protected int quality = 1;
    protected boolean started = false;

    SpeexEncoder encoder = null;

    public void start(String output) {
        startEncoding(output);
    }

    private void startEncoding(String output) {
        sequence = 0;
        // start always uses 8000 Hz, replacing any value passed to setSampleRate beforehand.
        sampleRate = 8000;
        started = true;

        // 编码
        SpeexEncoder speexEncoder = new SpeexEncoder(0, sampleRate, channels, quality, true);
        encoder = speexEncoder;
        // IO failures reset the encoder and are rethrown unchecked, so the caller is told when the
        // output could not be opened.
        try {
            speexEncoder.start(output);
            encoder.setComment("Encoded with:test by jdoe ");
        } catch (IOException e) {
            e.printStackTrace();
            encoder = null;
            started = false;
            throw new RuntimeException(e);
        }
    }

    public void stop() {
        if (null != encoder) {
            try {
                encoder.stop();
            } catch (IOException e) {
                // A failing close is only logged; encoder is still cleared below.
                e.printStackTrace();
            }
            encoder = null;
        }
    }

    /**
     * 提供一帧数据以进行编码
     *
     * @param data       原始的PCM数据
     * @param dataLength 数据长度
     */
    public void writeFrame(byte[] data, int dataLength) {
        try {
            encoder.write(data, 0, dataLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
