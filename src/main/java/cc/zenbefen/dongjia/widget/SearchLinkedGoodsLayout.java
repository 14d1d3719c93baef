/*
 * Search bar that is not itself editable: initAttributes inflates the bar and makes a click
 * anywhere on it open SearchLinkGoodsActivity, passing the last hint from setSearchHint and a
 * linked flag. setSearch clears the text and shows the model's placeholder as hint, setSearchHint
 * shows a hint, toggles the delete button and remembers the hint for the click, and
 * setDefaultSearchHint only changes the hint. Clicks and visibility changes are also reported to
 * the GrowingIO SDK through VdsAgent.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.model.Search;
import cc.zenbefen.dongjia.ui.activity.search.SearchLinkGoodsActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class SearchLinkedGoodsLayout extends FrameLayoutBase {
    public TextView searchText;
    private View deleteButton;
    private Search search;
    private String defaultHint;
    public static final String RECORD_KEY = "searchRecord";
    /**
     * Used as Intent extra names in the click handler, so the receiving activity must read the
     * same keys.
     */
    public static final String DEFAULT_KEY = "search_default";
    public static final String LINKED_KEY = "is_search_linked";

    public SearchLinkedGoodsLayout(Context context) {
        super(context);
    }

    public SearchLinkedGoodsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        // Inflating here fills searchText and deleteButton, which every setter below dereferences.
        inflate(getContext(), R.layout.widgets_search_layout, this);
        searchText = (TextView) findView(R.id.tv_search_text);
        deleteButton = findView(R.id.btn_delete_edit);
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO SDK before the activity is started.
                VdsAgent.onClick(this, v);
                Intent intent = new Intent(getContext(), SearchLinkGoodsActivity.class);
                // defaultHint is null until setSearchHint has been called.
                intent.putExtra(DEFAULT_KEY, defaultHint);
                intent.putExtra(LINKED_KEY, true);
                getContext().startActivity(intent);
            }
        });

    }

    public void setSearch(Search search) {
        this.search = search;
        // A null model leaves the current text and hint unchanged.
        if(this.search != null){
            searchText.setText("");
            // An empty placeholder keeps whatever hint was shown before.
            if(!StringUtils.isEmpty(this.search.placeholder))
                searchText.setHint(this.search.placeholder);
        }
    }

    public void setSearchHint(String text){
        searchText.setHint(text);
        // text must be non-null because isEmpty is called on it; an empty hint hides the delete
        // button and any other shows it.
        if(text.isEmpty()){
            this.deleteButton.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(this.deleteButton, GONE);
        }else {
            this.deleteButton.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this.deleteButton, VISIBLE);
        }
        defaultHint = text;
    }


    /**
     * Unlike setSearchHint this leaves defaultHint and the delete button alone, so a click still
     * sends the previous hint.
     */
    public void setDefaultSearchHint(String text){
        searchText.setHint(text);
    }
}
