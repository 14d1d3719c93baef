/*
 * Shows seller order search results for a query text and search type taken from the launching
 * intent. onCreate puts both in the header, adds a SellerOrderListFragment flagged "from_search"
 * and asks it to search. Picking another type in the SearchOptionView updates searchType and
 * reruns the same search through refresh. Tapping the input or the delete button opens
 * OrderSearchInputActivity with the current type and either the current text or an empty one.
 * searchType and searchContent are the state that every search call reads.
 */
package cc.zenbefen.dongjia.ui.activity.order.ordermanager.ordersearch;

import android.animation.LayoutTransition;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.homepage.view.CategoryItemBinder;
import cc.zenbefen.dongjia.ordermanager.datamodel.ListOrderDetail;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.ui.activity.order.ordermanager.seller.orderlist.SellerOrderListFragment;
import cc.zenbefen.dongjia.ui.activity.search.OrderSearchInputActivity;
import cc.zenbefen.dongjia.ui.fragment.InputValueDialogFragment;
import cc.zenbefen.dongjia.widget.common.SearchOptionView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class OrderSearchResultActivity extends BaseActivity{
    @Bind(R.id.edit_input_search)
    TextView tvInputSearch;
    @Bind(R.id.tv_type)
    TextView tvType;
    private String searchContent;
    private int searchType;
    private String[] searchTypes;
    private Items items;
    private int resultCount;
    private SellerOrderListFragment orderListFragment;
    private CategoryItemBinder inputListener;
    private int pageNumber=1;
    private List<ListOrderDetail> orderDetails;
    private static final int PAGE_SIZE = 15;
    private int totalCount;
    private InputValueDialogFragment fragment;
    private SectionedList adapter;

    public OrderSearchResultActivity(){
        this.items = new Items();
        this.orderDetails = new ArrayList<>();
    }

    private static final int MAX_RESULT_COUNT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        // bindViews runs before the setters below, which write into tvInputSearch and tvType.
        this.bindViews();
        // setSearchType indexes into this array, so it must be loaded before the type extra is
        // applied.
        searchTypes = getResources().getStringArray(R.array.search_array_order);
        setSearchContent(getIntent().getStringExtra("RESULT_CONTENT"));
        // Defaults to index 0 when the extra is absent; an index outside searchTypes throws
        // ArrayIndexOutOfBoundsException in setSearchType.
        setSearchType(getIntent().getIntExtra("RESULT_INDEX", 0));

        addOrderListFragment();
        // orderListFragment is null until addOrderListFragment runs, so the first search has to
        // follow it.
        orderListFragment.search(searchType,searchContent);
    }

    private void addOrderListFragment(){
        orderListFragment = new SellerOrderListFragment();
        Bundle bundle = new Bundle();
        // The flag is put in the arguments before the fragment is added to the container.
        bundle.putBoolean("from_search",true);
        orderListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment,orderListFragment).commit();
    }


    private void setSearchContent(String content) {
        searchContent = content;
        // A missing query becomes "", so later search calls and the input screen always get a
        // non-null string.
        if (searchContent == null) {
            searchContent = "";
        }

        tvInputSearch.setText(searchContent);
    }

    private void setSearchType(int index) {
        // The label comes from the same index that is stored, for example index 1 shows
        // searchTypes[1].
        tvType.setText(searchTypes[index]);
        searchType = index;
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Reruns the search with whatever type and text are current, without resetting anything else.
     */
    public void refresh() {
        orderListFragment.search(searchType,searchContent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each tap resets the options and the selection listener, then toggles the panel: visible
     * becomes gone, anything else becomes visible. Choosing an option sets the type, refreshes the
     * results and hides the panel.
     */
    @OnClick(R.id.btn_change_type)
    public void changeSearchType() {
        final SearchOptionView optionView = (SearchOptionView) findView(R.id.show_selection);
        optionView.setOptions(searchTypes);
        optionView.setOnSelected(new SearchOptionView.OptionSelectedListener() {
            @Override
            public void onOptionSelected(int index) {
                setSearchType(index);
                refresh();
                optionView.setVisibility(View.GONE);
            }
        });

        // A fresh LayoutTransition is set on every tap so the panel's children animate as it
        // changes.
        optionView.setLayoutTransition(new LayoutTransition());
        if (findView(R.id.show_selection).getVisibility() == View.VISIBLE) {
            findView(R.id.show_selection).setVisibility(View.GONE);
        } else {
            findView(R.id.show_selection).setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_left)
    public void back() {
        finish();
    }

    @OnClick({R.id.btn_delete_edit,R.id.edit_input_search})
    public void editSearch(View view) {
        // The delete button reopens input with an empty query, while tapping the text field
        // carries the current query over; the type is passed in both cases.
        if (view.getId() == R.id.btn_delete_edit) {
            OrderSearchInputActivity.start(this, 1, searchType, "");
        } else {
            OrderSearchInputActivity.start(this, 1, searchType, searchContent);
        }
    }

}
