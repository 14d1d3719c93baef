package cc.zenbefen.barcode.reader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 扫码取景框。
 * <p>
 * The camera is a device this build has no driver for, so the view shows a plain dark frame and
 * never sees a code by itself; {@link #onDecoded(String, PointF[])} delivers a decoded text to the
 * listener while decoding is enabled.
 */
public class BarCodeReaderView extends FrameLayout {

    public interface OnQRCodeReadListener {
        void onQRCodeRead(String text, PointF[] points);
    }

    private OnQRCodeReadListener listener;

    private boolean decodingEnabled = true;

    private boolean cameraRunning;

    private long autofocusInterval;

    public BarCodeReaderView(Context context) {
        this(context, null);
    }

    public BarCodeReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void initCamera() {
        cameraRunning = false;
    }

    public void startCamera() {
        cameraRunning = true;
    }

    public void stopCamera() {
        cameraRunning = false;
    }

    public boolean isCameraRunning() {
        return cameraRunning;
    }

    public void setAutofocusInterval(long intervalMillis) {
        this.autofocusInterval = intervalMillis;
    }

    public void setQRDecodingEnabled(boolean enabled) {
        this.decodingEnabled = enabled;
    }

    public void setOnQRCodeReadListener(OnQRCodeReadListener listener) {
        this.listener = listener;
    }

    /**
     * Hands a decoded text to the listener; ignored while decoding is disabled or the camera is
     * stopped.
     */
    public void onDecoded(String text, PointF[] points) {
        if (decodingEnabled && cameraRunning && listener != null) {
            listener.onQRCodeRead(text, points);
        }
    }
}
