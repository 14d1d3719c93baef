/*
 * Shows auctions that are about to end, fed by socket pushes rather than by a request that returns
 * data. onCreate registers an observer on the socket manager's ending-auction data, asks the
 * socket for a fresh push and then builds the views. Each push is converted by buildList and shown
 * by showFinishingList. The inherited sync asks for another push instead of loading directly, so
 * every update reaches the list through the same observer.
 */
package cc.zenbefen.dongjia.auction.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.auction.model.entity.AuctionEndingItem;
import cc.zenbefen.dongjia.auction.view.adapter.AuctionFinishingAdapter;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionFinishingModel;
import cc.zenbefen.dongjia.common.widgets.ToolbarHelper;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.socket.SocketManager;
import cc.zenbefen.dongjia.log.core.page.logger.PageLogger;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import cn.privafen.proto.AppProto;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 即将结束
 */
@Route(path = "dj://app/auction/ending")
public class AuctionFinishingActivity extends BaseActivity {

    /**
     * Created in setupRecyclerView; showFinishingList replaces its items on each non-empty push.
     */
    private AuctionFinishingAdapter adapter;
    RecyclerView recyclerView;

    public static void launch(Context context){
        ActivityRouter.with(context)
                .to(AuctionFinishingActivity.class)
                .start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_finishing);
        recyclerView = findViewById(R.id.recycler_view);
        // Each push replaces the whole list. onLoadFinished(true) follows every push, so the
        // refresh indicator is ended even when the push held no items.
        SocketManager.getInstance().auctionEndingData.observe(this, new LiveDataObserver<AppProto.AuctionEndingPushPack>() {
            @Override
            public void onChanged(@NonNull AppProto.AuctionEndingPushPack auctionEndingPushPack) {
                showFinishingList(buildList(auctionEndingPushPack.getItemList()).getItems());
                onLoadFinished(true);
            }
        });
        // Only a request: the reply comes back later through the observer registered just above.
        SocketManager.getInstance().refreshAuctionEnding();
        setupViews();
    }

    @Override
    public void onMarkResume() {
        super.onMarkResume();
        // Page logging is skipped when the activity is already finishing.
        if(!isFinishing()){
            PageLogger.prepare();
            PageLogger.log(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupViews() {
        setupToolbar();
        setupRecyclerView();
        setupRefresh();
    }

    private void setupToolbar() {
        new ToolbarHelper(findViewById(R.id.toolbar))
                .setOnBackClickListener(v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        VdsAgent.lambdaOnClick(view);
        closePage();
    }

    private void setupRecyclerView() {
        adapter = new AuctionFinishingAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * initRefresh and mRefreshlayout, which onLoadFinished completes, both come from the base
     * activity.
     */
    private void setupRefresh() {
        initRefresh();
    }

    private void closePage() {
        finish();
    }

    /**
     * Re-requests the ending-auction push; the result is shown by the observer from onCreate, not
     * by this method.
     */
    @Override
    public void sync() {
        SocketManager.getInstance().refreshAuctionEnding();
    }

    /**
     * A null or empty list shows the empty-list message through refreshFailed and returns before
     * touching the adapter. For example, a push with zero items leaves the rows from the previous
     * push on screen.
     */
    public void showFinishingList(List<AuctionEndingItem> items) {
        if (items == null || items.isEmpty()) {
            refreshFailed(R.string.toast_auction_finishing_empty);
            return;
        }
        adapter.setItems(items);
        refreshSuccess();
    }

    /**
     * Only a false flag reports a network error. The refresh layout is completed either way; in
     * this class the method is only called with true.
     */
    public void onLoadFinished(boolean success) {
        if (!success) {
            refreshFailed(R.string.network_error);
        }
        mRefreshlayout.refreshComplete();
    }

    /** 数据转换*/
    private AuctionFinishingModel buildList(List<AppProto.AuctionEndingPush> itemList) {
        // A null list gives a null model. Otherwise each push entry is copied field by field into
        // one new item, in push order. An empty list gives a model with an empty item list, which
        // showFinishingList treats as the empty case.
        if (itemList == null) {
            return null;
        }

        List<AuctionEndingItem> items = new ArrayList<>();
        AuctionEndingItem item;
        for (AppProto.AuctionEndingPush auctionEndingPush : itemList) {
            item = new AuctionEndingItem();
            item.setIid(auctionEndingPush.getIid());
            item.setAsid(auctionEndingPush.getAsid());
            item.setTitle(auctionEndingPush.getTitle());
            item.setCover(auctionEndingPush.getCover());
            item.setPrice(auctionEndingPush.getPrice());
            item.setCurrentPrice(auctionEndingPush.getCurrentPrice());
            item.setOfferCount(auctionEndingPush.getOfferCount());
            item.setUsername(auctionEndingPush.getUsername());
            item.setUrl(auctionEndingPush.getUrl());
            item.setDirect(auctionEndingPush.getDirect());
            item.setSessionType(auctionEndingPush.getSessionType());
            item.setAuctionType(auctionEndingPush.getAuctionType());
            items.add(item);
        }

        AuctionFinishingModel model = new AuctionFinishingModel();
        model.setItems(items);
        return model;
    }

}
