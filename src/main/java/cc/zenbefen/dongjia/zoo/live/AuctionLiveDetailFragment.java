/*
 * Shows the detail of an auction live: a horizontal strip of goods, a web view with the chosen
 * item's description and images, and a marker icon placed under the selected item. setPresenter
 * must run before onCreateView, because onCreateView reads the presenter's AuctionLive;
 * setPresenter also registers an observer whose updates pass through applyAuction. Every incoming
 * AuctionLive is reordered by sortShowItems into showItems, and then the strip, the marker and the
 * detail restart at position 0. Selections from the adapter arrive in onGoodsSelected, which moves
 * the marker and loads that item's detail.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.widget.CustomWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * fragment 显示竞价详情
 */
public class AuctionLiveDetailFragment extends Fragment implements AuctionGoodsAdapter.GoodsSelectListener {

    @Bind(R.id.rv_display)
    RecyclerView rv_display;

    @Bind(R.id.webView)
    CustomWebView webView;

    @Bind(R.id.iv_move)
    ImageView iv_move;

    private LinearLayoutManager layoutManager;
    private AuctionGoodsAdapter goodsAdapter;
    private AuctionManager presenter;
    private AuctionLive auctionLive;

    /**
     * Receives AuctionLive changes from the presenter once setPresenter has registered it.
     */
    private UIModelObserver<AuctionLive> auctionObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive live) {
            applyAuction(live);
        }
    };

    private void applyAuction(AuctionLive live) {
        // Updates are dropped if they arrive before onCreateView has built the adapter, or while
        // the fragment has no activity.
        if (goodsAdapter == null || getActivity() == null) {
            return;
        }
        // Re-sorting replaces showItems, so an old position may now point at a different item;
        // selection, marker, detail and scroll are all reset to the first entry.
        AuctionLive myAuction = sortShowItems(live);
        this.auctionLive = myAuction;
        goodsAdapter.updateLive(myAuction, 0);
        // Refresh move Icon
        alignMoveIcon();
        showItemDetail(0);
        rv_display.scrollToPosition(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_auction_live_detail, container, false);
        ButterKnife.bind(this, view);
        // Sorts the presenter's own AuctionLive in place; presenter must already be set through
        // setPresenter.
        auctionLive = sortShowItems(presenter.getAuctionLive());
        setupGoodsList();
        alignMoveIcon();
        showFirstItem();
        return view;
    }

    private void showFirstItem() {
        showItemDetail(0);
    }


    private void alignMoveIcon() {
        // Posting defers the translation to the view's message queue. 26dp is the marker's spot
        // for position 0 and the base that onGoodsSelected adds to.
        iv_move.post(new Runnable() {
            @Override
            public void run() {
                iv_move.setTranslationX(DensityUtils.dp2px(AuctionLiveDetailFragment.this.getActivity(), 26.0F));
            }
        });
    }

    private void setupGoodsList() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_display.setLayoutManager(layoutManager);
        goodsAdapter = new AuctionGoodsAdapter(getActivity(), auctionLive, this);
        rv_display.setAdapter(goodsAdapter);
        rv_display.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 6dp gap to the right of every item; onGoodsSelected subtracts the same
                // 6dp when placing the marker.
                outRect.set(0, 0, DensityUtils.dp2px(AuctionLiveDetailFragment.this.getActivity(), 6.0F), 0);
            }
        });
        if (auctionLive.curitem < auctionLive.liveItems.size() && auctionLive.liveItems.get(auctionLive.curitem).state == 2) {
        }
    }

    public void setPresenter(AuctionManager presenter) {
        this.presenter = presenter;
        presenter.addAuctionObserver(auctionObserver);
    }

    @Override
    public void onGoodsSelected(final int offset, int position) {
        // Marker x = offset - 6dp + 26dp; with offset 100px at density 2 that gives 100 - 12 + 52
        // = 140px.
        iv_move.setTranslationX(offset - DensityUtils.dp2px(getActivity(), 6.0F) + DensityUtils.dp2px(getActivity(), 26.0F));
        goodsAdapter.setSelectedPosition(position);

        showItemDetail(position);
    }

    /**
     * 显示当前选择的竞价项目详情
     *
     * @param position 详情位置
     */
    private void showItemDetail(int position) {
        final String[] images;
        if (auctionLive != null && position < auctionLive.showItems.size()) {
            // The cast requires the host activity to be a LiveYardActivity. position indexes
            // showItems, not liveItems. A null auctionLive or a position past showItems loads nothing.
            AuctionDetailLoader loader = new AuctionDetailLoader(getActivity(), webView, ((LiveYardActivity) getActivity()).getVideoContainer(), auctionLive);
            List<String> imgList = auctionLive.showItems.get(position).resources;
            if (StringUtils.isEmpty(imgList)) {
                images = new String[0];
            } else {
                // When StringUtils.isEmpty reports the resource list empty, the loader gets a
                // zero-length array instead of a converted list.
                images = imgList.toArray(new String[imgList.size()]);
            }
            loader.load(auctionLive.showItems.get(position).desc, images);
        }
    }

    private void simulateTouch(View targetView, float x, float y) {
        // Sends a down event and an up event stamped 1000ms later, at the same point, straight to
        // the view's onTouchEvent.
        long downTime = SystemClock.uptimeMillis();
        MotionEvent downEvent = MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent upEvent = MotionEvent.obtain(
                downTime + 1000, downTime + 1000, MotionEvent.ACTION_UP, x, y, 0);

        targetView.onTouchEvent(downEvent);
        targetView.onTouchEvent(upEvent);

        // Events taken with MotionEvent.obtain go back to the pool once dispatched.
        downEvent.recycle();
        upEvent.recycle();
    }

    /**
     * 将竞品按竞拍中、即将开始、已售的顺序排列
     *
     * @param auctionLive 竞品对象
     * @return 排序后的竞品对象
     */
    private AuctionLive sortShowItems(AuctionLive auctionLive) {
        // Reorders in place and returns the same object. showItems lists running items (state 1),
        // then upcoming (0), then ended (2), each group in liveItems order. For states [2, 0, 1,
        // 0] the result is the third, first, fourth, then second item. Items with any other state
        // are left out of showItems but stay in liveItems.
        List<LiveItem> items = auctionLive.liveItems;
        // A null list becomes two empty lists, so later showItems.size() checks see zero items.
        if (items == null) {
            auctionLive.liveItems = new ArrayList<>();
            auctionLive.showItems = new ArrayList<>();
        } else {
            List<LiveItem> upcoming = new ArrayList<>();
            List<LiveItem> current = new ArrayList<>();
            List<LiveItem> ended = new ArrayList<>();
            List<LiveItem> showItems = new ArrayList<>();
            int size = items.size();

            for (int i = 0; i < size; i++) {
                LiveItem item = items.get(i);
                switch (item.state) {
                    case 0:
                        upcoming.add(item);
                        break;
                    case 1:
                        current.add(item);
                        break;
                    case 2:
                        ended.add(item);
                        break;
                }
            }
            showItems.addAll(current);
            showItems.addAll(upcoming);
            showItems.addAll(ended);
            auctionLive.showItems = showItems;
        }

        return auctionLive;
    }

}
