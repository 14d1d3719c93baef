/*
 * Encodes recorded PCM audio to a Speex file on its own thread, so recording and encoding run
 * apart. The constructor opens the output through SpeexEncoder2 at 8000 Hz. A recording thread
 * calls enqueue, which copies each chunk into an AudioFrame on a synchronized queue, while run
 * takes frames in FIFO order and writes them. setRecording(true) must be called before run starts,
 * or run finds the flag false and the queue empty and closes the encoder at once; after
 * setRecording(false), run drains what is queued and then stops.
 */
package cc.zenbefen.dongjia.im.speex;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 编码线程
 * 将编码过程与录制分为两个线程
 * 音频录制线程将所有录制的样本加入队列中，然后由编码线程取出来进行编码
 * 当录制终止后，等待编码线程处理完所有音频数据后终止线程
 */
public class SpeexEncodeThread implements Runnable {
    /**
     * Guards recording for setRecording and isRecording.
     */
    private final Object lock = new Object();
    private SpeexEncoder2 encoder;
    private volatile boolean recording;
    /**
     * Capacity of every AudioFrame buffer; static, so a change affects frames created afterwards
     * in all instances.
     */
    public static int frameSize = 1024;
    private List<AudioFrame> pending;
    private AudioFrame currentFrame;

    public SpeexEncodeThread(String output) {
        encoder = new SpeexEncoder2();

        // Synchronized because enqueue and run reach it from different threads.
        pending = Collections.synchronizedList(new LinkedList<>());
        encoder.setSampleRate(8000);
        encoder.start(output);
    }

    /**
     * 编码线程的工作模型是：每隔20ms检测是否有待编码的数据，如果有，就编码
     */
    @Override
    public void run() {
        // With recording false and 3 frames queued, the loop writes all 3 and then exits; with
        // nothing queued it polls every 20 ms.
        while (isRecording() || pending.size() > 0) {
            if (pending.size() > 0) {
                // Only run removes frames, so the size check above still holds here.
                currentFrame = pending.remove(0);
                encoder.writeFrame(currentFrame.data, currentFrame.length);
            } else {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // Reached only after the loop ends, so the file is closed after every queued frame is
        // written.
        stopEncoding();
    }

    /**
     * 加入一段待编码的数据
     */
    public void enqueue(byte[] data, int length) {
        AudioFrame frame = new AudioFrame();
        frame.length = length;
        // length must be at most frameSize (1024) or arraycopy throws IndexOutOfBoundsException;
        // the copy lets the caller reuse its buffer right away.
        System.arraycopy(data, 0, frame.data, 0, length);
        pending.add(frame);
    }

    public void stopEncoding() {
        encoder.stop();
    }

    /**
     * 设置为正在录制状态
     *
     * @param isRecording 是否需要录制
     */
    public void setRecording(boolean isRecording) {
        // Written under lock so isRecording, polled by run, sees it; true also wakes one thread
        // waiting on lock.
        synchronized (lock) {
            this.recording = isRecording;
            if (this.recording) {
                lock.notify();
            }
        }
    }

    public boolean isRecording() {
        synchronized (lock) {
            return recording;
        }
    }

    class AudioFrame {
        AudioFrame() {
            data = new byte[frameSize];
        }

        private byte[] data;
        private int length;
    }
}
