/*
 * Shows the auction home screen as a six-column grid of mixed sections, fed by a presenter that
 * returns results through showHomeData and onRefreshFinished. An automatic pull-to-refresh at
 * start calls onRefresh, which resets paging to 1 and asks for the first page. Later pages are
 * requested by the load-more helper with the paging state the last result stored. One click
 * handler receives taps from every row provider, logs them and opens a web page by a numeric type
 * and an id or link. An RxBus subscription, opened in onCreate and closed in onDestroy, keeps the
 * title-bar red dot count current.
 */
package cc.zenbefen.dongjia.auction.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.auction.RedspotManager;
import cc.zenbefen.dongjia.auction.RxBus;
import cc.zenbefen.dongjia.auction.contract.AuctionHomeContract;
import cc.zenbefen.dongjia.auction.event.AuctionRefreshEvent;
import cc.zenbefen.dongjia.auction.data.AuctionHomeModule;
import cc.zenbefen.dongjia.auction.data.model.AuctionFinishingItem;
import cc.zenbefen.dongjia.auction.data.model.AuctionHomeData;
import cc.zenbefen.dongjia.auction.data.model.AuctionRecommendItem;
import cc.zenbefen.dongjia.auction.data.model.AuctionSessionItem;
import cc.zenbefen.dongjia.auction.data.model.AuctionThemeItem;
import cc.zenbefen.dongjia.auction.injection.AuctionHomeInjector;
import cc.zenbefen.dongjia.auction.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.auction.view.adapter.SectionAdapter;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionFinishingBlock;
import cc.zenbefen.dongjia.auction.view.adapter.model.AuctionRecommendBlock;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionSessionBlock;
import cc.zenbefen.dongjia.auction.view.adapter.section.AuctionThemeBlock;
import cc.zenbefen.dongjia.auction.view.adapter.provider.AuctionFinishingProvider;
import cc.zenbefen.dongjia.auction.view.adapter.provider.AuctionRecommendItemProvider;
import cc.zenbefen.dongjia.auction.view.adapter.provider.AuctionRecommendProvider;
import cc.zenbefen.dongjia.auction.view.adapter.provider.AuctionSessionItemProvider;
import cc.zenbefen.dongjia.auction.view.adapter.provider.AuctionSessionProvider;
import cc.zenbefen.dongjia.auction.view.adapter.provider.AuctionThemeItemProvider;
import cc.zenbefen.dongjia.auction.view.adapter.provider.AuctionThemeProvider;
import cc.zenbefen.dongjia.common.adapter.provider.BannerProvider;
import cc.zenbefen.dongjia.common.adapter.provider.BlockProvider3;
import cc.zenbefen.dongjia.common.adapter.provider.BlockProvider5;
import cc.zenbefen.dongjia.common.adapter.provider.BlockProvider7;
import cc.zenbefen.dongjia.common.adapter.provider.ClickCallbacks;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerEntry;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBannerItem;
import cc.zenbefen.dongjia.data.vo.homepage.HomeBlockEntry;
import cc.zenbefen.dongjia.data.vo.homepage.block.HomeBlockGroup;
import cc.zenbefen.dongjia.guide.LayerGuider;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.manager.LoginHelper;
import cc.zenbefen.dongjia.ui.activity.auction.AuctionGuideActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.widget.RefreshLayout;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;
import cc.zenbefen.dongjia.widget.LoadMoreHelper;

import cn.privafen.proto.AppProto;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import me.drakeet.multitype.ClassLinker;
import me.drakeet.multitype.ItemViewBinder;

import rx.Subscription;
import rx.functions.Action1;

public class AuctionHomePageFragment extends BaseFragment implements AuctionHomeContract.View2
{
	@Bind(R.id.title_layout)
	View                     mTitleLayout;
	@Bind(R.id.refresh_layout)
	RefreshLayout            mRefreshLayout;
	@Bind(R.id.recycler_view)
	RecyclerView             recyclerView;
	@Bind(R.id.tv_redPoint)
	TextView                 tvRedPoint;
	private AuctionHomeContract.Presenter presenter;
	/**
	 * A single instance is handed to every provider that takes a click callback, so all row taps
	 * end up in AdapterClickHandler.
	 */
	private AdapterClickHandler           clickHandler = new AdapterClickHandler();
	private SectionAdapter                adapter;
	private Subscription                  redPointSubscription;
	private LoadMoreHelper                loadMoreHelper;
	/**
	 * Paging state is reset to 1 by onRefresh and replaced by each result in showHomeData.
	 */
	private int                           pageIndex;
	/**
	 * Not read here except to pass back to presenter.loadHomeData together with pageIndex.
	 */
	private int                           pageCount;
	/**
	 * Created only on the first inflation in onCreateView; onActivityResult forwards results to
	 * it.
	 */
	private LayerGuider layerGuider;

