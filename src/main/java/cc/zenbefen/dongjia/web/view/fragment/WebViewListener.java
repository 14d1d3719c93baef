/*
 * Callback contract for a web page host: Chrome and page-client callbacks, plus title, share
 * requests and share-button visibility.
 */
package cc.zenbefen.dongjia.web.view.fragment;

import cc.zenbefen.dongjia.web.CustomWebChromeClient;
import cc.zenbefen.dongjia.web.CustomWebViewClient;

public interface WebViewListener extends CustomWebChromeClient.ChromeCallback, CustomWebViewClient.WebClientCallback {

    void onTitleChanged2(String title);

    void onShareRequested();

    void setShareVisible(boolean visible);
}
