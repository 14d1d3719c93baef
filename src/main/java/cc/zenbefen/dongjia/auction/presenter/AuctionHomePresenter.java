/*
 * Presenter for the auction home. loadHomeData asks AuctionHomeModule for one page. On a good
 * reply it flattens the page's banners, blocks, ending-soon block, sessions, themes and
 * recommendations, in that order, into one row list for View2. A view must be attached first.
 * Replies are delivered only between subscribe and unsubscribe. loadHomeData itself does not check
 * subscribed, so a request can go out while unsubscribed and its answer is then dropped.
 */
package cc.zenbefen.dongjia.auction.presenter;

import cc.zenbefen.dongjia.auction.contract.AuctionHomeContract;
import cc.zenbefen.dongjia.auction.data.AuctionHomeModule;
import cc.zenbefen.dongjia.auction.data.model.AuctionHomeData;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionSessionBlock;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionThemeBlock;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerItem;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads the auction home's pages and flattens each into the list's rows.
 */
public class AuctionHomePresenter implements AuctionHomeContract.Presenter {

    private final AuctionHomeModule module;
    /**
     * Set by attachView. It is null until then, and loadHomeData returns early while it is null.
     */
    private AuctionHomeContract.View2 view;
    /**
     * Between subscribe and unsubscribe; answers arriving outside it are dropped.
     */
    private boolean subscribed;

    public AuctionHomePresenter(AuctionHomeModule module) {
        this.module = module;
    }

    @Override
    public void attachView(AuctionHomeContract.View2 view) {
        this.view = view;
    }

    @Override
    public void subscribe() {
        subscribed = true;
    }

    @Override
    public void unsubscribe() {
        subscribed = false;
    }

    @Override
    public void loadHomeData(int pageSize, final int pageIndex, int pageCount) {
        // A missing view or context means no request is sent and onRefreshFinished is never called
        // for this load.
        if (view == null || view.getContext() == null) {
            return;
        }
        module.loadHome(view.getContext(), pageSize, pageIndex, pageCount, new Callback<AuctionHomeModule.AuctionHomeResponse>() {
            @Override
            public void success(AuctionHomeModule.AuctionHomeResponse response, Response r) {
                if (!subscribed || view == null) {
                    return;
                }
                // Code 0 with a non-null res counts as success. Any other reply still ends the
                // refresh, with false and no data shown.
                boolean success = response.code == 0 && response.res != null;
                if (success) {
                    // A pageIndex of 1 or below, 0 included, tells the view to replace its rows
                    // rather than append to them.
                    view.showHomeData(toHomeData(response.res), pageIndex <= 1);
                }
                view.onRefreshFinished(success);
            }

            @Override
            public void failure(RetrofitError error) {
                if (subscribed && view != null) {
                    view.onRefreshFinished(false);
                }
            }
        });
    }

    private AuctionHomeData toHomeData(AuctionHomeModule.Home home) {
        List<Object> items = new ArrayList<>();
        // The banners collapse into one HomeBannerItem row, added only when at least one banner
        // exists.
        if (home.banners != null && !home.banners.isEmpty()) {
            HomeBannerItem banner = new HomeBannerItem();
            banner.setItems(home.banners);
            items.add(banner);
        }
        if (home.blocks != null) {
            // Blocks are added as rows of their own, in reply order, with nothing expanded after
            // them.
            items.addAll(home.blocks);
        }
        // The ending-soon block is a single row and its items are not expanded, unlike sessions
        // and themes. An empty or null item list drops the row entirely.
        if (home.finishing != null && home.finishing.getItems() != null && !home.finishing.getItems().isEmpty()) {
            items.add(home.finishing);
        }
        // Each session and theme block is followed by its own items.
        if (home.sessions != null) {
            for (AuctionSessionBlock session : home.sessions) {
                items.add(session);
                // A session with a null item list still keeps its header row, so it shows as a
                // bare header. Themes below behave the same way.
                if (session.getItems() != null) {
                    items.addAll(session.getItems());
                }
            }
        }
        if (home.themes != null) {
            for (AuctionThemeBlock theme : home.themes) {
                items.add(theme);
                if (theme.getItems() != null) {
                    items.addAll(theme.getItems());
                }
            }
        }
        // The recommendation header is added only together with at least one item, so an empty
        // recommendation adds nothing.
        if (home.recommend != null && home.recommend.getItems() != null && !home.recommend.getItems().isEmpty()) {
            items.add(home.recommend);
            items.addAll(home.recommend.getItems());
        }
        AuctionHomeData data = new AuctionHomeData();
        // The page numbers come from the reply, not from the pageIndex of the request.
        data.setPageIndex(home.pageIndex);
        data.setPageCount(home.pageCount);
        data.setItems(items);
        return data;
    }
}
