/*
 * Detail page for one auction item inside the pager, rendering that item's description and
 * resource URLs into a web view through AuctionDetailLoader. setData must be called before the
 * view is created, because setupWebView reads liveData and position.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.widget.CustomWebView;

import java.util.List;

public class AuctionGoodsFragment extends BaseFragment {

    @Bind(R.id.webView)
    CustomWebView webView;

    private AuctionLive liveData;
    private int position;

    public void setData(AuctionLive liveData, int position) {
        this.liveData = liveData;
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_live_detail_item, container, false);
        ButterKnife.bind(this, view);
        setupWebView();
        return view;
    }

    private void setupWebView() {
        // The host activity is cast to LiveYardActivity to get its video container, so this
        // fragment works only inside that activity.
        AuctionDetailLoader loader = new AuctionDetailLoader(getActivity(), webView, ((LiveYardActivity) getActivity()).getVideoContainer(), liveData);
        List<String> resources = liveData.liveItems.get(position).resources;
        // When StringUtils.isEmpty reports no resources, an empty array is passed and the list is
        // not converted.
        String[] urls = StringUtils.isEmpty(resources) ? (new String[0]) : resources.toArray(new String[resources.size()]);
        loader.load(liveData.liveItems.get(position).desc, urls);
    }
}
