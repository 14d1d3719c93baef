/*
 * Shows one auction item's description in a WebView, using the AuctionLive and item index handed
 * over by setLiveData. setLiveData must run before the view is created, because onCreateView loads
 * the description at once.
 */
package cc.zenbefen.dongjia.live;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import java.util.List;

public class AuctionGoodsFragment extends BaseFragment {

    @Bind(R.id.webView)
    WebView webView;

    private int position;
    private AuctionLive liveData;

    public void setLiveData(AuctionLive liveData, int position) {
        this.liveData = liveData;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_live_detail_item, container, false);
        ButterKnife.bind(this, v);
        loadDetail();
        return v;
    }

    /**
     * Indexes liveItems, not showItems, and casts the host to LiveYardActivity for its video
     * container. A resources list that StringUtils reports empty becomes a zero-length array, so
     * load always gets a non-null array.
     */
    private void loadDetail() {
        DescriptionLoader loader = new DescriptionLoader(getActivity(), webView,
                ((LiveYardActivity) getActivity()).getVideoContainer(), liveData);
        List<String> resources = liveData.liveItems.get(position).resources;
        String[] resourceUrls = StringUtils.isEmpty(resources) ?
                new String[0] :
                resources.toArray(new String[resources.size()]);
        loader.load(liveData.liveItems.get(position).desc, resourceUrls);
    }
}
