/*
 * Bridges a web page's file input to the system content picker. Either the single-file hook or the
 * multi-file hook stores its callback and launches a chooser for any openable file under this
 * instance's request code. The host must pass its onActivityResult calls here. Matching results
 * are then delivered to the stored callback, which is cleared so that each launch is answered
 * once.
 */
package cc.zenbefen.dongjia.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

@Deprecated
public class FileChooser {
    private final Activity activity;
    private final int requestCode;
    /**
     * If both callbacks are set, onActivityResult serves the multiple one and leaves the single
     * one waiting.
     */
    private ValueCallback<Uri> singleCallback;
    private ValueCallback<Uri[]> multipleCallback;

    public FileChooser(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        this.singleCallback = callback;
        launchChooser();
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.multipleCallback = filePathCallback;
        launchChooser();
        // Returning true tells the engine the chooser is handled here and filePathCallback will be
        // called later.
        return true;
    }

    private void launchChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is allowed; the page's accept type and capture hints are not used.
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), requestCode);
    }

    private void handleMultipleResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != this.requestCode) {
            return;
        }

        if (multipleCallback == null) {
            return;
        }

        // uris stays null on cancel or when there is no data, and null is delivered so the page
        // sees no selection.
        Uri[] uris = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    uris[i] = item.getUri();
                }
            }

            // A data string overrides any clip-data array, so three clip items plus a data string
            // deliver one URI.
            if (dataString != null) {
                uris = new Uri[]{Uri.parse(dataString)};
            }
        }

        multipleCallback.onReceiveValue(uris);
        // Cleared after delivery, so a repeated result for the same request code is ignored.
        multipleCallback = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }

        if (singleCallback == null && multipleCallback == null) {
            return;
        }

        // Computed before the branch but only used for the single-file callback.
        Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
        if (multipleCallback != null) {
            handleMultipleResult(requestCode, resultCode, data);
        } else if (singleCallback != null) {
            singleCallback.onReceiveValue(result);
            singleCallback = null;
        }
    }
}
