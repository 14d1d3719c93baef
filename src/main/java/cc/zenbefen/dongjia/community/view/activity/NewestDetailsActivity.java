/*
 * Shows one craftsman's newest-postings detail as a two-column grid and lets the user share it.
 * initViews reads the launch extras, then initToolbar wires up the list, pull-to-refresh and share
 * button before sync requests the detail through CommunityRepository. A single Items list is
 * shared by the MultiTypeAdapter, the span lookup and the item decoration, so each rebuild in
 * bindDetail changes what all three see. initList must run before initRefresh and sync, because
 * they use the recyclerView, items and adapter that it creates. The last loaded NewestDetail is
 * kept for share, and the disposables handed to the repository are disposed in onDestroy.
 */
package cc.zenbefen.dongjia.community.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.community.api.CommunityRepository;
import cc.zenbefen.dongjia.community.datamodel.NewestDetail;
import cc.zenbefen.dongjia.community.util.DateTimeUtil;
import cc.zenbefen.dongjia.community.util.ShequTracker;
import cc.zenbefen.dongjia.community.view.adapter.AuthorItemViewProvider;
import cc.zenbefen.dongjia.community.view.adapter.RecommendGoodsViewProvider;
import cc.zenbefen.dongjia.community.view.adapter.TextViewItemProvider;
import cc.zenbefen.dongjia.djshare.ShareManager;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.share.ShareParams;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.OnRefreshListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class NewestDetailsActivity extends BaseActivity {

    public static final String INTENT_KEY_CONCERNID = "concerId";
    public static final String INTENT_KEY_FOLLOW_ID = "followId";
    public static final String INTENT_KEY_TYPE = "type";
    public static final String INTENT_KEY_SHARE_URL = "url";
    private static final String SHARE_KEY_TITLE = "djtitle";
    private static final String SHARE_KEY_PIC = "djpic";
    private static final String SHARE_KEY_DESC = "djdesc";
    private static final String SHARE_KEY_VERSION = "djversion";
    private long concernId;
    private long followId;
    /**
     * Type codes passed unchanged to getNewestDetail; an empty list stops sync as well.
     */
    private ArrayList<Integer> types;
    /**
     * May be null; share then builds its params with no URL.
     */
    private String shareUrl;

    RefreshFrameLayout refreshLayout;


    StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private Items items;
    AppCompatImageButton shareButton;
    /**
     * Set only from a successful response; while it is null, share returns at once.
     */
    private NewestDetail detail;
    /**
     * Handed to CommunityRepository.create in sync and disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initViews() {

        setContentView(R.layout.community_activity_newest_detail);

        // Both ids default to 0 when the extra is missing, and sync treats 0 as not ready and
        // skips the request.
        concernId = getIntent().getLongExtra(INTENT_KEY_CONCERNID, 0);
        followId = getIntent().getLongExtra(INTENT_KEY_FOLLOW_ID, 0);
        types = getIntent().getIntegerArrayListExtra(INTENT_KEY_TYPE);
        shareUrl = getIntent().getStringExtra(INTENT_KEY_SHARE_URL);

        // initToolbar also builds the list and refresh views, which must exist before sync can
        // deliver a response into items.
        initToolbar();

        sync();
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider modelProvider) {

    }

    /**
     * Puts the four extras that initViews reads back. Passing 0 for either id, or an empty type
     * list, leaves the list empty because sync never sends a request.
     */
    public static void toNewDetailsActivity(Context ctx, long concernId, long follow, ArrayList<Integer> types, String shareUrl) {

        Intent intent = new Intent(ctx, NewestDetailsActivity.class);
        intent.putExtra(INTENT_KEY_CONCERNID, concernId);
        intent.putExtra(INTENT_KEY_FOLLOW_ID, follow);
        intent.putIntegerArrayListExtra(INTENT_KEY_TYPE, types);
        intent.putExtra(INTENT_KEY_SHARE_URL, shareUrl);

        ctx.startActivity(intent);
    }

    /**
     * Runs when the screen is created and on each pull-to-refresh. When an id or the type list is
     * missing, it only stops the refresh spinner, so the pull ends at once instead of waiting on a
     * request that is never made.
     */
    public void sync() {
        if (concernId == 0 || followId == 0 || StringUtils.isEmpty(types)) {
            if (null != refreshLayout) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // The callback reaches handleResponse, which relies on initList having already created
        // items and adapter.
        CommunityRepository.create(disposables).getNewestDetail(concernId, followId, types, result -> handleResponse(result));
    }

    /**
     * On success, items is cleared before the rebuild, so a refresh replaces the rows instead of
     * appending to them. On failure, the old rows stay and only statusLayout is switched. The
     * refresh spinner is stopped on both paths.
     */
    private void handleResponse(Result2<NewestDetail> result) {

        if (result.success) {

            items.clear();


            bindDetail(result.data);
            // One full notify after all the rows are in place, because bindDetail adds and removes
            // items several times.
            adapter.notifyDataSetChanged();



            if (null != refreshLayout) {
                refreshLayout.setRefreshing(false);
            }

        } else {
            if (null != refreshLayout) {
                refreshLayout.setRefreshing(false);
            }
            statusLayout.setStatus(2);
        }

    }

    /**
     * Builds rows in this order: the author header, a dated label with the goods from group 0,
     * then the past-recommendation label with the goods from group 1. Each goods group sits in its
     * own try, so a missing group drops only that section. The author row is built outside any try
     * and needs getCraftsman to be non-null.
     */
    private void bindDetail(NewestDetail result) {
        detail = result;

        // 大师信息
        AuthorItemViewProvider.AuthorItem authorItem = new AuthorItemViewProvider.AuthorItem();
        NewestDetail.Craftsman craftsman = result.getCraftsman();
        authorItem.setAvatar(craftsman.getAvatar());
        authorItem.setCity(craftsman.getCity());
        authorItem.setId(craftsman.getCuid());
        authorItem.setTitle(craftsman.getTitle());
        authorItem.setOnTableNum(craftsman.getOnTableNum());
        authorItem.setUsername(craftsman.getName());
        items.add(authorItem);


        // Becomes true only once a goods item from group 1 has been added; it decides whether that
        // section's label stays.
        boolean hasLatest = false;
        try {
            // 最新作品
            // 大师新发布作品---商品list
            TextViewItemProvider.TextLabel latestLabel = new TextViewItemProvider.TextLabel();
            // If getGoodsList has no element 0, get(0) throws here before the label is added, and
            // the catch silently skips the whole section. Goods added before a later throw in the
            // loop stay in the list.
            latestLabel.text = String.format("%s 我发布了新作品", DateTimeUtil.formatDayLabel(result.getGoodsList().get(0).getPostTm()));
            latestLabel.typed = false;
            items.add(latestLabel);
            for (NewestDetail.Goods.ConcernItemList item : result.getGoodsList().get(0).getConcernItemList()) {
                RecommendGoodsViewProvider.RecommendGoods goods = new RecommendGoodsViewProvider.RecommendGoods();
                // MoneyUtils turns the price from fen into a yuan string. Cover and title go
                // through String.valueOf, so a null becomes the text "null".
                goods.setPrice(MoneyUtils.fenToYuanString(item.getPrice()));
                goods.setPic(String.valueOf(item.getCover()));
                goods.setTitle(String.valueOf(item.getTitle()));
                goods.setIid(item.getId());
                goods.setType(item.getType());
                goods.setAddr(item.getAddr());
                items.add(goods);
            }



        } catch (Exception e) {
        }

        // 往期推荐
        TextViewItemProvider.TextLabel recommendLabel = new TextViewItemProvider.TextLabel();
        recommendLabel.text = "往期上新推荐";
        recommendLabel.typed = true;
        // The label is added first and removed again below when group 1 yields no goods.
        items.add(recommendLabel);
        try {
            // 往期推荐作品---商品list
            for (NewestDetail.Goods.ConcernItemList item : result.getGoodsList().get(1).getConcernItemList()) {
                RecommendGoodsViewProvider.RecommendGoods goods = new RecommendGoodsViewProvider.RecommendGoods();
                goods.setPrice(MoneyUtils.fenToYuanString(item.getPrice()));
                goods.setPic(String.valueOf(item.getCover()));
                goods.setTitle(String.valueOf(item.getTitle()));
                goods.setIid(item.getId());
                goods.setType(item.getType());
                goods.setAddr(item.getAddr());
                items.add(goods);
                hasLatest = true;
            }

            // 往期推荐没有商品时移除标题
            if(!hasLatest){
                // No goods followed the label, so it is the last item and removing index size - 1
                // removes exactly the label.
                items.remove(items.size() - 1);
            }


        } catch (Exception e) {
            e.printStackTrace();
            // When group 1 is missing, get(1) throws before any goods are added, so the last item
            // here is the label added above.
            items.remove(items.size() - 1);
        }

    }

    /**
     * Besides the title and share button, this builds the list and refresh views. initList runs
     * first because initRefresh attaches a scroll listener to recyclerView.
     */
    private void initToolbar() {
        setToolbarTitle("上新详情");
        initList();
        initRefresh();

        shareButton = findViewById(R.id.btnShare);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
    }

    private void initRefresh() {
        statusLayout = findViewById(R.id.status_layout);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                sync();
            }
        });

        // Reaching the end of the list only calls loadMore, which requests no further data.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        }));


    }

    /**
     * Fetches nothing; it only ends any refresh that is in progress.
     */
    public void loadMore() {
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void initList() {
        recyclerView = findViewById(R.id.list);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int space = DensityUtils.dpToPx(15.0F);
                int position = parent.getChildAdapterPosition(view);


                // Only goods rows get spacing; the header and label rows keep zero offsets.
                if (!(items.get(position) instanceof RecommendGoodsViewProvider.RecommendGoods)) {
                    return;
                }

                // Parity comes from the adapter position across the whole list, header and labels
                // included. With space = 30 px, an even position gets left 30 and right 15, and an
                // odd one gets left 15 and right 30. An even item beside an odd one therefore
                // leaves a gap of 15 + 15 = 30.
                int index = position % 2;
                outRect.left = space - index * space / 2;
                outRect.right = (index + 1) * space / 2;
                // Top spacing is added only for adapter positions 0 and 1; every goods row gets
                // bottom spacing.
                if (position < 2) outRect.top = space;
                outRect.bottom = space;
            }
        });

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // With two spans, each goods item takes one so goods pair up per row, while the header and
        // labels span both.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (items.get(position) instanceof RecommendGoodsViewProvider.RecommendGoods) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(manager);

        adapter = new MultiTypeAdapter();
        adapter.register(AuthorItemViewProvider.AuthorItem.class, new AuthorItemViewProvider());
        adapter.register(RecommendGoodsViewProvider.RecommendGoods.class, new RecommendGoodsViewProvider(this));
        adapter.register(TextViewItemProvider.TextLabel.class, new TextViewItemProvider());
        // items is created and set on the adapter only here. Later code mutates this same list
        // instead of replacing it, which keeps the adapter, span lookup and decoration in step.
        items = new Items();
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Works only after a successful load, because detail stays null until then. The cover is the
     * first goods item of group 0, or null when that group has no items. Any exception, such as a
     * missing group 0, is printed and no dialog is shown.
     */
    private void share() {
        if (detail == null) {
            return;
        }
        try {
            // 封面
            String cover = detail.getGoodsList().get(0).getConcernItemList().isEmpty() ? null
                    : detail.getGoodsList().get(0).getConcernItemList().get(0).getCover();
            String title = String.format("优品匠人「%s」发布了新作品，快来看看吧", detail.getCraftsman().getName());
            String description = String.format("%s的上新动态", detail.getCraftsman().getName());
            // 分享链接
            String url = null;
            if (shareUrl != null) {
                // Drops the whole query string, so a link like path/p?id=7&x=1 is shared as
                // path/p.
                Uri uri = Uri.parse(shareUrl).buildUpon().clearQuery().build();
                url = uri.toString();
            }
            ShareParams params = new ShareParams.ShareParamsBuilder()
                    .setUrl(url)
                    .setTitle(title)
                    .setDescription(description)
                    .setThumb(EmptyUtils.isNotEmpty(cover) ? ImageUrlHelper.resolveUrl(cover) : null)
                    .setThumbResource(EmptyUtils.isEmpty3(cover) ? R.drawable.community_ic_about_logo : 0)
                    .build();



            // ShareManager gets the built params and acts as the menu listener for the default
            // share entries.
            BottomMenuDialog.create(this)
                    .setItems(ShareManager.defaultItems())
                    .setMenuListener(new ShareManager(this, params))
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both tracking calls run on every resume, not only on first open, so coming back to this
        // screen records again.
        ShequTracker.ProductTracker.trackNewProduct();
        ShequTracker.trackView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy. A disposed CompositeDisposable also disposes anything
        // added to it afterwards.
        disposables.dispose();
        super.onDestroy();
    }



}
