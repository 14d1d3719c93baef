/*
 * Lets the user pick one goods item, with keyword search and paged loading. KeywordSearchViewModel
 * holds the item list, and the activity asks it to search or load a page. The activity reacts to
 * two LiveData signals, one for a page with results and one for an empty page. Each signal
 * dismisses the loading dialog, refreshes the adapter and updates the LoadMoreHelper2 footer. The
 * id from the itemId extra is passed to every row when it is bound. Tapping a row returns that
 * row's id and cover as RESULT_OK.
 */
package cc.zenbefen.dongjia.user.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.datamodel.ItemBrief;
import cc.zenbefen.dongjia.user.settings.KeywordSearchViewModel;
import cc.zenbefen.dongjia.user.view.adapter.provider.GoodsSelectHolder;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;
import cc.zenbefen.dongjia.widgets.recyclerview.OnClickCallback;

public class ShopGoodsSearchActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ShopGoodsAdapter adapter;
    private View backButton;
    private EditText searchInput;
    private TextView searchButton;
    private View clearButton;

    private LoadMoreHelper2 loadMoreHelper;

    private KeywordSearchViewModel viewModel;

    /**
     * Id from the itemId extra, 0 when absent. Each row is bound against it.
     */
    public long selectedItemId;

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(KeywordSearchViewModel.class);
        // A page with results leaves paging open, so the next page can still load.
        viewModel.getNonEmptyResult().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                LoadingDialog.dismiss();
                adapter.notifyDataSetChanged();
                loadMoreHelper.finishLoad(false);
            }
        });


        viewModel.getEmptyResult().observe(this, new NonNullObserver<Boolean>() {
            @Override
            public void onValue(Boolean aBoolean) {
                LoadingDialog.dismiss();
                adapter.notifyDataSetChanged();
                // An empty page after earlier results ends paging. With no results at all, the
                // empty text set in initViews is shown instead.
                if (viewModel.getItems().size() > 0) {
                    loadMoreHelper.finishLoad(true);
                }else {
                    loadMoreHelper.showEmpty();
                }
            }
        });

    }

    @Override
    protected void initViews() {
        this.setContentView(R.layout.user_activity_shop_goods_search);
        // Read before the adapter is created, because bound rows use it.
        selectedItemId = this.getIntent().getLongExtra("itemId", 0);
        recyclerView = this.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShopGoodsAdapter();
        recyclerView.setAdapter(adapter);

        loadMoreHelper = LoadMoreHelper2.create(recyclerView, linearLayoutManager, adapter);
        loadMoreHelper.setEmptyText("搜不到您想要的商品");

        backButton = findViewById(R.id.btn_back);
        searchInput = findViewById(R.id.et_searchInput);
        searchButton = findViewById(R.id.tv_search);
        clearButton = findViewById(R.id.btn_clear);

        // An empty keyword is searched on open, so the list starts filled. viewModel is used here,
        // so it must already be set when initViews runs.
        LoadingDialog.show3(this);
        viewModel.search("");
    }

    @Override
    protected void initViewEvents() {
        loadMoreHelper.setOnPageLoadListener(new LoadMoreHelper2.OnPageLoadListener() {
            @Override
            public void onPageLoad(int page) {
                // Scrolling loads the next page without the loading dialog, whereas a retry shows
                // the dialog first.
                viewModel.loadPage();
            }
        });

        loadMoreHelper.setRetryListener(new OnClickCallback() {
            @Override
            public void onClick() {
                LoadingDialog.show3(ShopGoodsSearchActivity.this);
                viewModel.loadPage();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });

        searchInput.clearFocus();
        // The keyboard's search action runs the same search as the button. Returning false leaves
        // any other action unhandled here.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // INVISIBLE rather than GONE keeps the clear button's layout space when it is
                // hidden.
                if (editable != null && editable.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        clearButton.setOnClickListener(v->onClearClick(v));
    }

    private void onClearClick(View view) {
        searchInput.setText("");
        clearButton.setVisibility(View.INVISIBLE);
    }

    private void search() {
        // Each search shows the dialog and starts over from the typed keyword. The observers
        // dismiss the dialog when results arrive.
        LoadingDialog.show3(this);
        searchInput.clearFocus();
        viewModel.search(searchInput.getText().toString());
    }

    /**
     * Takes both the row count and the rows straight from the view model's item list, so
     * notifyDataSetChanged is enough after each load.
     */
    class ShopGoodsAdapter extends LoadMoreAdapter {
        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            // Routes the base callback to the typed overload below. The cast holds because
            // createItemViewHolder only makes GoodsSelectHolder rows.
            bindItem((GoodsSelectHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        public GoodsSelectHolder inflate2(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_shop_goods, parent, false);
            return new GoodsSelectHolder(view);
        }

        public void bindItem(GoodsSelectHolder holder, int position) {
            ItemBrief item = viewModel.getItems().get(position);
            holder.bind(item, selectedItemId);
            // The listener is set on every bind, so a recycled row reports the item it currently
            // shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("itemId", item.getId());
                    intent.putExtra("itemCover", item.getCover());
                    // The chosen id and cover go back to the caller, and the picker closes at
                    // once.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        }

        @Override
        public int getDataCount() {
            return viewModel.getItems().size();
        }
    }
}
