/*
 * Lets the user type a query for orders or refunds, pick a category from a string-array list, and
 * forward both to the matching result screen. onCreate reads the hint, the initial text, the
 * selected index and the search type from the launching intent, and start builds that intent. The
 * category list is loaded only for the two known types, and setSelectedIndex hides the category
 * button when there is no list. The chosen index and the typed text go on as RESULT_INDEX and
 * RESULT_CONTENT, and this screen finishes once the result screen is launched.
 */
package cc.zenbefen.dongjia.ui.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.Utils.ClearButtonBinder;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Search;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.ordersearch.OrderSearchResultActivity;
import cc.zenbefen.dongjia.ui.activity.shop.RefundAndServiceActivity;
import cc.zenbefen.dongjia.widget.common.SearchOptionView;

public class OrderSearchInputActivity extends BaseActivity {
    /**
     * The search type selects both the option list loaded in onCreate and the result activity that
     * search opens; any other value leaves typeOptions null and makes search do nothing.
     */
    public static final int SEARCH_TYPE_ORDER = 1;
    public static final int SEARCH_TYPE_REFUND = 2;

    /**
     * These three keys are read in onCreate and written by start.
     */
    public static final String EXTRA_SEARCH_TYPE = "SEARCH_TYPE";
    public static final String EXTRA_INDEX = "INDEX";
    public static final String EXTRA_CONTENT = "CONTENT";

    public static final String EXTRA_SEARCH_DEFAULT = "search_default";

    /**
     * These keys go on the intent for the result screen.
     */
    public static final String EXTRA_RESULT_INDEX = "RESULT_INDEX";
    public static final String EXTRA_RESULT_CONTENT = "RESULT_CONTENT";

    @Bind(R.id.edit_input_search)
    EditText searchInputEdt;
    @Bind(R.id.tv_type)
    TextView tvType;

    @Bind(R.id.btn_change_type)
    View btnChangeType;

    /**
     * Null unless searchType is one of the two known types; setSelectedIndex uses that to decide
     * whether the category button is shown.
     */
    String[] typeOptions;

    int searchType;

    /**
     * Index into typeOptions, forwarded to the result screen as RESULT_INDEX.
     */
    int selectedIndex;

    private Search searchDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_input);
        // Views must be bound before initEditView and the hint and text steps below use
        // searchInputEdt.
        bindViews();

        initEditView();

        searchDefault = (Search) getIntent().getSerializableExtra(EXTRA_SEARCH_DEFAULT);
        if (searchDefault != null) {
            // A hint is set only when the default has non-empty text; otherwise the layout's own
            // hint stays.
            if (!StringUtils.isEmpty(searchDefault._default)) {
                searchInputEdt.setHint(searchDefault._default);
            }
        }

        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        if (!StringUtils.isEmpty(content)) {
            searchInputEdt.setText(content);
        }

        // When the extras are absent, the index is 0 and the type is order search.
        selectedIndex = getIntent().getIntExtra(EXTRA_INDEX, 0);
        searchType = getIntent().getIntExtra(EXTRA_SEARCH_TYPE, SEARCH_TYPE_ORDER);
        // Both types load the same option array.
        if (searchType == SEARCH_TYPE_ORDER || searchType == SEARCH_TYPE_REFUND) {
            typeOptions = getResources().getStringArray(R.array.search_array_order);
        }
        // This also runs when typeOptions is null, which hides the button instead of indexing the
        // array. Otherwise the index is not range-checked and must be below the array length.
        setSelectedIndex(selectedIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes reach the activity here, and a press hides the
        // option list.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            findViewById(R.id.show_selection).setVisibility(View.GONE);
        }
        return super.onTouchEvent(event);
    }

    private void initEditView() {
        ClearButtonBinder.bind(findView(R.id.btn_delete_edit), searchInputEdt);
        searchInputEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Moves the cursor to the end of any prefilled text when the field gains
                    // focus.
                    searchInputEdt.setSelection(searchInputEdt.getText().toString().length());
                }
            }
        });
    }

    @OnClick(R.id.btn_left)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_change_type)
    public void changeSearchType() {
        // The options and the listener are set again on every click, replacing the earlier
        // listener.
        final SearchOptionView optionView = (SearchOptionView) findView(R.id.show_selection);
        optionView.setOptions(typeOptions);

        optionView.setOnSelected(new SearchOptionView.OptionSelectedListener() {
            @Override
            public void onOptionSelected(int index) {
                setSelectedIndex(index);
                optionView.setVisibility(View.GONE);
            }
        });

        // Toggles the list, so a second click on the button closes it.
        if (findView(R.id.show_selection).getVisibility() == View.VISIBLE) {
            findView(R.id.show_selection).setVisibility(View.GONE);
        } else {
            findView(R.id.show_selection).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_search)
    public void search() {
        // There is no emptiness check, so an empty string is forwarded as the content.
        String input = searchInputEdt.getText().toString();

        if (searchType == SEARCH_TYPE_ORDER) {
            // NEW_TASK with CLEAR_TOP brings an existing result activity in the task forward and
            // closes everything above it; this input screen then finishes.
            ActivityRouter.with(this)
                    .putExtra(EXTRA_RESULT_INDEX, selectedIndex)
                    .putExtra(EXTRA_RESULT_CONTENT, input)
                    .target(OrderSearchResultActivity.class)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .start();
            finish();
        } else if (searchType == SEARCH_TYPE_REFUND) {
            ActivityRouter.with(this)
                    .putExtra(EXTRA_RESULT_INDEX, selectedIndex)
                    .putExtra(EXTRA_RESULT_CONTENT, input)
                    .target(RefundAndServiceActivity.class)
                    .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .start();
            finish();
        }
    }


    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        // With no option list the button is hidden, and the stored index goes on to the result
        // screen unused.
        if (typeOptions == null) {
            btnChangeType.setVisibility(View.GONE);
        } else {
            btnChangeType.setVisibility(View.VISIBLE);
            tvType.setText(typeOptions[index]);
        }
    }

    /**
     * Launches this screen with the type, index and prefilled text that onCreate reads back. No
     * search_default extra is set, so the layout's hint stays.
     */
    public static void start(Activity activity, int searchType, int index, String finalContent) {
        ActivityRouter.with(activity)
                .target(OrderSearchInputActivity.class)
                .putExtra(EXTRA_SEARCH_TYPE, searchType)
                .putExtra(EXTRA_INDEX, index)
                .putExtra(EXTRA_CONTENT, finalContent)
                .start();
    }
}
