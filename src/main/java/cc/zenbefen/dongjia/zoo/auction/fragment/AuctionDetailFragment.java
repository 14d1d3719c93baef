/*
 * Shows the lot's description HTML in a CustomWebView built in onCreateView and filled through
 * WebViewHelper, which also gets the lot's image urls for picture taps. The presenter may deliver
 * the lot before or after the view exists, so onCreateView shows whatever the presenter already
 * holds.
 */
package cc.zenbefen.dongjia.zoo.auction.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.zenbefen.dongjia.mvp.WebViewHelper;
import cc.zenbefen.dongjia.widget.CustomWebView;
import cc.zenbefen.dongjia.zoo.auction.AuctionContract;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;

/**
 * The lot's description page in the single-lot auction yard; tapping a picture opens the lot's
 * pictures.
 */
public class AuctionDetailFragment extends Fragment implements AuctionContract.DetailView {

    private AuctionContract.AuctionPresenter presenter;
    private CustomWebView webView;
    private AuctionDetail2 shown;
    private final WebViewHelper webViewHelper = new WebViewHelper();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new CustomWebView(inflater.getContext());
        // Each new web view starts blank, so the remembered lot is forgotten to let the same lot
        // load into it again.
        shown = null;
        if (presenter != null && presenter.getAuctionDetail() != null) {
            showDetail(presenter.getAuctionDetail());
        }
        return webView;
    }

    @Override
    public void setPresenter(AuctionContract.AuctionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDetail(AuctionDetail2 detail) {
        // Skips when there is no view yet, no lot, or the very same instance already shown; a
        // reload in the presenter builds a new AuctionDetail2, so it is rendered again.
        if (webView == null || detail == null || detail == shown) {
            return;
        }
        shown = detail;
        webViewHelper.setShowProgress(false);
        webViewHelper.setImages(detail.getImages() == null ? null : detail.getImages().toArray(new String[0]));
        webViewHelper.loadHtml(webView, detail.getDetailHtml());
    }
}
