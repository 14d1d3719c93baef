/*
 * Runs the search input screen. It reads an initial query and two tab indices from the intent and
 * builds the history, hot-word, suggestion and ranking sections, each hidden until its observer
 * receives data. Typing asks the view model for suggestions, which arrive through the link-word
 * observer. Submitting, or tapping any word, ends in one of two places: openResult, which records
 * history, opens the result screen with the stored tab indices and finishes, or a router link from
 * a hot word or the default jump. The fields searchText, firstTabIndex and secondTabIndex carry
 * intent data through to that navigation.
 */
package cc.zenbefen.dongjia.search.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.zenbefen.dongjia.basenew.BaseActivityX;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.KeyboardUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.rose.EventTracker;
import cc.zenbefen.dongjia.search.R;
import cc.zenbefen.dongjia.search.datamodel.HotWord;
import cc.zenbefen.dongjia.search.datamodel.HotWordsResult;
import cc.zenbefen.dongjia.search.datamodel.LinkWord;
import cc.zenbefen.dongjia.search.datamodel.RankPageItemModel;
import cc.zenbefen.dongjia.search.utils.ItemClickListener;
import cc.zenbefen.dongjia.search.utils.SearchHistoryManager;
import cc.zenbefen.dongjia.search.view.adapter.RankPagerAdapter;
import cc.zenbefen.dongjia.search.view.adapter.SearchInputAdapter;
import cc.zenbefen.dongjia.search.view.adapter.SearchLinkWordAdapter;
import cc.zenbefen.dongjia.search.view.adapter.SearchWordAdapter;
import cc.zenbefen.dongjia.search.viewmodel.SearchViewModel;
import cc.zenbefen.dongjia.search.widgets.CollapseLayoutManager;
import cc.zenbefen.dongjia.search.widgets.SearchTopScrollView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "dj://app/search/inputNew")
public class SearchInputNewActivity extends BaseActivityX {

    /**
     * Intent extra keys for the tab indices. This screen never uses them for its own layout;
     * openResult only hands them on to the result screen.
     */
    private static final String KEY_FIRST_TAB_INDEX = "firstTabIndex";
    private static final String KEY_SECOND_TAB_INDEX = "secondTabIndex";

    private EditText searchInput;
    private View clearButton;
    private TextView historyTitle;
    private RecyclerView historyList;
    private View clearHistoryButton;
    private TextView hotTitle;

    private RecyclerView hotList;
    private SearchTopScrollView scrollView;
    private RecyclerView linkWordsList;
    private ViewPager viewPager;

    private SearchViewModel viewModel;
    private SearchWordAdapter historyAdapter;
    private SearchInputAdapter hotAdapter;
    private SearchLinkWordAdapter linkWordsAdapter;
    private RankPagerAdapter pagerAdapter;

