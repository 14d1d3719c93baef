/*
 * Shows a screen for a work that is invalid or off the shelf: a title chosen from the model's
 * invalid type, an optional card with the maker's avatar, name and title, and a two-column list
 * holding the model row followed by recommended products. onCreate reads the model and item id
 * from the arguments and builds the adapter over the shared items list; onCreateView binds views,
 * sets up the list and starts loading. The load result or error appends rows to items and
 * refreshes the adapter. Clicks on the card, the contact button or a recommended product open a
 * user page, a chat or the product screen.
 */
package cc.zenbefen.dongjia.shopcart.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.Utils.WebLauncher;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.network.api.RecommendApi;
import cc.zenbefen.dongjia.http.rx.RxSchedulers;
import cc.zenbefen.dongjia.imageloader.ImageRequestBuilder;
import cc.zenbefen.dongjia.imageloader.ImageStyle;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.libmodule.collection.ListConverter;
import cc.zenbefen.dongjia.libmodule.transformer.ActivityLoadingTransformer;
import cc.zenbefen.dongjia.shopcart.adapter.viewbinder.RecommendViewBinder;
import cc.zenbefen.dongjia.shopcart.adapter.viewbinder.SortTitleViewBinder;
import cc.zenbefen.dongjia.shopcart.adapter.viewbinder.shopcart.GoodsInvalidViewBinder;
import cc.zenbefen.dongjia.shopcart.decoration.GridItemDecoration;
import cc.zenbefen.dongjia.tradeline.shopcart.model.GoodsInvalidModel;
import cc.zenbefen.dongjia.tradeline.shopcart.model.RecommendItem;
import cc.zenbefen.dongjia.tradeline.shopcart.model.SortTitleModel;
import cc.zenbefen.dongjia.ui.GoodsDetails.ProductActivity;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;
import cc.zenbefen.dongjia.widget.holders.TitleBarHolder;

import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 文件描述：匠秀失效或者下架
 */
public class GoodsInvalidFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_CRAFTS_INFO = "CRAFTS_INFO";
    private static final String ARG_ITEM_ID = "ITEM_ID";

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.item_crafts)
    View mItemCrafts;
    @Bind(R.id.title_layout)
    View mTitleLayout;
    @Bind(R.id.iv_avatar)
    ImageViewEx mIvAvatar;
    @Bind(R.id.tv_username)
    TextView mTvUsername;
    @Bind(R.id.tv_ctf)
    TextView mTvCtf;

    private GoodsInvalidModel model;
    private Long itemId;
    private Items items;
    private SectionedList adapter;
    /**
     * Grid width in columns; recommended items take one column, every other row takes all of them.
     */
    private static final int SPAN_COUNT = 2;

    /**
     * itemId is unboxed by putLong, so it must not be null.
     */
    public static GoodsInvalidFragment newInstance(GoodsInvalidModel model, Long itemId) {
        GoodsInvalidFragment fragment = new GoodsInvalidFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_CRAFTS_INFO, model);
        bundle.putLong(ARG_ITEM_ID, itemId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public GoodsInvalidFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = new Items();
        adapter = new SectionedList();

        adapter.register(GoodsInvalidModel.class, new GoodsInvalidViewBinder());
        adapter.register(SortTitleModel.class, new SortTitleViewBinder());
        adapter.register(RecommendItem.class, new RecommendViewBinder(this::openProduct));

        // The adapter keeps this same items list, so later additions only need
        // notifyDataSetChanged to show.
        adapter.setItems(items);
        if (getArguments().getSerializable(ARG_CRAFTS_INFO) != null) {
            model = (GoodsInvalidModel) getArguments().getSerializable(ARG_CRAFTS_INFO);
        }
        // getLong yields 0 when the key is absent.
        itemId = getArguments().getLong(ARG_ITEM_ID);
    }

    void openProduct(int pos, RecommendItem item) {
        ProductActivity.start(getContext(), String.valueOf(item.getId()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_goods_invalid, container, false);
        bindViews(rootView);

        // OFF_SHELF picks the off-the-shelf title; any other type, including CLEAR, gets the
        // invalid-work title.
        int titleRes = GoodsInvalidModel.InvalidType.OFF_SHELF.get().equals(model.getInvalidType()) ? R.string.title_works_off_the_shelf : R.string.title_works_invalid;
        new TitleBarHolder(mTitleLayout)
                .setTitle(getString(titleRes))
                .setOnBackClickListener(this::onBackClick);

        initRecyclerView();

        // For the CLEAR type the crafts card is left as the layout defines it and its fields are
        // not filled.
        if (!GoodsInvalidModel.InvalidType.CLEAR.get().equals(model.getInvalidType())) showCraftsInfo();

        loadData();
        return rootView;
    }

    void onBackClick(View v) {
        getActivity().finish();
    }

    private void initRecyclerView() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With items [model, title, r1, r2, r3] the rows are model, title, r1 beside r2,
                // then r3 alone.
                return items.get(position) instanceof RecommendItem ? 1 : SPAN_COUNT;
            }
        });

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new GridItemDecoration());
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 请求推荐列表数据
     */
    public void loadData() {
        // Network work runs on the io scheduler and results come back on the main thread, with the
        // activity's loading indicator around it; each raw entry is wrapped in a RecommendItem
        // before showRecommendList gets the list.
        RecommendApi.getRecommendList(itemId)
                .bindTo(this)
                .toObservable()
                .compose(RxSchedulers.io())
                .compose(RxSchedulers.mainThread())
                .compose(ActivityLoadingTransformer.of(getActivity()))
                .map(list -> (List) ListConverter.of(RecommendItem::new).transform(list))
                .subscribe(this::showRecommendList, this::onLoadError);
    }

    /**
     * Appends without clearing: the model row always goes first, and the recommend title plus
     * products follow only when the list has at least one entry.
     */
    void showRecommendList(List list) {

        items.add(model);

        if (null != list && !list.isEmpty()) {
            items.add(new SortTitleModel(SortTitleModel.TitleType.RECOMMEND.get()));
            items.addAll(list);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * On failure the screen still shows the model row, just without recommendations.
     */
    void onLoadError(Throwable throwable) {
        items.add(model);
        adapter.notifyDataSetChanged();
    }

    private void showCraftsInfo() {
        mItemCrafts.setVisibility(View.VISIBLE);
        // The avatar URL goes through ImageUrlUtils and is drawn as a circle, with the default
        // avatar shown until it loads.
        mIvAvatar.setImageWithConfig(new ImageRequestBuilder.ImageConfigBuilder()
                .url(ImageUrlUtils.getUrl(model.getAvatar()))
                .placeholder(R.drawable.icon_default_avatar)
                .style(ImageStyle.CIRCLE)
                .build());

        mTvUsername.setText(model.getUserName());
        mTvCtf.setText(model.getTitle());

    }

    /**
     * The card and contact button handlers both pass the model's user id as a string to
     * WebLauncher, opening the user's home page or a chat with them.
     */
    @OnClick(R.id.item_crafts)
    void toPersonalInfo() {
        new WebLauncher(getContext()).openUserHome(String.valueOf(model.getUserId()));
    }

    @OnClick(R.id.tv_connect)
    void chatTo() {
        new WebLauncher(getContext()).openChat(String.valueOf(model.getUserId()));

    }
}
