/*
 * Auction detail screen that pairs a horizontal strip of goods thumbnails with a pager of per-item
 * detail pages, plus an indicator image slid under the selected thumbnail. Three paths keep these
 * in step: a thumbnail tap (onGoodsSelected), a pager swipe (onPageSelected) and a live-auction
 * change pushed by the presenter's observer (scrollToLive). Each path moves the indicator to the
 * thumbnail's on-screen x. When the thumbnail is off screen, the strip scrolls first and the
 * indicator move waits a frame. setPresenter must be called before onCreateView, which reads the
 * presenter's auction data to build the list and the pages.
 */
package cc.zenbefen.dongjia.zoo.live;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionDetailFragment extends Fragment implements AuctionGoodsAdapter.GoodsSelectListener {
    private AuctionManager presenter;

    @Bind(R.id.rv_display)
    RecyclerView rv_display;
    @Bind(R.id.vp_detail)
    ViewPager vp_detail;
    @Bind(R.id.iv_move)
    ImageView iv_move;

    private LinearLayoutManager layoutManager;
    private AuctionGoodsAdapter goodsAdapter;

    private UIModelObserver<AuctionLive> observer = new UIModelObserver<AuctionLive>() {

        @Override
        public void onUIChanged(AuctionLive auctionLive) {
            scrollToLive(auctionLive);
        }
    };

    private void scrollToLive(AuctionLive auctionLive) {
        // The observer is registered in setPresenter and can fire before onCreateView has built
        // the layout manager; such updates are dropped.
        if (layoutManager == null) {
            return;
        }
        // findViewByPosition returns null for items not currently laid out, so this check decides
        // between moving the indicator at once and scrolling first.
        View centerView = layoutManager.findViewByPosition(auctionLive.curitem);
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (centerView != null && auctionLive.curitem >= firstVisible && auctionLive.curitem <= lastVisible) {
            // move
            int[] location = new int[2];
            centerView.getLocationOnScreen(location);
            // Indicator x is the thumbnail's left minus 6dp plus 26dp, that is left plus 20dp.
            // With dp2px scaling by a density of 2, a thumbnail at x=100 gives 100 - 12 + 52 =
            // 140.
            iv_move.setTranslationX(location[0] - DensityUtils.dp2px(getActivity(), 6) + DensityUtils.dp2px(getActivity(), 20 + 6f));
            vp_detail.setCurrentItem(auctionLive.curitem);
            goodsAdapter.updateLive(auctionLive, auctionLive.curitem);
        } else {
            // The item is off screen, so the strip scrolls to lay it out and the indicator is
            // placed on the next frame.
            int curitem = auctionLive.curitem;
            rv_display.scrollToPosition(curitem);
            vp_detail.setCurrentItem(curitem);
            goodsAdapter.updateLive(auctionLive, curitem);
            moveIndicatorAfterScroll(curitem);
        }
    }

    /**
     * The item is laid out only after the scroll, so the indicator moves on the next frame.
     */
    private void moveIndicatorAfterScroll(final int position) {
        rv_display.post(new Runnable() {
            @Override
            public void run() {
                // If the item is still not laid out when the runnable runs, the indicator stays
                // where it was.
                View itemView = layoutManager.findViewByPosition(position);
                if (itemView != null) {
                    int[] location = new int[2];
                    itemView.getLocationOnScreen(location);
                    iv_move.setTranslationX(location[0] - DensityUtils.dp2px(getActivity(), 6) + DensityUtils.dp2px(getActivity(), 20 + 6f));
                }
            }
        });
    }

    public void setPresenter(AuctionManager presenter) {
        // This presenter must be set before onCreateView, whose setup methods call getAuctionLive
        // on it.
        this.presenter = presenter;
        this.presenter.addAuctionObserver(observer);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auction_detail, container, false);
        ButterKnife.bind(this, view);
        // setupRecyclerView must run first because it creates layoutManager and goodsAdapter,
        // which the page listener and scrollToLive use.
        setupRecyclerView();
        setupMoveIcon();
        setupViewPager();
        return view;
    }

    private void setupMoveIcon() {
        iv_move.post(new Runnable() {
            @Override
            public void run() {
                // Starting offset of 26dp before any selection, posted so it runs after
                // onCreateView returns.
                iv_move.setTranslationX(DensityUtils.dp2px(getActivity(), 20 + 6f));
            }
        });
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        // One page per entry in liveItems, each given the shared AuctionLive and its index. The
        // thumbnails follow showItems, and positions pass between the two lists unchanged.
        for (int i = 0; i < presenter.getAuctionLive().liveItems.size(); i++) {
            AuctionGoodsFragment fragment = new AuctionGoodsFragment();
            fragment.setData(presenter.getAuctionLive(), i);
            fragments.add(fragment);
        }
        vp_detail.setAdapter(new GoodsPagerAdapter(getChildFragmentManager(), fragments));
        vp_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe changes only the selection; unlike scrollToLive, it does not call
                // updateLive.
                View centerView = layoutManager.findViewByPosition(position);
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (centerView != null && position >= firstVisible && position <= lastVisible) {
                    // move
                    int[] location = new int[2];
                    centerView.getLocationOnScreen(location);
                    iv_move.setTranslationX(location[0] - DensityUtils.dp2px(getActivity(), 6) + DensityUtils.dp2px(getActivity(), 20 + 6f));
                    goodsAdapter.setSelectedPosition(position);
                } else {
                    rv_display.scrollToPosition(position);
                    goodsAdapter.setSelectedPosition(position);
                    moveIndicatorAfterScroll(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_display.setLayoutManager(layoutManager);
        goodsAdapter = new AuctionGoodsAdapter(getActivity(), presenter.getAuctionLive(), this);
        rv_display.setAdapter(goodsAdapter);
        rv_display.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each thumbnail gets a 6dp gap on its right, the same 6dp that the indicator
                // formula subtracts.
                outRect.set(0, 0, DensityUtils.dp2px(getActivity(), 6), 0);
            }
        });
    }

    @Override
    public void onGoodsSelected(int x, int position) {
        // x is the tapped thumbnail's screen left as reported by the adapter, and the offset
        // matches scrollToLive. When the page actually changes, setCurrentItem also triggers
        // onPageSelected, which computes the same position again.
        int left = x - DensityUtils.dp2px(getActivity(), 6);
        iv_move.setTranslationX(left + DensityUtils.dp2px(getActivity(), 20 + 6f));
        vp_detail.setCurrentItem(position);
        goodsAdapter.setSelectedPosition(position);
    }
}
