/*
 * Shows a strip of auction goods reordered to begin at the current item, an indicator under the
 * selected cell, and a WebView with the selected item's description. rotateItems produces that
 * order, so strip position 0 is the current item. onCreateView and each live update through
 * liveObserver select position 0 and load its description, while taps through onGoodsSelected
 * select and load any other position. setLiveSession must come before onCreateView, which reads
 * the session's AuctionLive.
 */
package cc.zenbefen.dongjia.live;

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
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.AuctionLive;
import cc.zenbefen.dongjia.model.LiveItem;
import cc.zenbefen.dongjia.model.UIModelObserver;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class AuctionLiveDetailFragment extends Fragment implements AuctionGoodsAdapter.OnGoodsSelectedListener {
    @Bind(R.id.rv_display)
    RecyclerView rv_display;

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.iv_move)
    ImageView iv_move;

    private LinearLayoutManager layoutManager;
    private AuctionGoodsAdapter goodsAdapter;

    private LiveChatController liveSession;
    /**
     * Holds the AuctionLive after rotateItems; its showItems list is what the adapter and
     * loadItemDetail index.
     */
    private AuctionLive currentLive;

    private UIModelObserver<AuctionLive> liveObserver = new UIModelObserver<AuctionLive>() {
        @Override
        public void onUIChanged(AuctionLive live) {
            updateLive(live);
        }

        public void updateLive(AuctionLive live) {
            bindLive(live);
        }
    };

    /**
     * Returns when the strip is not set up yet or the fragment is detached. rotateItems rewrites
     * showItems on the incoming object, then the adapter, indicator, description and scroll are
     * all reset to position 0, the current item.
     */
    private void bindLive(AuctionLive live) {
        if (goodsAdapter == null || getActivity() == null) {
            return;
        }
        currentLive = rotateItems(live);
        // update goods adapter with the live state info
        goodsAdapter.updateLive(currentLive, 0);
        initIndicator();
        loadItemDetail(0);
        rv_display.scrollToPosition(0);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auction_live_detail, container, false);
        ButterKnife.bind(this, view);
        // Rotation must come before initRecycler, which hands currentLive to the adapter.
        currentLive = rotateItems(liveSession.getAuctionLive());
        initRecycler();
        initIndicator();
        showFirstItem();
        return view;
    }

    private void showFirstItem() {
        loadItemDetail(0);
    }

    private void initIndicator() {
        // Post runnable to move the indicator to the first
        iv_move.post(new Runnable() {
            @Override
            public void run() {
                iv_move.setTranslationX(DensityUtils.dpToPx(getActivity(), 26.0F));
            }
        });
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rv_display.setLayoutManager(layoutManager);
        goodsAdapter = new AuctionGoodsAdapter(getActivity(), currentLive, this);
        rv_display.setAdapter(goodsAdapter);
        rv_display.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, DensityUtils.dpToPx(getActivity(), 6.0F), 0);
            }
        });

        // Current item has already ended
        if (currentLive.curitem < currentLive.liveItems.size() && currentLive.liveItems.get(currentLive.curitem).state == 2) {
            liveSession.requestItemState(0, currentLive.iid);
        }
    }

    /**
     * Registers the observer at once; until goodsAdapter exists, bindLive returns without doing
     * anything.
     */
    public void setLiveSession(LiveChatController liveSession) {
        this.liveSession = liveSession;
        liveSession.addLiveDetailObserver(liveObserver);
    }

    /**
     * There is no pager here, so a tap changes only the indicator, the adapter's selection and the
     * WebView content.
     */
    @Override
    public void onGoodsSelected(int offsetX, int position) {
        iv_move.setTranslationX(offsetX - DensityUtils.dpToPx(getActivity(), 6.0F) + DensityUtils.dpToPx(getActivity(), 26.0F));
        goodsAdapter.setSelectedPosition(position);
        loadItemDetail(position);
    }

    /**
     * A null currentLive or a position past showItems loads nothing. A new DescriptionLoader is
     * built on each call, and the host must be a LiveYardActivity for the video container cast.
     */
    private void loadItemDetail(int position) {
        if (currentLive != null && position < currentLive.showItems.size()) {
            DescriptionLoader loader = new DescriptionLoader(getActivity(), webView,
                    ((LiveYardActivity)getActivity()).getVideoContainer(), currentLive);
            List<String> resources = currentLive.showItems.get(position).resources;
            String[] resourceUrls = StringUtils.isEmpty(resources) ?
                    new String[0] :
                    resources.toArray(new String[resources.size()]);
            loader.load(currentLive.showItems.get(position).desc, resourceUrls);
        }
    }


    private void dispatchTap(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        final MotionEvent downEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, x, y, 0);
        downTime += 1000;
        final MotionEvent upEvent = MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(downEvent);
        view.onTouchEvent(upEvent);
        downEvent.recycle();
        upEvent.recycle();
    }

    /**
     * Builds showItems starting at the current item, followed by the items before it
     */
    private AuctionLive rotateItems(AuctionLive live) {
        // Example: liveItems [A, B, C, D] with curitem 2 gives showItems [C, D, A, B], and curitem
        // 0 keeps the order. curitem must lie within 0 to size, or get throws in the second loop.
        // The passed object is changed in place and returned, not copied.
        List<LiveItem> items = new ArrayList<>();
        // A null liveItems is replaced by an empty list on the object itself, which gives an empty
        // showItems.
        if (live.liveItems == null) {
            live.liveItems = new ArrayList<>();
        }
        List<LiveItem> liveItems = live.liveItems;

        for (int i = live.curitem; i < liveItems.size(); i++) {
            items.add(liveItems.get(i));
        }

        for (int i = 0; i < live.curitem; i++) {
            items.add(liveItems.get(i));
        }

        live.showItems = items;
        return live;
    }
}
