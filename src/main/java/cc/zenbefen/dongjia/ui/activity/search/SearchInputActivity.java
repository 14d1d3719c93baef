/*
 * Collects a search term for goods or crafts and opens SearchResultActivity with a search record
 * built from it. onCreate wires the views first, and then loadIntentData fills the hint, the
 * prefilled text and the type from the launching intent, so the views it writes to must already
 * exist. The type starts as goods, can be switched in a two-entry popup, and is combined with the
 * text by SearchType.createSearch on submit. When the input is empty, the default hint text is
 * searched instead; if that is empty too, a toast is shown and nothing is launched.
 */
package cc.zenbefen.dongjia.ui.activity.search;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ClearButtonBinder;
import cc.zenbefen.dongjia.adapter.TextOptionAdapter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Search;
import cc.zenbefen.dongjia.model.SearchRecord;
import cc.zenbefen.dongjia.model.enums.SearchType;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.lib.util.ScreenUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 搜索输入
 */
public class SearchInputActivity extends BaseActivity {
    private TextView typeView;
    private EditText inputView;
    /**
     * Changed only through updateTypeLabel, so the label and this value stay in step.
     */
    private SearchType searchType = SearchType.GOODS;

    /**
     * The same key carries the incoming record and the outgoing one sent to SearchResultActivity,
     * which reads it back under this name.
     */
    public static final String EXTRA_SEARCH_RECORD = "searchRecord";

    public static final String EXTRA_SEARCH_DEFAULT = "search_default";

    /**
     * When true, the type button is hidden, so the type taken from the incoming record cannot be
     * changed.
     */
    public static final String EXTRA_IS_SEARCH_LINKED = "is_search_linked";

    private Search searchDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_input);
        initViews();
        // Must follow initViews, since it writes to inputView and typeView.
        loadIntentData();
    }

    private void loadIntentData() {
        searchDefault = (Search) getIntent().getSerializableExtra(EXTRA_SEARCH_DEFAULT);
        if (searchDefault != null) {
            if (!StringUtils.isEmpty(searchDefault._default)) {
                inputView.setHint(searchDefault._default);
            }
        }

        SearchRecord searchRecord = (SearchRecord) getIntent().getSerializableExtra(EXTRA_SEARCH_RECORD);
        if (searchRecord != null) {
            // A null or empty content is shown as an empty field.
            String content = StringUtils.isEmpty(searchRecord.content) ? "" : searchRecord.content;
            inputView.setText(content);
            // The record's int type is mapped back to the enum, which sets both the label and
            // searchType.
            updateTypeLabel(SearchType.valueOf(searchRecord.type));
        }
        if (getIntent().getBooleanExtra(EXTRA_IS_SEARCH_LINKED, false)) {
            findView(R.id.btn_change_type).setVisibility(View.GONE);
        }
    }

    public void initViews() {
        typeView = (TextView) findView(R.id.tv_type);
        initInput();
        findView(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO analytics agent before handling it; the same
                // pattern is used in every listener here.
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        findView(R.id.btn_change_type).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showTypePopup(v);
            }
        });
        findView(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                submitSearch();
            }
        });
    }

    private void initInput() {
        inputView = (EditText) findView(R.id.edit_input_search);
        ClearButtonBinder.bind(findView(R.id.btn_delete_edit), inputView);
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    inputView.setSelection(inputView.getText().toString().length());
                }
            }
        });
    }

    private void submitSearch() {
        String text = inputView.getText().toString();
        // Example: with empty input and a default of "abc", the search runs for "abc". With no
        // default, or an empty one, text stays empty and the toast below fires.
        if (StringUtils.isEmpty(text) && searchDefault != null && !StringUtils.isEmpty(searchDefault._default)) {
            text = searchDefault._default;
        }

        if (StringUtils.isEmpty(text)) {
            showToast(R.string.toast_search_condition_empty);
            return;
        }

        Intent data = new Intent(SearchInputActivity.this, SearchResultActivity.class);
        // createSearch pairs the text with the currently selected type.
        data.putExtra(EXTRA_SEARCH_RECORD, searchType.createSearch(text));
        // With CLEAR_TOP, an existing SearchResultActivity in the task is reused and the screens
        // above it are closed, so going back and forth between input and results does not stack
        // result screens.
        data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(data);

        // Finishing keeps the back button from returning to this input screen.
        finish();
    }

    private void updateTypeLabel(SearchType type) {
        searchType = type;
        // Any type other than GOODS shows the crafts label.
        if (searchType == SearchType.GOODS) {
            typeView.setText(getString(R.string.text_search_goods));
        } else {
            typeView.setText(getString(R.string.text_search_crafts));
        }
    }

    private void showTypePopup(View v) {
        final ListPopupWindow popupWindow = new ListPopupWindow(SearchInputActivity.this);
        TextOptionAdapter textOptionAdapter = new TextOptionAdapter(SearchInputActivity.this);
        textOptionAdapter.setItems(new String[] {
                getString(R.string.text_search_goods),
                getString(R.string.text_search_crafts)
        });

        // Measure one item so the popup is as wide as its content
        View listItem = textOptionAdapter.getView(0, null, null);
        // Under UNSPECIFIED the item takes its natural size; the screen dimensions are only hints
        // in that mode.
        listItem.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenWidth(),
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(ScreenUtil.getScreenHeight(), View.MeasureSpec.UNSPECIFIED));
        popupWindow.setWidth(listItem.getMeasuredWidth());
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Position 0 matches the goods entry set above, and any other position matches
                // crafts.
                if (position == 0) {
                    updateTypeLabel(SearchType.GOODS);
                } else {
                    updateTypeLabel(SearchType.CRAFTS);
                }
                popupWindow.dismiss();
            }
        });
        // A modal popup receives all touch and key input while it is shown.
        popupWindow.setModal(true);
        popupWindow.setAnchorView(findView(R.id.titleLayout));
        popupWindow.setAdapter(textOptionAdapter);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_popup_window_bg));
        popupWindow.setHorizontalOffset((int) getResources().getDimension(R.dimen.dp_32));
        popupWindow.setVerticalOffset((int) getResources().getDimension(R.dimen.dp_2));
        popupWindow.show();
        // The list view exists only after show(), so the divider and scrollbar settings must come
        // after it.
        popupWindow.getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.divider_list)));
        popupWindow.getListView().setDividerHeight(1);
        popupWindow.getListView().setVerticalScrollBarEnabled(false);
    }
}
