/*
 * Turns page navigations that carry a numeric djtype query parameter into callbacks reporting a
 * type code and address, and lets every other URL load normally. It also forwards load errors to
 * the callback. After each page finishes, it calls the page's getVersion function with the version
 * string and then notifies the callback.
 */
package cc.zenbefen.dongjia.web;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CustomWebViewClient extends WebViewClient {

    private final WebClientCallback callback;

    public CustomWebViewClient(WebClientCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        // The literal equals VERSION_NAME in BuildConfig but is not read from it.
        webView.loadUrl("javascript: getVersion('6.0.5')");
        callback.onPageFinished2(webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Uri uri = Uri.parse(url);
        // getQueryParameter throws for opaque URIs such as mailto:, so these are left to the
        // engine before any query is read.
        if (uri.isOpaque()) {
            return false;
        }

        // A missing djtype becomes "", which fails Integer.valueOf below, so ordinary links return
        // false and load as usual.
        String type = uri.getQueryParameter("djtype") == null ? "" : uri.getQueryParameter("djtype");
        String address  = uri.getQueryParameter("djaddr");

        // For type "-1", djaddr must parse as an int: djtype=-1&djaddr=42 calls
        // onAddressSelected(42). A missing or non-numeric address makes parseInt throw, and the
        // page then loads.
        if (type.equals("-1")) {
            int addr;
            try {
                addr = Integer.parseInt(address);
            } catch (NumberFormatException e) {
                return false;
            }
            callback.onAddressSelected(addr);
            return true;
        } else {
            try {
                // For any other numeric type, djtype=3&djaddr=abc calls onTypeAndAddress(3,
                // "abc"), and the address may be null. The catch also covers exceptions thrown by
                // the callback, which turn into false.
                int typeCode = Integer.valueOf(type);
                callback.onTypeAndAddress(typeCode, address);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (callback != null) {
            callback.onError(description);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }


    public interface WebClientCallback {
        @Deprecated
        void onAddressSelected(int address);

        void onTypeAndAddress(int type, String address);

        void onPageFinished2(WebView webView);

        void onError(String s);
    }
}
