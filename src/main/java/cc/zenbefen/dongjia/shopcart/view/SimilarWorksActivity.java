/*
 * Shows a paged list of works similar to one item. The item id comes in through the launch intent,
 * each request goes to SimilarWorksViewModel, and the observed result drives the adapter, the
 * pull-to-refresh layout and the status layout. pageIndex is shared state: request resets it to 1,
 * load reuses it, and the observer moves it on only after a success, so the next load asks for the
 * following page. The adapter's refreshing and loading-more flags stop a second call while one is
 * pending. Rows are either similar goods or a section title, chosen by each item's runtime class.
 */
package cc.zenbefen.dongjia.shopcart.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ImageUrlUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.imageloader.ImageConfig;
import cc.zenbefen.dongjia.imageloader.ImageViewEx;
import cc.zenbefen.dongjia.lib.livedata.LiveDataObserver;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.log.tracker.PageTracker;
import cc.zenbefen.dongjia.shopcart.domain.viewmodel.SimilarWorksViewModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SimilarGoodsModel;
import cc.zenbefen.dongjia.shopcart.datamodel.SortTitleModel;
import cc.zenbefen.dongjia.shopcart.helper.WorksTypeHelper;
import cc.zenbefen.dongjia.widgets.BaseRecyclerAdapter;
import cc.zenbefen.dongjia.widgets.LoadMoreScrollListener;
import cc.zenbefen.dongjia.widgets.StatusLayout;
import cc.zenbefen.dongjia.widgets.refresh.OnRefreshListener;
import cc.zenbefen.dongjia.widgets.refresh.RefreshFrameLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class SimilarWorksActivity extends BaseActivity {

  /**
   * Extra key written by launch and read back in initArguments, so both must use this same
   * constant.
   */
  private static final String KEY_ITEM_ID = "ITEM_ID";

  private SimilarWorksViewModel viewModel;
  private SimilarWorksAdapter adapter;
  private RecyclerView recyclerView;
  private RefreshFrameLayout refreshLayout;
  private StatusLayout statusLayout;
  /**
   * Stays 0 when the intent carries no id extra.
   */
  private long itemId;
  /**
   * Page number the next load will ask for; it is 1 right after request and grows by one per
   * successful result.
   */
  private int pageIndex;

  public static void launch(Context context, long itemId) {
    ActivityRouter.from(context).to(SimilarWorksActivity.class).putExtra(KEY_ITEM_ID, itemId).start();
  }

  @Override
  protected void initArguments(@Nullable Intent intent) {
    super.initArguments(intent);
    // A missing extra falls back to 0, and that value is then sent to the view model as is.
    itemId = getIntent().getLongExtra(KEY_ITEM_ID, 0);
  }

  @Override
  protected void bindData(ViewModelProvider provider) {
    viewModel = provider.get(SimilarWorksViewModel.class);
    // Both a refresh and a load-more reach this one observer, so it resets the spinner and the
    // adapter's loading state whatever the outcome.
    viewModel.getResult().observe(this, new LiveDataObserver<SimilarWorksViewModel.SimilarWorksResult>() {
      @Override
      public void onResult(@NonNull SimilarWorksViewModel.SimilarWorksResult result) {
        adapter.finishLoading();
        if (refreshLayout.isRefreshing()) {
          refreshLayout.setRefreshing(false);
        }
        // Example: request sends page 1, and success raises pageIndex to 2, so the next
        // scroll-triggered load fetches page 2; a failure leaves it unchanged, so that page is
        // asked for again.
        if (result.state.success) {
          pageIndex++;
        } else if (result.state.error.code != 0) {
          ToastUtils.show(SimilarWorksActivity.this, result.state.error.message);
        }
        adapter.setHasMore(result.hasMore);
        // Raw List so a SortTitleModel can sit among the SimilarGoodsModel items.
        List resultData = result.items;
        // The section title goes right after the first (original) work
        if (resultData.size() > 0) {
          // Example: items [A, B, C] become [A, title, B, C]; with one item the title ends up
          // last, and with none nothing is inserted.
          resultData.add(1, new SortTitleModel(SortTitleModel.TitleType.SIMILAR.get()));
        }
        adapter.setItems(resultData);
        adapter.notifyDataSetChanged();

        // An empty list switches to status 2: a successful empty result shows the fixed "not
        // found" text, a failure shows the server message.
        if (adapter.getItemCount() == 0) {
          statusLayout.setStatus(2);
          if (result.state.success) {
            statusLayout.setErrorMessage("没有找到相似作品");
          } else {
            statusLayout.setErrorMessage(result.state.error.message);
          }
        } else {
          statusLayout.setStatus(1);
        }
      }
    });
  }

  @Override
  protected void initViews() {
    setContentView(R.layout.activity_similar_works);
    recyclerView = findViewById(cc.zenbefen.dongjia.shopcart.R.id.recyclerView);
    refreshLayout = findViewById(cc.zenbefen.dongjia.shopcart.R.id.refresh_layout);
    statusLayout = findViewById(cc.zenbefen.dongjia.shopcart.R.id.statusLayout);
  }

  @Override
  protected void initViewEvents() {
    statusLayout.setErrorClickListener(this::onErrorRetry);
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        request();
      }
    });
    // The adapter must exist before request runs at the end of this method, because request reads
    // and sets its loading flags.
    adapter = new SimilarWorksAdapter();
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.addOnScrollListener(new LoadMoreScrollListener(new LoadMoreScrollListener.OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        load();
      }
    }));

    // First page is fetched once the views are wired; this needs viewModel, which bindData sets,
    // to exist already.
    request();
  }

  /**
   * Retry from the error view sets status 3 and then reloads from page 1.
   */
  private void onErrorRetry(View view) {
    VdsAgent.lambdaOnClick(view);
    statusLayout.setStatus(3);
    request();
  }

  /**
   * Full reload: ignored while a refresh is pending, otherwise restarts at page 1.
   */
  public void request() {
    if (adapter.isRefreshing()) {
      return;
    }
    adapter.startRefreshing();
    adapter.updateLoadingState();
    // A pull gesture already shows the spinner; this covers the first load and retries started
    // from code.
    if (!refreshLayout.isRefreshing()) {
      refreshLayout.setRefreshing(true);
    }
    pageIndex = 1;
    viewModel.loadSimilarWorks(pageIndex, this.itemId);
  }

  /**
   * Fetches the page pageIndex points to, ignored while a load-more is pending.
   */
  public void load() {
    if (adapter.isLoadingMore()) {
      return;
    }
    adapter.startLoadingMore();
    adapter.updateLoadingState();
    this.viewModel.loadSimilarWorks(this.pageIndex, this.itemId);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, so returning from a detail page counts as a new page view.
    PageTracker.SimilarWorks.Events.trackItemId(Long.valueOf(this.itemId));
    PageTracker.SimilarWorks.Events.trackPageView(this);
  }

  /**
   * Row for one similar work; it keeps the bound model so a click opens the work now shown in the
   * row.
   */
  static class GoodsViewHolder extends RecyclerView.ViewHolder {
    private View spaceView;
    private ImageViewEx coverView;
    private TextView titleView;
    private TextView typeView;
    private TextView priceView;

    private SimilarGoodsModel model;

    public GoodsViewHolder(View itemView) {
      super(itemView);
      spaceView = itemView.findViewById(R.id.fl_space);
      coverView = itemView.findViewById(R.id.iv_works_cover);
      titleView = itemView.findViewById(R.id.tv_works_title);
      typeView = itemView.findViewById(R.id.tv_works_type);
      priceView = itemView.findViewById(R.id.tv_works_price);

      itemView.setOnClickListener(v -> onItemClick(itemView, v));
    }

    private void onItemClick(View itemView, View v) {
      VdsAgent.lambdaOnClick(v);
      // Uses the model from the latest bind, so a recycled holder reports and opens the item it
      // now displays.
      PageTracker.SimilarWorks.Events.trackItemClick(itemView.getContext(), this.model.getItemId());
      try {
        // The row's context is cast to Activity to open the item detail page for the bound id.
        Router.getInstance().itemDetail(this.model.getItemId()).navigate((Activity) itemView.getContext());
      } catch (Exception e) {
        // Navigation failures are ignored
      }
    }

    protected void bind(@NonNull SimilarGoodsModel model) {
      this.model = model;
      // The spacer is made visible on every bind, so a recycled row never keeps it hidden.
      spaceView.setVisibility(View.VISIBLE);
      VdsAgent.onSetViewVisibility(spaceView, View.VISIBLE);
      titleView.setText(model.getTitle());
      typeView.setText(WorksTypeHelper.getTypeText(model.getType(), null));
      // The price goes through a string resource with a currency prefix, not straight into the
      // text.
      priceView.setText(itemView.getResources().getString(R.string.text_prefix_rmb, model.getPrice()));
      coverView.setImageWithConfig(new ImageConfig.ImageConfigBuilder()
          .url(ImageUrlUtils.formatUrl(model.getCover()))
          .placeholder(R.drawable.ic_default_logo)
          .centerCrop().build());
    }
  }

  /**
   * Section header row; its inflated root view is the TextView itself.
   */
  static class TitleViewHolder extends RecyclerView.ViewHolder {
    private TextView titleView;

    public TitleViewHolder(View itemView) {
      super(itemView);
      titleView = (TextView) itemView;
    }

    public void bindTitle(@NonNull SortTitleModel model) {
      // Falls back to the app name when the type is neither recommend nor similar.
      int title = cc.zenbefen.dongjia.shopcart.R.string.app_name;
      if (model.getType().equals(SortTitleModel.TitleType.RECOMMEND.get())) {
        title = R.string.title_cart_recommend;
      } else if (model.getType().equals(SortTitleModel.TitleType.SIMILAR.get())) {
        title = R.string.text_similar_works_subtitle;
      }
      titleView.setText(itemView.getResources().getString(title));
    }
  }

  /**
   * Mixed-type adapter; the view type comes from the item's class and the holder type decides how
   * it binds.
   */
  private class SimilarWorksAdapter extends BaseRecyclerAdapter<Object, RecyclerView.ViewHolder> {
    public final static int TYPE_GOODS = 0x01;
    public final static int TYPE_TITLE = 0x02;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int type) {
      if (type == TYPE_GOODS) {
        return new GoodsViewHolder(layoutInflater.inflate(R.layout.item_similar_goods, viewGroup, false));
      } else if (type == TYPE_TITLE) {
        return new TitleViewHolder(layoutInflater.inflate(R.layout.item_shop_cart_sort_title, viewGroup, false));
      }
      // Not reached in practice, since getItemType returns only the two constants or throws.
      return null;
    }

    @Override
    public void onBindItemViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
      // Dispatch by holder class, which matches the type getItemType gave for that position.
      if (viewHolder instanceof GoodsViewHolder) {
        SimilarGoodsModel model = (SimilarGoodsModel) getItem(position);
        ((GoodsViewHolder) viewHolder).bind(model);
      } else if (viewHolder instanceof TitleViewHolder) {
        SortTitleModel model = (SortTitleModel) getItem(position);
        ((TitleViewHolder) viewHolder).bindTitle(model);
      }
    }

    @Override
    public int getItemType(int position) {
      Object object = getItem(position);
      if (object instanceof SimilarGoodsModel) {
        return TYPE_GOODS;
      }
      if (object instanceof SortTitleModel) {
        return TYPE_TITLE;
      }
      // Any item that is neither model class fails here rather than getting a blank row.
      throw new IllegalArgumentException("该参数未实现");
    }
  }
}
