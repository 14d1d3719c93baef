/*
 * A clickable search box that shows a default hint and opens SearchInputStreamActivity when
 * tapped. On attach it registers itself as the SearchBridge singleton's view and pulls the
 * bridge's current default word; on detach it clears that registration. The default word supplies
 * both the hint text and the "search_default" extra sent to the search page.
 */
package cc.zenbefen.dongjia.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.ActivityRouter;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.homepage.SearchContract;
import cc.zenbefen.dongjia.homepage.model.OrderPagePresenter;
import cc.zenbefen.dongjia.homepage.manager.SearchBridge;
import cc.zenbefen.dongjia.log.event.LogHub;
import cc.zenbefen.dongjia.search.datamodel.HotWord;
import cc.zenbefen.dongjia.search.ui.SearchInputStreamActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 搜索框
 */
public class SearchLayout extends FrameLayoutBase implements SearchContract.SearchView {

    public TextView searchText;

    /**
     * Last non-null default word; while it is null, a click sends an empty string.
     */
    private OrderPagePresenter searchDefaultWord;

    public SearchLayout(Context context) {
        super(context);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initAttributes(AttributeSet attrs) {
        super.initAttributes(attrs);
        inflate(getContext(), R.layout.widgets_search_layout, this);
        searchText = (TextView) findView(R.id.tv_search_text);
        // The listener is set on the whole layout, so a tap anywhere in the box opens the search
        // page.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Falls back to "" when there is no default word or it has no word value.
                String text = searchDefaultWord != null && searchDefaultWord.getDefaultWord() != null ? searchDefaultWord.getDefaultWord() : "";
                LogHub.Search.EventTracker.onSearchClick(v.getContext());
                ActivityRouter.with(getContext())
                        .target(SearchInputStreamActivity.class)
                        .putExtra("search_default",text)
                        .start();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SearchBridge.getInstance().setView(this);
        setSearchDefaultWord(SearchBridge.getInstance().getSearchDefaultWord());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before the superclass detaches, so the bridge is not left holding this
        // view.
        SearchBridge.getInstance().setView((SearchContract.SearchView) null);
        super.onDetachedFromWindow();
    }

    /**
     * A null word is ignored and the previous one kept. The text is cleared so the hint is
     * visible, and an empty hint leaves the previous hint in place.
     */
    public void setSearchDefaultWord(OrderPagePresenter word) {
        if (word != null){
            searchDefaultWord =  word;
            if (searchText != null){
                searchText.setText("");
                if (!StringUtils.isEmpty(searchDefaultWord.getHint())){
                    searchText.setHint(searchDefaultWord.getHint());
                    searchText.setHintTextColor(Color.parseColor("#999999"));
                }
            }
        }
    }


    /**
     * Presenters are not used by this view; the Object overload below only casts and forwards
     * here.
     */
    @Override
    public void setPresenter(SearchContract.SearchPresenter searchPresenter) {
    }

    /**
     * SearchBridge 记的默认词是一个字符串：既作提示，也作点击时带去搜索页的词。
     */
    public void setSearchDefaultWord(String word) {
        setSearchDefaultWord(word == null ? null : new OrderPagePresenter(word, word));
    }

    @Override
    public void setPresenter(Object presenter) {
        // An object that is not a SearchPresenter makes this cast throw ClassCastException.
        setPresenter((SearchContract.SearchPresenter) presenter);
    }

    /**
     * Hot words are not shown by this view.
     */
    @Override
    public void showHotWords(List<HotWord> hotWords) {
    }
}
