/*
 * Shows an auction's HTML detail in a web view through the inherited webViewHelper, taking each
 * new detail through showDetail. The last rendered AuctionDetail2 is kept, so a call carrying the
 * same id as before stores the new object but does not reload the page. The layout is inflated
 * once and reused, and the host must be a PureLiveYardActivity.
 */
package cc.zenbefen.dongjia.zoo.live.pure.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.mvp.BaseMvpFragment;
import cc.zenbefen.dongjia.widget.CustomWebView;
import cc.zenbefen.dongjia.zoo.live.pure.LiveYardContract;
import cc.zenbefen.dongjia.zoo.live.pure.PureLiveYardActivity;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;

public class LiveYardDetailFragment extends BaseMvpFragment implements LiveYardContract.DetailView {

    private PureLiveYardActivity activity;

    @Bind(R.id.webView)
    CustomWebView webView;

    private LiveYardContract.Presenter presenter;

    /**
     * Last detail given to renderDetail; its id decides whether the next detail reloads the page.
     */
    private AuctionDetail2 liveYard;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pure_liveyard_detail, null);
            ButterKnife.bind(this, rootView);
        } else {
            // the cached view is reused, so detach it from its previous parent first
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (null != p) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (PureLiveYardActivity) activity;
    }

    private void renderDetail(AuctionDetail2 detail) {
        if (detail == null) {
            return;
        }
        // Must be computed before liveYard is overwritten on the next line, or the comparison
        // would always see the same detail.
        boolean isDifferentLiveYard = isDifferentLiveYard(detail);
        this.liveYard = detail;

        // only reload the page when another live yard is shown
        if (isDifferentLiveYard) {
            String[] images;
            // When StringUtils.isEmpty reports no images, an empty array is used, so setImages
            // always gets an array.
            if (StringUtils.isEmpty(detail.getImages())) {
                images = new String[]{};
            } else {
                images = detail.getImages().toArray(new String[detail.getImages().size()]);
            }
            // Progress display is turned off before the HTML is loaded; the images are handed over
            // after the load is started.
            webViewHelper.setShowProgress(false);
            webViewHelper.loadHtml(webView, detail.getDetailHtml());
            webViewHelper.setImages(images);
        }
    }

    private boolean isDifferentLiveYard(AuctionDetail2 detail) {
        if (detail == null) {
            return false;
        }
        // With no earlier detail the result is true; e.g. earlier id 7 with new id 7 gives false,
        // new id 8 gives true.
        if (liveYard == null || liveYard.getId() != detail.getId()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(LiveYardContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewActive() {
        return false;
    }

    @Override
    public void showDetail(AuctionDetail2 detail) {
        renderDetail(detail);
    }
}