	@Override
	public void setPresenter(Object presenter) {
		// The cast throws ClassCastException if anything other than an
		// AuctionHomeContract.Presenter is passed.
		attachPresenter((AuctionHomeContract.Presenter) presenter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must leave presenter set before subscribeRxBus runs, because subscribeRxBus calls
		// presenter.subscribe().
		AuctionHomeInjector.inject(this, AuctionHomeModule.provide());
		subscribeRxBus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView outlives view destruction, so the grid, adapter and guide are built once. A
		// reused view is first removed from its old parent, because Android refuses to add a view
		// that already has a parent.
		if (rootView == null) {
			// 初始化
			rootView = inflater.inflate(R.layout.fragment_auction_home_page, container, false);
			bindViews(rootView);
			initViews();
			layerGuider = new LayerGuider(this);
			layerGuider.show(LayerGuider.LayerGuiderType.AUCTION_GUIDES);
		} else {
			// 已经有 View
			final ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unsubscribeRxBus();
	}

	@Override
	protected void onPageResume() {
		super.onPageResume();
		// Page logging is skipped when the fragment has no host activity or the host is finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			LogHub.AuctionHome.INSTANCE.onPageStart();
			LogHub.AuctionHome.INSTANCE.logPageShow(getContext());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request and result codes are passed on; the data Intent is not used.
		layerGuider.onActivityResult(requestCode, resultCode);
	}

	private void initViews() {
		// The recycler view is set up before the refresh and load-more steps because both attach
		// to it, and results from the automatic refresh go into its adapter.
		initTitleBar();
		initRecyclerView();
		initRefreshLayout();
		initLoadMore();
		// Shows the count already held by RedspotManager, since bus events only arrive after later
		// changes.
		showRedPoint(RedspotManager.getInstance().getRedspotCount());
	}

	private void initTitleBar() {
		new TitleBarHolder(mTitleLayout)
			.setTitle(getString(R.string.auction_sets_tilte))
			.setLeftIcon(R.drawable.icon_auction_tips, new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					ActivityRouter.with(rootView.getContext()).to(AuctionGuideActivity.class).go();
					LogHub.AuctionNav.INSTANCE.logGuideClick(getContext());
				}
			}).setRightIcon(R.drawable.btn_auction_mine, new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// Opens MyAuctionActivity both after a successful login and when already
						// logged in; a failed login does nothing.
						LoginHelper.getInstance().login(getActivity(), new LoginHelper.LoginListener() {
							@Override
							public void onSuccess() {
								ActivityRouter.with(rootView.getContext()).to(MyAuctionActivity.class).go();
								LogHub.AuctionNav.INSTANCE.logMyAuctionClick(getContext());
							}

							@Override
							public void onFailure() {

							}

							@Override
							public void onAlreadyLoggedIn() {
								ActivityRouter.with(rootView.getContext()).to(MyAuctionActivity.class).go();
								LogHub.AuctionNav.INSTANCE.logMyAuctionClick(getContext());
							}
						});
					}
				});

	}

	private void initRecyclerView() {
		adapter = new SectionAdapter();

		adapter.register(HomeBannerItem.class, new BannerProvider(clickHandler, R.layout.item_auction_homepage_banner, R.layout
			.item_auction_homepage_banner_content, null));
		adapter.register(HomeBlockGroup.class)
			.to(new BlockProvider3(clickHandler, R.layout.item_auction_block_3), new BlockProvider5(clickHandler, R.layout
				.item_auction_block_5), new BlockProvider7(clickHandler, R.layout.item_auction_block_7))
			.withClassLinker(new ClassLinker<HomeBlockGroup>() {
				@NonNull
				@Override
				public Class<? extends ItemViewBinder<HomeBlockGroup, ?>> index(int position, @NonNull HomeBlockGroup blockGroup) {
					// Picks the block layout by entry count: 7 entries use BlockProvider7, 5 use
					// BlockProvider5, and any other count (for example 0, 3 or 6) falls back to
					// BlockProvider3.
					final int blockSize = blockGroup.getEntries().size();
					return blockSize == 7 ? BlockProvider7.class : (blockSize == 5 ? BlockProvider5.class : BlockProvider3.class);
				}
			});
		adapter.register(AuctionFinishingBlock.class, new AuctionFinishingProvider(clickHandler));
		adapter.register(AuctionSessionBlock.class, new AuctionSessionProvider());
		adapter.register(AuctionSessionItem.class, new AuctionSessionItemProvider(clickHandler));
		adapter.register(AuctionThemeBlock.class, new AuctionThemeProvider());
		adapter.register(AuctionThemeItem.class, new AuctionThemeItemProvider(clickHandler));
		adapter.register(AuctionRecommendBlock.class, new AuctionRecommendProvider());
		adapter.register(AuctionRecommendItem.class, new AuctionRecommendItemProvider(clickHandler));

		// Six columns let a row hold three recommend items of span 2, two session or theme items
		// of span 3, or one full-width row of span 6.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
		gridLayoutManager.setSpanSizeLookup(createSpanSizeLookup());

		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.addItemDecoration(createItemDecoration());
		recyclerView.setAdapter(adapter);
	}

	private void initRefreshLayout() {
		bindRefreshLayout(mRefreshLayout, recyclerView);
		setRefreshOnly();
		mRefreshLayout.initRefresh();

		// post defers autoRefresh to a later turn of the main thread's message queue, after view
		// setup has returned.
		refreshLayout.post(new Runnable() {
			@Override
			public void run() {
				refreshLayout.autoRefresh();
			}
		});
	}

	private void initLoadMore() {
		loadMoreHelper = new LoadMoreHelper(new LoadMoreHelper.LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Requests with the paging state last stored by onRefresh or a result.
				presenter.loadHomeData(10, pageIndex, pageCount);
			}
		});
		loadMoreHelper.attach(recyclerView);
	}

	@NonNull
	private GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
		return new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Looks up the adapter item at the grid position. For example, a recommend item
				// spans 2 of 6 columns, a session or theme item spans 3, and a banner, block group
				// or section block spans all 6.
				Object item = adapter.getItems().get(position);
				return item instanceof AuctionRecommendItem ? 2 :
					(item instanceof AuctionSessionItem || item instanceof AuctionThemeItem ? 3 : 6);
			}
		};
	}

	@NonNull
	private RecyclerView.ItemDecoration createItemDecoration() {
		return new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Banner and block-group rows return before any offset or padding is touched.
				// Other full-width rows get a 10dp top gap; grid items get none.
				int index = parent.getChildAdapterPosition(view);
				Object itemObject = adapter.getItems().get(index);
				if (itemObject instanceof HomeBannerItem) {
					return;
				}
				if (itemObject instanceof HomeBlockGroup) {
					return;
				}
				if (!(itemObject instanceof AuctionSessionItem || itemObject instanceof AuctionThemeItem || itemObject
					instanceof AuctionRecommendItem)) {
					outRect.top = DensityUtils.dp2px(10.0F);
				}
				// The last adapter item gets 40dp bottom padding. Every other item is reset to
				// zero, because a recycled view may still carry padding from an earlier time as
				// the last item.
				if (index == adapter.getItemCount() - 1) {
					view.setPadding(0, 0, 0, DensityUtils.dp2px(40.0F));
				} else {
					view.setPadding(0, 0, 0, 0);
				}
			}
		};
	}

	private void subscribeRxBus() {
		presenter.subscribe();
		redPointSubscription = RxBus.INSTANCE.toObserverable().subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {
				// The subscription opens in onCreate, before any view exists, so events that
				// arrive before the first onCreateView are dropped.
				if (rootView == null) {
					return;
				}
				// A red-dot response and a red-dot push both carry a count and update the badge
				// the same way; AuctionRefreshEvent falls into an empty branch.
				if (o instanceof AppProto.MyAuctionRedspotRes) {
					showRedPoint(((AppProto.MyAuctionRedspotRes) o).getCount());
				} else if (o instanceof AppProto.MyAuctionRedspotPush) {
					showRedPoint(((AppProto.MyAuctionRedspotPush) o).getCount());
				} else if (o instanceof AuctionRefreshEvent) {
				}
			}
		});
	}

	private void unsubscribeRxBus() {
		presenter.unsubscribe();

		// Checking isUnsubscribed avoids a second unsubscribe when the subscription has already
		// ended.
		if (redPointSubscription != null && !redPointSubscription.isUnsubscribed()) {
			redPointSubscription.unsubscribe();
		}
	}


	private void showRedPoint(int count) {
		// Zero or a negative count hides the badge. 5 shows "5", 99 shows "99", and 100 or more
		// shows "99+".
		if (count <= 0) {
			tvRedPoint.setVisibility(View.GONE);
		} else {
			tvRedPoint.setVisibility(View.VISIBLE);
			tvRedPoint.setText(count >= 100 ? "99+" : String.valueOf(count));
		}
	}

	@Override
	public void onRefresh() {
		// Restarts paging from the first page so the presenter can answer with a first result that
		// replaces the list.
		pageIndex = 1;
		pageCount = 1;
		presenter.loadHomeData(10, pageIndex, pageCount);
	}

	public void attachPresenter(AuctionHomeContract.Presenter presenter) {
		this.presenter = presenter;
		// Registers this fragment as the presenter's view so results come back to showHomeData and
		// onRefreshFinished.
		this.presenter.attachView(this);
	}

	@Override
	public Context getContext() {
		// Returns the host activity, which is null while the fragment is detached.
		return getActivity();
	}

	@Override
	public void showHomeData(AuctionHomeData auctionHome, boolean isFirst) {
		// A first result replaces the items; later results are appended. Every result stores the
		// paging state.
		pageIndex = auctionHome.getPageIndex();
		pageCount = auctionHome.getPageCount();
		if (isFirst) {
			adapter.setItems(auctionHome.getItems());
		} else {
			// Copies the current items into a new list and appends to the copy, then hands the
			// adapter that new list.
			List<Object> items = new ArrayList<Object>(adapter.getItems());
			items.addAll(auctionHome.getItems());
			adapter.setItems(items);
		}
		// Rebinds the whole list instead of notifying only the inserted range.
		adapter.notifyDataSetChanged();
		if (loadMoreHelper != null) {
			loadMoreHelper.reset();
			// More loading stays enabled after a first result and after a later non-empty result.
			loadMoreHelper.setHasMore(isFirst || !auctionHome.getItems().isEmpty());
		}

		// An empty first page shows the network error in place of the content.
		if(isFirst && auctionHome.getItems().isEmpty()){
			showMessage(R.string.network_error);
		}else{
			showContent();
		}
	}

    @Override
    public void onRefreshFinished(boolean isSuccess) {
        // The refresh indicator is completed on both success and failure; only a failure also
        // shows the network error.
        if (!isSuccess) {
            showMessage(R.string.network_error);
        }
        refreshLayout.refreshComplete();
    }

	/**
	 * Implements every row provider's click callback in one object. Each callback logs the click
	 * with its position, then opens a web page through WebLauncher with a numeric type and an id
	 * or link string.
	 */
	private class AdapterClickHandler implements AuctionFinishingProvider.ItemSelectListener, AuctionRecommendItemProvider.ItemClickListener,
		AuctionSessionItemProvider.OnSessionItemClickListener, AuctionThemeItemProvider.OnThemeItemClickListener, ClickCallbacks.BlockClickCallback,
		BannerProvider.BannerClickCallback
	{

		@Override
		public void onBannerClick(RecyclerView.Adapter adapter, int type, int position, HomeBannerEntry homeBannerEntry) {
			LogHub.AuctionHome.INSTANCE.logBannerClick(getContext(), position);
			new WebLauncher(getContext()).launch(homeBannerEntry.getId(), homeBannerEntry.getLink());
		}

		@Override
		public void onBlockClick(RecyclerView.Adapter adapter, int type, int position, HomeBlockEntry homeBlockEntry, HomeBlockGroup homeBlockGroup) {
			LogHub.AuctionHome.INSTANCE.logBlockClick(getContext(), position);
			new WebLauncher(getContext()).launch(homeBlockEntry.getId(), homeBlockEntry.getLink());
		}

		@Override
		public void onItemSelected(RecyclerView.Adapter adapter, int type, int position, AuctionFinishingItem item) {
			LogHub.AuctionHome.INSTANCE.logFinishingClick(getContext(), position);
			// Finishing items of type 2 open by session id with launch type 19; every other type
			// opens by item id with launch type 14.
			if (item.getType() == 2) {
				new WebLauncher(getContext()).launch(19, String.valueOf(item.getSessionId()));
			} else {
				new WebLauncher(getContext()).launch(14, String.valueOf(item.getItemId()));
			}
		}

		@Override
		public void onItemClick(RecyclerView.Adapter adapter, int type, int position, AuctionSessionItem item) {
			LogHub.AuctionHome.INSTANCE.logSessionClick(getContext(), position);
			// Session items of type 2 open by id with launch type 19; every other type opens its
			// target string with launch type 7.
			if (item.getType() == 2) {
				new WebLauncher(getContext()).launch(19, String.valueOf(item.getId()));
			} else {
				new WebLauncher(getContext()).launch(7, item.getTarget());
			}
		}

		@Override
		public void onItemClick(RecyclerView.Adapter adapter, int type, int position, AuctionThemeItem item, long itemCountNum) {
			// Unlike the other callbacks, theme clicks also log itemCountNum, and they route the
			// same way as session items.
			LogHub.AuctionHome.INSTANCE.logThemeClick(getContext(), position, itemCountNum);
			if (item.getType() == 2) {
				new WebLauncher(getContext()).launch(19, String.valueOf(item.getId()));
			} else {
				new WebLauncher(getContext()).launch(7, item.getTarget());
			}
		}

		@Override
		public void onItemClick(RecyclerView.Adapter adapter, int type, int position, AuctionRecommendItem item) {
			LogHub.AuctionHome.INSTANCE.logRecommendClick(getContext(), position);
			// Recommend items always open by id with launch type 14, with no type check.
			new WebLauncher(getContext()).launch(14, String.valueOf(item.getId()));
		}
	}
}
