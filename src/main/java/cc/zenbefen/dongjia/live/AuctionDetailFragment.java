/*
 * Keeps a horizontal strip of auction goods, a pager of per-item detail pages and a sliding
 * indicator image in step. Three inputs drive them: live updates through liveObserver, taps on
 * strip items through onGoodsSelected, and swipes through the pager's onPageSelected. Each of them
 * moves the indicator under the strip item, sets the pager page or reacts to it, and marks the
 * adapter's selected position. setLiveSession must run before onCreateView, because initRecycler
 * and initPager read the session's AuctionLive. Inside onCreateView the recycler is set up before
 * the pager, since the page listener uses layoutManager and goodsAdapter.
 */
package cc.zenbefen.dongjia.live;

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
import cc.zenbefen.dongjia.zoo.live.GoodsPagerAdapter;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionDetailFragment extends Fragment implements AuctionGoodsAdapter.OnGoodsSelectedListener {
    @Bind(R.id.rv_display)
    RecyclerView rv_display;

    @Bind(R.id.vp_detail)
    ViewPager vp_detail;

    @Bind(R.id.iv_move)
    ImageView iv_move;

    private AuctionGoodsAdapter goodsAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Supplies the AuctionLive that both the strip adapter and the pager pages read; it is set by
     * setLiveSession.
     */
    private LiveChatController liveSession;

    /**
     * Registered with the session in setLiveSession, so it can fire before the view exists, which
     * is why scrollToItem returns while layoutManager is null.
     */
    private UIModelObserver<AuctionLive> liveObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive live) {
            updateLive(live);
        }

        public void updateLive(AuctionLive live) {
            scrollToItem(live);
        }
    };

    /**
     * curitem is used both as a strip position (showItems) and as a pager index (liveItems), so
     * those two lists are expected to line up. An item not laid out is scrolled to first.
     */
    private void scrollToItem(AuctionLive live) {
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(live.curitem);
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // The item counts as on screen only when it has a view and lies in the visible range, so
        // its screen x is current. Example: for a cell at x = 120 px, the indicator is translated
        // to 120 px minus 6dp plus 26dp; the 6dp is the same gap the item decoration adds after
        // each cell.
        if (view != null && live.curitem >= first && live.curitem <= last) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            iv_move.setTranslationX(location[0] - DensityUtils.dpToPx(getActivity(), 6.0F) + DensityUtils.dpToPx(getActivity(), 26.0F));
            // setCurrentItem fires onPageSelected when the page actually changes, which
            // repositions the indicator and the selection once more from the same view.
            vp_detail.setCurrentItem(live.curitem);
            goodsAdapter.updateLive(live, live.curitem);
        } else {
            // The item is laid out only after the scroll, so the indicator moves on the next frame.
            rv_display.scrollToPosition(live.curitem);
            vp_detail.setCurrentItem(live.curitem);
            goodsAdapter.updateLive(live, live.curitem);
            moveIndicatorAfterScroll(live.curitem);
        }
    }

    /**
     * Posted to rv_display's queue so it runs after the pending scroll has been laid out; if the
     * position still has no view then, the indicator stays where it was.
     */
    private void moveIndicatorAfterScroll(final int position) {
        rv_display.post(new Runnable() {
            @Override
            public void run() {
                View view = layoutManager.findViewByPosition(position);
                if (view != null) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    iv_move.setTranslationX(location[0] - DensityUtils.dpToPx(getActivity(), 6.0F) + DensityUtils.dpToPx(getActivity(), 26.0F));
                }
            }
        });
    }

    /**
     * Registers liveObserver at once, so updates may arrive before onCreateView; this must be
     * called before the fragment's view is created.
     */
    public void setLiveSession(LiveChatController liveSession) {
        this.liveSession = liveSession;
        liveSession.addDetailObserver(liveObserver);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auction_detail, container, false);
        ButterKnife.bind(this, view);
        initRecycler();
        initIndicator();
        initPager();

        return view;
    }

    /**
     * Posted so it runs once iv_move is laid out; 26dp is the same base offset that the other
     * indicator moves add to an item's x.
     */
    private void initIndicator() {
        // Post runnable to move the indicator to the first
        iv_move.post(new Runnable() {
            @Override
            public void run() {
                iv_move.setTranslationX(DensityUtils.dpToPx(getActivity(), 26.0F));
            }
        });
    }

    /**
     * Creates one AuctionGoodsFragment per liveItems entry, each holding the shared AuctionLive
     * and its own index, so pager page i shows liveItems[i]. The list is built once here, so
     * entries added later get no page.
     */
    private void initPager() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < liveSession.getAuctionLive().liveItems.size(); i++) {
            AuctionGoodsFragment fragment = new AuctionGoodsFragment();
            fragment.setLiveData(liveSession.getAuctionLive(), i);
            fragments.add(fragment);
        }
        vp_detail.setAdapter(new GoodsPagerAdapter(getChildFragmentManager(), fragments));
        vp_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step with swipes. There is no setCurrentItem here, so this
                // never re-enters the listener. A strip item not laid out is scrolled to first.
                View view = layoutManager.findViewByPosition(position);
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                if (view != null && position >= first && position <= last) {
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    iv_move.setTranslationX(location[0] - DensityUtils.dpToPx(getActivity(), 6.0F) + DensityUtils.dpToPx(getActivity(), 26.0F));
                    goodsAdapter.setSelectedPosition(position);
                } else {
                    // Scrolling and selecting before the posted move lets moveIndicatorAfterScroll
                    // find the view once the next layout has run.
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

    /**
     * Builds the horizontal strip, giving each cell a 6dp right gap and no other padding. The
     * adapter reads the session's AuctionLive, whose showItems list supplies the strip's contents
     * and count.
     */
    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_display.setLayoutManager(layoutManager);
        goodsAdapter = new AuctionGoodsAdapter(getActivity(), liveSession.getAuctionLive(), this);
        rv_display.setAdapter(goodsAdapter);
        rv_display.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, DensityUtils.dpToPx(getActivity(), 6.0F), 0);
            }
        });
    }

    /**
     * x is the tapped cell's screen x from the adapter; setCurrentItem then triggers
     * onPageSelected when the page changes, which repeats the indicator move and selection from
     * the laid-out view.
     */
    @Override
    public void onGoodsSelected(int x, int position) {
        iv_move.setTranslationX(x - DensityUtils.dpToPx(getActivity(), 6.0F) + DensityUtils.dpToPx(getActivity(), 26.0F));
        vp_detail.setCurrentItem(position);
        goodsAdapter.setSelectedPosition(position);
    }
}
