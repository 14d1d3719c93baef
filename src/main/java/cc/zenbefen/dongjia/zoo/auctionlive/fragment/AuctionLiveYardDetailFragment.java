/*
 * Shows an auction's goods as a horizontal list, with the selected item's HTML detail in a web
 * view under a pointing arrow. Tapping a goods item waits half a second, then moves the arrow
 * under it and shows that item's detail. currentDetail holds what is shown. The web content is
 * reloaded only when the id changes, and reloadDetail forces a reload. Presenter callbacks post
 * their work to the host activity's UI thread.
 */
package cc.zenbefen.dongjia.zoo.auctionlive.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.mvp.BaseMvpFragment;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widget.CustomWebView;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveYardActivity;
import cc.zenbefen.dongjia.zoo.auctionlive.AuctionLiveContract;
import cc.zenbefen.dongjia.zoo.auctionlive.adapter.AuctionLiveDetailAdapter;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class AuctionLiveYardDetailFragment extends BaseMvpFragment implements AuctionLiveContract.DetailView, AuctionLiveDetailAdapter.OnGoodsClickListener {

    @Bind(R.id.rv_display) RecyclerView rv_display;         //商品列表
    @Bind(R.id.webView) CustomWebView webView;              //商品详情
    @Bind(R.id.iv_move) ImageView iv_move;                  //商品箭头

    private AuctionLiveYardActivity activity;
    private AuctionLiveContract.AuctionLivePresenter presenter;
    private AuctionLiveDetailAdapter adapter;

    private AuctionDetail2 currentDetail;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup happens once. A kept view is removed from its old parent before being returned,
        // since a view cannot have two parents.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_auction_liveyard_detail, null);
            ButterKnife.bind(this, rootView);
            initRecyclerView();
        }else{
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AuctionLiveYardActivity) activity;
    }


    private void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_display.setLayoutManager(layoutManager);
        // presenter must be set before the first onCreateView, because the adapter is built here
        // from its auction details.
        adapter = new AuctionLiveDetailAdapter(activity, presenter.getAuctionDetails(), this);
        rv_display.setAdapter(adapter);
        rv_display.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each goods item gets a 6 dp gap on its right and none elsewhere.
                outRect.set(0, 0, DensityUtils.dp2px(getActivity(), 6.0F), 0);
            }
        });
    }

    @Override
    public void onGoodsClick(final int x, final int position) {
        // The emitted 1 only triggers the work. After 500 ms it runs on the main thread, where the
        // arrow and web view may be changed.
        Observable.just(1).delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        showAfterDelay((Integer) o);
                    }

                    public void showAfterDelay(Integer i){
                        // The arrow lands at x plus 20 dp, converted in two parts. If 6 dp is 12
                        // px and 26 dp is 52 px, an x of 100 gives 140.
                        iv_move.setTranslationX(x - DensityUtils.dp2px(getActivity(), 6.0F) + DensityUtils.dp2px(getActivity(), 26.0F));
                        AuctionDetail2 detail = presenter.getAuctionDetail(position);
                        if(detail != null)
                            showDetail(detail);
                    }
                });
    }

    private void showDetail(AuctionDetail2 detail){
        if(detail != null) {
            // changed must be computed before currentDetail is replaced, or the comparison would
            // always see the same id.
            boolean changed = isDetailChanged(detail);
            currentDetail = detail;
            if(changed) {
                // When StringUtils.isEmpty reports no images, an empty array is passed instead of
                // converting the list.
                String[] urls = StringUtils.isEmpty(detail.getImages()) ? new String[]{} : detail.getImages().toArray(new String[detail.getImages().size()]);
                webViewHelper.setShowProgress(false);
                webViewHelper.loadHtml(webView, detail.getDetailHtml());
                webViewHelper.setImages(urls);
            }
        }
    }

    private boolean isDetailChanged(AuctionDetail2 detail){
        // True when nothing is shown yet or the ids differ. A different object with the current id
        // keeps the loaded page but still becomes currentDetail.
        return detail != null && (currentDetail == null || currentDetail.getId() != detail.getId());
    }

    @Override
    public void setPresenter(AuctionLiveContract.AuctionLivePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isViewActive() {
        return false;
    }


    @Override
    public void updateDetail(final AuctionDetail2 detail) {
        this.hostActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDetail(detail);
            }
        });
    }

    @Override
    public void notifyDetailChanged() {
        // hostActivity is checked before posting, and adapter only when the task runs, since
        // either may still be unset when the presenter calls.
        if(hostActivity != null) {
            this.hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(adapter != null)adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void reloadDetail() {
        // currentDetail is cleared first so the id check sees a change and the web content
        // reloads. With no current detail it does nothing.
        AuctionDetail2 detail = currentDetail;
        currentDetail = null;
        showDetail(detail);
    }
}
