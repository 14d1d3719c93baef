/*
 * Search input screen. It shows the query box, the saved search history and hot words as tappable
 * chips, and opens the results screen for a chosen query. onCreate registers the activity with
 * SearchBridge, binds views, loads history, prepares widgets, applies the intent extras and then
 * asks the presenter for hot words, which arrive in showHotWords. Typed searches, history chips
 * and hot-word chips all go through startSearchOutput, which opens the results page, records the
 * query in history and finishes this screen. The history is saved in onPause.
 */
package cc.zenbefen.dongjia.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.homepage.SearchContract;
import cc.zenbefen.dongjia.search.datamodel.HotWord;
import cc.zenbefen.dongjia.homepage.manager.SearchBridge;
import cc.zenbefen.dongjia.homepage.view.SearchClassificationActivity;
import cc.zenbefen.dongjia.search.model.SearchHistory;
import cc.zenbefen.dongjia.search.model.SearchHistoryStore;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 搜索输入页
 */

public class SearchInputStreamActivity extends BaseActivity implements TextWatcher, SearchContract.SearchView {
    @Bind(R.id.et_search)
    EditText etSearch; // 输入框
    @Bind(R.id.iv_deleteText)
    ImageView ivDeleteText;
    @Bind(R.id.rl_history)
    RelativeLayout rlHistory;

    @Bind(R.id.flexBoxLayout)
    FlexboxLayout flexBoxLayout; // 历史记录组件
    @Bind(R.id.rl_hot)
    View rlHot;
    @Bind(R.id.fbl_hot)
    FlexboxLayout mHotFlexBoxLayout; // 热门搜索词

    /**
     * Intent key for the hint text that is searched when the box is left empty.
     */
    public static final String EXTRA_SEARCH_DEFAULT = "search_default";
    /**
     * Intent key for the text to prefill. SearchOutputStreamActivity and
     * SearchOutputStreamMainFragment use the same string.
     */
    public static final String EXTRA_SEARCH_TEXT = "search_text";

    private SearchHistory searchHistory;
    private LayoutInflater inflater;

    private SearchContract.SearchPresenter presenter;


