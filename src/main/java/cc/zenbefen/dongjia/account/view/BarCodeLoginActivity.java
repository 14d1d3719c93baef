/*
 * Runs a QR-code login scanner, reached only through the login and camera-permission interceptors.
 * Each read is decoded as URL-safe Base64. If the decoded text starts with "http" and its host is
 * app.example or one of its subdomains, the user's uid is appended and the URL opens in the web
 * route. Any other text is parsed as a JSON MessageEnvelope, and its type picks a portal message
 * to post before the screen finishes. The camera is set up in initViewEvents, started in onResume
 * and stopped in onPause.
 */
package cc.zenbefen.dongjia.account.view;

import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cc.zenbefen.barcode.reader.BarCodeReaderView;
import cc.zenbefen.dongjia.account.CameraPermissionInterceptor;
import cc.zenbefen.dongjia.account.LoginRequiredInterceptor;
import cc.zenbefen.dongjia.account.R;
import cc.zenbefen.dongjia.account.datamodel.MessageEnvelope;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.router.annotation.Interceptors;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.portal.PortalManager;

import com.google.gson.Gson;

import java.net.URL;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@Route(path = "dj://app/account/barcodelogin")
@Interceptors(interceptors = {
        LoginRequiredInterceptor.class,
        CameraPermissionInterceptor.class
})
public class BarCodeLoginActivity extends BaseActivity {

    // Guards the envelope branch so at most one portal message is posted, even if the reader
    // reports the same code again before finish takes effect. The URL branch turns decoding off
    // instead.
    private AtomicBoolean navigated = new AtomicBoolean(false);

    private BarCodeReaderView barCodeReader;
    private TextView noteText;

    @Override
    protected void bindData(ViewModelProvider provider) {
    }

    @Override
    protected void initViews() {
        // The layout must be set before the findViewById calls below can find anything.
        setContentView(R.layout.account_activity_bar_code_login);
        barCodeReader = findViewById(R.id.barCodeReaderView);
        noteText = findViewById(R.id.tvNote);
    }

    @Override
    protected void initViewEvents() {
        barCodeReader.initCamera();
        // Autofocus runs every 2000 ms; the long literal matches the method's parameter.
        barCodeReader.setAutofocusInterval(2000l);

        barCodeReader.setOnQRCodeReadListener(this::onQRCodeRead);

        SpannableString ss = new SpannableString(
                "在电脑端访问艺集官网\nhttp://www.app.example\n" +
                "点击登录按钮，扫描二维码登录艺集PC端操作");
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        // Despite its name, this span enlarges the URL to 1.2 times the normal size.
        RelativeSizeSpan normal = new RelativeSizeSpan(1.2f);
        // 网址部分加粗放大
        ss.setSpan(bold, 11, 33, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(normal, 11, 33, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        noteText.setText(ss);
    }

    // The corner points of the code are ignored; only the decoded text is used.
    private void onQRCodeRead(String text, PointF[] points) {
        handleScanResult(text);
    }

    private void handleScanResult(String rawText) {
        // Every failure lands in the catch below: bad Base64, a malformed URL, unparsable JSON or
        // a non-numeric id. The scan is then dropped and decoding stays on for the next code.
        try {
            // The bytes are turned back into text with the platform default charset.
            String text = new String(Base64.decode(rawText.getBytes(), Base64.URL_SAFE));
            // The "http" prefix also matches "https" URLs.
            if (text.startsWith("http")) {
                URL url = new URL(text);
                String host = url.getHost();
                // URLs on other hosts are ignored without feedback, and scanning continues.
                if (isAppHost(host)) {
                    // Stops further reads so that only one navigation starts before finish.
                    barCodeReader.setQRDecodingEnabled(false);
                    String newUrl = text + "/" + UserSession.INSTANCE.getUserInfo().getUid();
                    Router2.from(this).putString("URL", newUrl).go("dj://app/web");
                    finish();
                }
            } else {
                handleScanPayload(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isAppHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("app.example") || h.endsWith(".app.example");
    }

    private void handleScanPayload(String text) {
        Gson gson = new Gson();
        MessageEnvelope envelope = gson.fromJson(text, MessageEnvelope.class);
        // Types other than "0" and "1" fall through with no effect and scanning continues.
        switch (envelope.getType()) {
            case "0":
                String productId = (String) envelope.getData();
                // The id is parsed before the navigated check, so a non-numeric id throws without
                // consuming the one-time flag.
                long pageId = Long.valueOf(productId);
                long packageId = envelope.getUserPackage();
                if (!navigated.compareAndSet(false, true))
                    break;
                Router.getInstance().requireLogin().bindTo(this);
                Bundle bundle = new Bundle();
                bundle.putLong("pageId", pageId);
                bundle.putLong("userPackage", packageId);
                // The bundle carries the parsed page id and the envelope's user package under the
                // keys the portal message expects.
                PortalManager.getInstance().post(10003, bundle);
                finish();
                break;
            case "1":
                if (!navigated.compareAndSet(false, true))
                    break;
                Router.getInstance().requireLogin().bindTo(this);
                String checkId = (String) envelope.getData();
                bundle = new Bundle();
                bundle.putString("checkId", checkId);
                // Only the check id string is forwarded here; no numeric parsing takes place in
                // this branch.
                PortalManager.getInstance().post(10004, bundle);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the activity is in the foreground; onPause stops it again.
        barCodeReader.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barCodeReader.stopCamera();
    }
}