    /**
     * Initial query from the "text" extra. It is null when the extra is absent, in which case the
     * input starts empty and no cursor position is set.
     */
    private String searchText;
    /**
     * Both indices default to 0 when the extra is missing or the intent is null.
     */
    private int firstTabIndex;
    private int secondTabIndex;

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back to this screen from another one sends another
        // view event.
        EventTracker.setPageId("search.words");
        EventTracker.create().setPageName("view")
                .addProperty("search_type", "planB")
                .send();
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        super.readIntentExtras(intent);
        // With a null intent the fields keep their defaults: searchText null and both indices 0.
        if (intent != null) {
            searchText = intent.getStringExtra("text");
            firstTabIndex = intent.getIntExtra(KEY_FIRST_TAB_INDEX, 0);
            secondTabIndex = intent.getIntExtra(KEY_SECOND_TAB_INDEX, 0);
        }
    }

    @Override
    protected void observeViewModel(ViewModelProvider provider) {
        viewModel = provider.get(SearchViewModel.class);
        viewModel.rankPages.observe(this, rankObserver);
        // Each LinkWord is reduced to its keyword string, and the adapter gets a fresh list on
        // every change. An empty or null list hides the suggestion list instead of clearing the
        // adapter.
        viewModel.getLinkWords().observe(this, new Observer<List<LinkWord>>() {
            @Override
            public void onChanged(@Nullable List<LinkWord> list) {
                if (EmptyUtils.hasItems(list)) {
                    List<String> keywords = new ArrayList<>();
                    for (LinkWord linkWord : list) {
                        keywords.add(linkWord.getKeyword());
                    }
                    linkWordsAdapter.setWords(keywords);
                    linkWordsAdapter.notifyDataSetChanged();
                    linkWordsList.setVisibility(View.VISIBLE);
                } else {
                    linkWordsList.setVisibility(View.GONE);
                }
            }
        });
        // Only a successful hot-words response refreshes the hint, so the hint shows the default
        // keyword that submitSearch falls back to on empty input.
        viewModel.getHotWordsResult().observe(this, new Observer<Result2<HotWordsResult>>() {
            @Override
            public void onChanged(@Nullable Result2<HotWordsResult> result) {
                if (result.success) {
                    updateHint();
                }
            }
        });
        // An empty list only hides the section and leaves the adapter's old words in place. The
        // adapter is refreshed only when there is something to show.
        viewModel.getHotWords().observe(this, new Observer<List<HotWord>>() {
            @Override
            public void onChanged(@Nullable List<HotWord> list) {
                if (list.isEmpty()) {
                    hotList.setVisibility(View.GONE);
                    hotTitle.setVisibility(View.GONE);
                } else {
                    hotList.setVisibility(View.VISIBLE);
                    hotTitle.setVisibility(View.VISIBLE);
                    hotAdapter.setWords(list);
                    hotAdapter.notifyDataSetChanged();
                }
            }
        });
        // History uses the same show-or-hide pattern. The clear-history button is visible exactly
        // when there is at least one stored entry.
        SearchHistoryManager.getInstance().getHistoryLiveData().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(@Nullable List<String> list) {
                if (list.isEmpty()) {
                    historyList.setVisibility(View.GONE);
                    historyTitle.setVisibility(View.GONE);
                    clearHistoryButton.setVisibility(View.GONE);
                } else {
                    historyList.setVisibility(View.VISIBLE);
                    historyTitle.setVisibility(View.VISIBLE);
                    clearHistoryButton.setVisibility(View.VISIBLE);
                    historyAdapter.setWords(list);
                    historyAdapter.notifyDataSetChanged();
                }
            }
        });
        // Loading starts only after every observer above is registered. Rank pages, hot words and
        // stored history each feed one of those observers.
        viewModel.requestRankPages();
        viewModel.requestHotWords();
        SearchHistoryManager.getInstance().refresh();
    }

    @Override
    protected void initViews() {
        // The layout is inflated here, so every findViewById lookup, including the ones in
        // bindListeners, depends on initViews having run.
        setContentView(R.layout.search_activity_search_input_new);
        linkWordsList = findViewById(R.id.rl_search_link_words);
        searchInput = findViewById(R.id.et_search_input);
        historyTitle = findViewById(R.id.tv_history);
        historyList = findViewById(R.id.rl_history);
        clearHistoryButton = findViewById(R.id.btn_clear_history);
        hotTitle = findViewById(R.id.tv_hot);
        hotList = findViewById(R.id.rl_hot);
        clearButton = findViewById(R.id.btn_toolbar_clear);
        scrollView = findViewById(R.id.scrollview);

        // The hot and history sections start hidden and become visible only when their observers
        // receive non-empty lists.
        hotList.setVisibility(View.GONE);
        hotTitle.setVisibility(View.GONE);

        historyList.setVisibility(View.GONE);
        historyTitle.setVisibility(View.GONE);
        clearHistoryButton.setVisibility(View.GONE);
        historyAdapter = new SearchWordAdapter();
        historyList.setAdapter(historyAdapter);

        hotAdapter = new SearchInputAdapter();
        hotList.setAdapter(hotAdapter);

        // History is limited to two lines. onHistoryMoreClick later sets this same manager's limit
        // to 0 and hides the "more" cell.
        collapseLayoutManager = new CollapseLayoutManager();
        collapseLayoutManager.setMaxLines(2);
        historyList.setLayoutManager(collapseLayoutManager);
        historyList.addItemDecoration(createItemDecoration());

        // Hot words are laid out in rows that wrap, so each word takes only its own width.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
        hotList.setLayoutManager(layoutManager);
        hotList.addItemDecoration(createItemDecoration());

        linkWordsAdapter = new SearchLinkWordAdapter();
        linkWordsList.setAdapter(linkWordsAdapter);

        LinearLayoutManager linkManager = new LinearLayoutManager(this);
        linkManager.setOrientation(LinearLayoutManager.VERTICAL);
        linkWordsList.setLayoutManager(linkManager);

        searchInput.setText(searchText);
        // Only the keyboard's search action submits and is consumed by returning true. Any other
        // action returns false and keeps its default handling.
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // This sets the clear button's first state from the initial text. After that, the text
        // watcher in bindListeners keeps it in step with the input.
        if (EmptyUtils.isNotEmpty(searchText)) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }

        viewPager = findViewById(R.id.vp_list_top);
        // Pages are spaced 10dp apart.
        viewPager.setPageMargin(DensityUtils.dp2px(10.0f));

        // With this behaviour only the currently shown rank page's fragment is resumed; the others
        // stay at a lower lifecycle state.
        pagerAdapter = new RankPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(pagerAdapter);

        // The same listener is attached to both the scroll view and the pager, so dragging either
        // one hides the keyboard.
        scrollView.setOnTouchListener(touchListener);
        viewPager.setOnTouchListener(touchListener);
    }

    @Override
    protected void bindListeners() {
        findViewById(R.id.btn_toolbar_cancel).setOnClickListener(this::onCancelClick);
        clearButton.setOnClickListener(this::onClearClick);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows for any non-empty text, including text set in code, and
                // hides when the input is emptied.
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }

                String keyword = s.toString();
                // Every edit with text triggers a new suggestion request. Emptying the field hides
                // the suggestions directly, without a request.
                if (keyword.length() == 0) {
                    linkWordsList.setVisibility(View.GONE);
                } else {
                    viewModel.searchLinkWords(keyword);
                }
            }
        });
        // Tapping a suggestion puts it in the input with the cursor at the end, hides the list,
        // then opens results for it. openResult finishes this screen.
        linkWordsAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
                SearchLinkWordAdapter wordAdapter = (SearchLinkWordAdapter) adapter;
                String keywords = wordAdapter.getWord(position);
                searchText = keywords;
                searchInput.setText(keywords);
                if (keywords != null) {
                    searchInput.setSelection(keywords.length());
                }
                linkWordsList.setVisibility(View.GONE);
                openResult(keywords);
            }
        });
        historyAdapter.setWordClickListener(this::onHistoryItemClick);
        historyAdapter.setCollapseClickListener(this::onHistoryMoreClick);
        hotAdapter.setItemClickListener(this::onHotItemClick);
        // This handler is static because it touches only the history singleton; the list then
        // updates through the history observer.
        clearHistoryButton.setOnClickListener(SearchInputNewActivity::onClearHistoryClick);

        // Places the cursor after any initial text so typing continues at the end of it.
        if (searchText != null) {
            searchInput.setSelection(searchText.length());
        }
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void onClearClick(View view) {
        searchInput.setText("");
    }

    /**
     * If the tapped entry matches a hot word whose link resolves, the app navigates there and
     * returns early. It then skips tracking and history, and this screen stays open. Otherwise the
     * click is tracked and results open.
     */
    private void onHistoryItemClick(SearchWordAdapter adapter, SearchWordAdapter.WordViewHolder holder, int position) {
        String keywords = adapter.getWord(position);
        HotWord hotWord = viewModel.findHotWord(keywords);
        if (hotWord != null) {
            Router router = Router.newInstance().forLink(hotWord.getJumpType(), hotWord.getJumpUrl());
            if (!router.isUnresolved()) {
                router.navigate(this);
                return;
            }
        }
        trackHistoryClick(keywords);
        openResult(keywords);
    }

    /**
     * Lifts the two-line limit and hides the tapped "more" cell so it is not shown again while
     * expanded.
     */
    private void onHistoryMoreClick(SearchWordAdapter adapter, SearchWordAdapter.CollapseViewHolder holder, int position) {
        collapseLayoutManager.setMaxLines(0);
        holder.itemView.setVisibility(View.GONE);
    }

    /**
     * Words the view model marks as jump words open their link through jump and are not tracked.
     * Any other word is tracked with its word type and opens results, which also finishes this
     * screen.
     */
    private void onHotItemClick(SearchInputAdapter adapter, SearchInputAdapter.SearchInputViewHolder holder, int position) {
        HotWord hotWord = adapter.getWord(position);
        if (viewModel.isJumpWord(hotWord)) {
            jump(hotWord.getJumpType(), hotWord.getJumpUrl());
        } else {
            String keywords = hotWord.getWord();
            trackHotClick(keywords, hotWord.getWordType());
            openResult(keywords);
        }
    }

    private static void onClearHistoryClick(View view) {
        SearchHistoryManager.getInstance().clearHistory();
    }

    /**
     * Each call builds a new decoration. Every item gets 5dp on each side and 7.5dp above and
     * below, so neighbours end up 10dp apart across and 15dp apart down.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = DensityUtils.dp2px(5.0f);
                outRect.right = DensityUtils.dp2px(5.0f);
                outRect.top = DensityUtils.dp2px(7.5f);
                outRect.bottom = DensityUtils.dp2px(7.5f);
            }
        };
    }

    /**
     * Empty input means the hint's default is used. With a default jump that link opens; otherwise
     * the default keyword is searched with isDefault true. Typed text that equals the default
     * keyword also takes the default jump when one exists. Example: input "" with default keyword
     * "x" and no default jump gives keywords "x" and isDefault true, which is tracked and then
     * opened.
     */
    private void submitSearch() {
        String keywords = searchInput.getText().toString();
        boolean isDefault = false;
        if (EmptyUtils.isEmpty(keywords)) {
            // An empty input falls back to the default keyword shown as hint
            isDefault = true;
            if (viewModel.hasDefaultJump()) {
                jump(viewModel.getDefaultJump().getType(), viewModel.getDefaultJump().getUrl());
                return;
            }
            keywords = viewModel.getDefaultKeyword();
        } else {
            if (keywords.equals(viewModel.getDefaultKeyword()) && viewModel.hasDefaultJump()) {
                jump(viewModel.getDefaultJump().getType(), viewModel.getDefaultJump().getUrl());
                return;
            }
        }

        // This is reached with empty keywords only when the input was empty and there is no
        // default keyword, so the toast is shown instead of searching.
        if (EmptyUtils.isEmpty(keywords)) {
            ToastUtils.show(this, R.string.search_text_empty);
            return;
        }

        // A keyword matching a hot word with a resolvable link navigates there and returns before
        // tracking. In that case no history entry is added and the screen stays open.
        HotWord hotWord = viewModel.findHotWord(keywords);
        if (hotWord != null) {
            Router router = Router.newInstance().forLink(hotWord.getJumpType(), hotWord.getJumpUrl());
            if (!router.isUnresolved()) {
                router.navigate(this);
                return;
            }
        }

        trackInputClick(isDefault, keywords);
        openResult(keywords);
    }

    /**
     * History is written before navigating, and empty keywords are not recorded.
     */
    private void openResult(String keywords) {
        if (!"".equals(keywords)) {
            SearchHistoryManager.getInstance().addHistory(keywords);
        }
        // NEW_TASK with CLEAR_TOP lets the result screen be reached through the router with these
        // flags, while finish removes this screen from the back stack.
        Router.newInstance().forSearchResult(keywords, firstTabIndex, secondTabIndex)
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigate(this);
        // Passing 0 for both animations turns off the transition between the screens.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Unlike the hot-word checks, this navigates without testing isUnresolved and does not finish
     * this screen.
     */
    public void jump(int type, String url) {
        Router.newInstance().forLink(type, url).navigate(this);
    }

    private void updateHint() {
        searchInput.setHint(viewModel.getDefaultKeyword());
    }

    /**
     * All three click events share the click page name and the search_type value. They differ by
     * the "postion" property: inputbox, history or hot.
     */
    private void trackInputClick(boolean isDefault, String keywords) {
        EventTracker.create().setPageName("click")
            .addProperty("bizpara", keywords)
            .addProperty("is_default", isDefault)
            .addProperty("postion", "inputbox")
            .addProperty("search_type", "planB")
            .send();
    }

    private void trackHistoryClick(String keywords) {
        EventTracker.create().setPageName("click")
            .addProperty("bizpara", keywords)
            .addProperty("postion", "history")
            .addProperty("search_type", "planB")
            .send();
    }

    private void trackHotClick(String keywords, int type) {
        EventTracker.create().setPageName("click")
            .addProperty("bizpara", keywords)
            .addProperty("postion", "hot")
            .addProperty("word_type", type)
            .addProperty("search_type", "planB")
            .send();
    }

    // Hides the soft keyboard while the user scrolls the content
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only move events hide the keyboard. Returning false leaves the touch unconsumed, so
            // scrolling and paging still work.
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    KeyboardUtils.hideKeyboard(SearchInputNewActivity.this);
                    break;
            }
            return false;
        }
    };

    /**
     * Created in initViews and changed later by onHistoryMoreClick. The history list keeps this
     * same instance as its layout manager.
     */
    CollapseLayoutManager collapseLayoutManager;
    /**
     * Initialised with the field so it already exists when observeViewModel registers it.
     * pagerAdapter must be set by initViews before the first list arrives.
     */
    private final Observer<List<RankPageItemModel>> rankObserver = new Observer<List<RankPageItemModel>>() {
        @Override
        public void onChanged(@Nullable List<RankPageItemModel> list) {
            // Each update replaces all page models and refreshes the whole pager.
            pagerAdapter.setPageModels(list);
            pagerAdapter.notifyDataSetChanged();
        }
    };
}