    @Override
    public void setPresenter(Object presenter) {
        // Casts the untyped presenter and routes it through bindPresenter so that it is also bound
        // to this activity's lifecycle.
        this.bindPresenter((SearchContract.SearchPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is registered before anything else so that SearchBridge can reach this
        // activity. onDestroy clears the registration again.
        SearchBridge.getInstance().setView(this);
        setContentView(R.layout.activity_search_inputstream);
        ButterKnife.bind(this);
        // The history store must exist before initViews, because initViews calls refreshHistory,
        // which reads it.
        initSearchHistory();
        initViews();
        // This runs after initViews, so the text watcher is already attached when the prefilled
        // text is set and the delete icon matches it.
        applyIntentExtras();

        // 加载热门搜索词
        presenter.loadHotWords();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is written out whenever the screen pauses, which includes the finish() in
        // startSearchOutput, so queries added there are kept.
        searchHistory.save();
    }

    @Override
    protected void onDestroy() {
        // The registration is cleared so SearchBridge does not keep pointing at a destroyed
        // activity.
        SearchBridge.getInstance().setView(null);
        super.onDestroy();
    }

    /**
     * 跳转去分类页面
     */
    @OnClick(R.id.btn_all)
    public void turnAllCategory() {
        ActivityRouter.from(this)
                .to(SearchClassificationActivity.class)
                .start();
    }

    private void applyIntentExtras() {
        String searchHint = getIntent().getStringExtra(EXTRA_SEARCH_DEFAULT);
        String searchInput = getIntent().getStringExtra(EXTRA_SEARCH_TEXT);
        // A missing extra becomes an empty string, so the hint is never null. search() relies on
        // that when it calls getHint().toString().
        etSearch.setHint(StringUtils.isEmpty(searchHint) ? "" : searchHint);
        etSearch.setText(StringUtils.isEmpty(searchInput) ? "" : searchInput);
        // The cursor goes to the end of the prefilled text. For example, with the text "abc" the
        // selection is at index 3, and with no text it is at 0.
        etSearch.setSelection(StringUtils.isEmpty(searchInput) ? 0 : searchInput.length());
    }

    private void initSearchHistory() {
        searchHistory = new SearchHistoryStore();
    }

    private void initViews() {
        inflater = LayoutInflater.from(this);
        etSearch.addTextChangedListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The search key on the soft keyboard and IME_NULL, which is sent by an enter key,
                // both run search(). Any other action is returned as unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_NULL) {
                    search();
                    handled = true;
                }
                return handled;
            }
        });
        etSearch.requestFocus();
        refreshHistory();

        // 隐藏热门搜索词
        rlHot.setVisibility(View.GONE);
        mHotFlexBoxLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.img_back)
    // BACK
    void cancel() {
        finish();
    }

    @OnClick(R.id.iv_delete)
    // 删除
    void deleteHistory() {
        // Empties the store and then redraws, which hides the history section because the list is
        // now empty.
        searchHistory.clear();
        refreshHistory();
    }

    @OnClick(R.id.tv_search)
    // 搜索
    void search() {
        String search = etSearch.getText().toString().trim();
        String searchDefault = etSearch.getHint().toString();
        // The trimmed input wins, and the hint is used only when the input is blank. For example,
        // input "  " with hint "tea" searches "tea". When both are empty, nothing happens.
        if (!StringUtils.isEmpty(search) || !StringUtils.isEmpty(searchDefault)) {
            startSearchOutput(StringUtils.isEmpty(search) ? searchDefault : search);
        }
    }

    @OnClick(R.id.iv_deleteText)
    // 输入框删除
    void deleteText() {
        etSearch.setText("");
    }

    private void startSearchOutput(String query) {
        ActivityRouter.from(this)
                .to(SearchOutputStreamActivity.class)
                .putExtra(EXTRA_SEARCH_TEXT, query)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .start();
        // The query is recorded after the launch, and this screen then finishes, so going back
        // from the results does not return here.
        searchHistory.add(query);
        finish();
    }

    private void refreshHistory() {
        List<String> historys = searchHistory.getAll();
        // The old chips are removed first, so repeated calls never duplicate entries.
        flexBoxLayout.removeAllViews();
        if (StringUtils.isNullOrEmpty(historys)) {
            rlHistory.setVisibility(View.GONE);
            flexBoxLayout.setVisibility(View.GONE);
            return;
        }
        rlHistory.setVisibility(View.VISIBLE);
        flexBoxLayout.setVisibility(View.VISIBLE);
        for (final String tag : historys) {
            // Each chip is inflated with the flexbox as its parent for layout parameters, but
            // attachToRoot is false, so it is added explicitly below.
            TextView textView = (TextView) inflater.inflate(R.layout.layout_search_tag, flexBoxLayout, false);
            textView.setText(tag);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the click to the GrowingIO agent before handling it.
                    VdsAgent.onClick(this, v);
                    etSearch.setText(tag);
                    etSearch.setSelection(tag.length());
                    // Tapping a chip fills the box with that entry and searches it at once, which
                    // also adds it to history again.
                    startSearchOutput(tag);
                }
            });
            flexBoxLayout.addView(textView);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The flag is true when the text is empty, and in that case the clear icon is hidden. The
        // icon is shown only while there is text.
        boolean showDelete = StringUtils.isNullOrEmpty(s);
        ivDeleteText.setVisibility(showDelete ? View.GONE : View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On each finger-down that reaches the activity itself, hideSoftware is called before the
        // default touch handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideSoftware();
        }
        return super.onTouchEvent(event);
    }

    public void bindPresenter(SearchContract.SearchPresenter presenter) {
        this.presenter = presenter;
        // Binds the presenter to this activity's lifecycle as soon as it is stored.
        this.presenter.bindLifecycle(this);
    }


    @Override
    public void showHotWords(List<HotWord> hotWords) {
        // Like refreshHistory, this clears the old chips and hides the whole section when the list
        // is null or empty.
        mHotFlexBoxLayout.removeAllViews();
        if (StringUtils.isNullOrEmpty(hotWords)) {
            rlHot.setVisibility(View.GONE);
            mHotFlexBoxLayout.setVisibility(View.GONE);
        } else {
            rlHot.setVisibility(View.VISIBLE);
            mHotFlexBoxLayout.setVisibility(View.VISIBLE);
            for (final HotWord hotWord : hotWords) {
                TextView textView = (TextView) inflater.inflate(R.layout.layout_search_tag, mHotFlexBoxLayout, false);
                textView.setText(hotWord.getWord());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        etSearch.setText(hotWord.getWord());
                        etSearch.setSelection(hotWord.getWord().length());
                        // Tapping a hot word behaves like a history chip: it fills the box and
                        // goes straight to results.
                        startSearchOutput(hotWord.getWord());
                    }
                });
                mHotFlexBoxLayout.addView(textView);
            }
        }
        // Requests a new layout pass for the hot-word section after its children and visibility
        // change.
        rlHot.requestLayout();
    }
}
