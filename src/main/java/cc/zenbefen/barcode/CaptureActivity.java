/*
 * Hosts a full-screen reader view and runs its camera only between onResume and onPause. When the
 * view reports a decoded text, the activity turns decoding off and finishes with RESULT_OK,
 * carrying the text under EXTRA_RESULT.
 */
package cc.zenbefen.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.ViewGroup;

import cc.zenbefen.barcode.reader.BarCodeReaderView;

/**
 * 扫描条码/二维码，扫到后以 RESULT_OK 返回，文本在 "result" 中；返回键取消。
 */
public class CaptureActivity extends Activity {

    public static final String EXTRA_RESULT = "result";

    private BarCodeReaderView readerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readerView = new BarCodeReaderView(this);
        setContentView(readerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        readerView.initCamera();
        readerView.setOnQRCodeReadListener(this::onQRCodeRead);
    }

    @Override
    protected void onResume() {
        super.onResume();
        readerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        readerView.stopCamera();
    }

    private void onQRCodeRead(String text, PointF[] points) {
        // Decoding is switched off first because onDecoded checks this flag, so a second read that
        // arrives before finish() cannot set the result again.
        readerView.setQRDecodingEnabled(false);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
        finish();
    }
}
