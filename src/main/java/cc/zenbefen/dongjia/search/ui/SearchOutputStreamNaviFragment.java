/*
 * Builds and runs the search filter drawer. showFilters inflates one row per first-level filter,
 * with a tappable tag for each second-level filter. onClick keeps at most one tag selected per
 * group in selectedViews, and done passes the price range and the selections, as JSON, to the host
 * activity. The host must be a SearchOutputStreamActivity, since onAttach casts to it and both
 * button handlers call it. showFilters needs onCreateView to have run, because it uses the bound
 * container and the inflater made there.
 */
package cc.zenbefen.dongjia.search.ui;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.network.response.SearchItemFilterResponse;
import cc.zenbefen.dongjia.search.model.FilterTag;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索前流导航栏(分类过滤)
 */
public class SearchOutputStreamNaviFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.ll_container)
    LinearLayout ll_container;
    @Bind(R.id.et_price_1)
    EditText et_price_1;
    @Bind(R.id.et_price_2)
    EditText et_price_2;

    /**
     * Set in onAttach and cleared in onDetach; done, actionReset and the price toast all use it.
     */
    private SearchOutputStreamActivity activity;

    /**
     * Holds the list last passed to showFilters, even when the rows are not rebuilt;
     * buildFilterJson looks selections up in it by name.
     */
    private List<SearchItemFilterResponse.FirstLevelFilter> filters;

    // 已选中的标签，每个一级类目下为单选
    private Map<String, TextView> selectedViews = new HashMap<String, TextView>();
    private LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is recreated. It is first
        // detached from its old parent, because a View that already has a parent cannot be added
        // to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search_outputstream_navi, null);
            ButterKnife.bind(this, rootView);
            initInflater();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (SearchOutputStreamActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void initInflater() {
        inflater = LayoutInflater.from(activity);
    }

    public void showFilters(List<SearchItemFilterResponse.FirstLevelFilter> filters) {

        this.filters = filters;

        // 已创建过导航布局则不重复创建
        if (ll_container.getChildCount() > 0) {
            return;
        }

        if (StringUtils.isEmpty(filters)) {
            return;
        }

        if (filters != null) {
            for (SearchItemFilterResponse.FirstLevelFilter filter : filters) {
                // Inflated against ll_container without attaching, so the row gets the container's
                // layout params; it is added only after its tags are filled in.
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_filter_cell, ll_container, false);

                TextView tv_first_class = layout.findViewById(R.id.tv_first_class);
                FlexboxLayout secondLayout = layout.findViewById(R.id.flexBoxLayout);


                tv_first_class.setText(filter.name);

                List<SearchItemFilterResponse.SecondLevelFilter> filtersListData = filter.filtersListData;

                if (filtersListData != null) {
                    for (SearchItemFilterResponse.SecondLevelFilter f : filtersListData) {
                        TextView childView = (TextView) inflater.inflate(R.layout.layout_filter_tag, secondLayout, false);
                        childView.setText(f.name);
                        // Each tag carries its second-level filter plus the parent's field and
                        // name; onClick reads the group key from it and buildFilterJson reads the
                        // second-level filter back.
                        childView.setTag(new FilterTag(f, filter.field, filter.name));
                        childView.setOnClickListener(this);
                        secondLayout.addView(childView);
                    }
                }

                ll_container.addView(layout);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        FilterTag filterHolder = (FilterTag) v.getTag();
        // Toggle first, then clear the previous pick in the same group, so at most one tag is
        // selected per first-level filter. A selected tapped view becomes the group's entry, a
        // deselected one removes it.
        v.setSelected(!v.isSelected());

        // 单选模式
        TextView lastSelectedView = selectedViews.get(filterHolder.groupKey);
        // Example in one group: tapping A stores A. Tapping B then selects B, deselects A and
        // stores B in A's place. Tapping B again deselects it, finds B is the stored view so
        // clears nothing else, and removes the group.
        if (lastSelectedView != null && lastSelectedView != v) {
            lastSelectedView.setSelected(false);
        }
        if (v.isSelected()) {
            selectedViews.put(filterHolder.groupKey, (TextView) v);
        } else {
            selectedViews.remove(filterHolder.groupKey);
        }
    }

    @OnClick(R.id.tv_done)
    void done() {
        String price_1_value = et_price_1.getText().toString().trim().toString();
        String price_2_value = et_price_2.getText().toString().trim().toString();

        if (!isPriceRangeValid(price_1_value, price_2_value)) {
            return;
        }

        // Values StringUtils reports as null or empty are sent as null, so the activity gets no
        // bound for that end.
        price_1_value = StringUtils.isNullOrEmpty(price_1_value) ? null : price_1_value;
        price_2_value = StringUtils.isNullOrEmpty(price_2_value) ? null : price_2_value;

        activity.searchWithFilters(price_1_value, price_2_value, buildFilterJson());
        activity.refreshGoods();
        activity.closeFilterDrawer();
        activity.onFilterChanged();
    }

    private boolean isPriceRangeValid(String p1, String p2) {

        // The range is checked only when both ends are given; a single end passes without being
        // parsed. Example: "100" and "50" parse to 100.0 and 50.0, so d2 < d1, a toast is shown
        // and false returned; "abc" with "50" fails parsing and returns false with no toast.
        if (StringUtils.isNullOrEmpty(p1) || StringUtils.isNullOrEmpty(p2)) {
            return true;
        }

        double d1;
        double d2;
        try {
            d1 = Double.parseDouble(p1);
            d2 = Double.parseDouble(p2);
        } catch (NumberFormatException e) {
            return false;
        }

        if (d2 < d1) {
            Toast toast = Toast.makeText(activity, R.string.hint_filter_price, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            return false;
        }

        return true;

    }

    private String buildFilterJson() {
        List<SearchItemFilterResponse.FirstLevelFilter> firstLevelFilters = new ArrayList<>();

        // Each selected group becomes a copy of its first-level filter that holds only the chosen
        // second-level filter, so picks in two groups give a two-element array. Order follows
        // HashMap iteration, not screen order, and a key that matches no name in filters adds
        // nothing.
        for (Map.Entry<String, TextView> entry : selectedViews.entrySet()) {
            String f = entry.getKey();
            FilterTag holder = (FilterTag) entry.getValue().getTag();

            for (SearchItemFilterResponse.FirstLevelFilter firstLevel : filters) {
                if (f.equals(firstLevel.name)) {
                    SearchItemFilterResponse.FirstLevelFilter filter = new SearchItemFilterResponse.FirstLevelFilter();
                    filter.field = firstLevel.field;
                    filter.name = firstLevel.name;
                    List<SearchItemFilterResponse.SecondLevelFilter> listData = new ArrayList<>();
                    listData.add(holder.secondLevelFilter);
                    filter.filtersListData = listData;
                    firstLevelFilters.add(filter);
                    break;
                }
            }
        }

        // Returns null when no group is selected, so the search carries no filter JSON.
        return StringUtils.isEmpty(firstLevelFilters) ? null : new Gson().toJson(firstLevelFilters);
    }

    @OnClick(R.id.tv_reset)
    void actionReset() {
        clearSelection();
        activity.searchWithFilters(null, null, null);
        et_price_1.setText("");
        et_price_2.setText("");
        activity.onFilterChanged();
    }

    private void clearSelection() {
        // Every stored view is deselected before the map is emptied, so no tag stays highlighted.
        for (Map.Entry<String, TextView> entry : selectedViews.entrySet()) {
            TextView tv = entry.getValue();
            tv.setSelected(false);
        }

        selectedViews.clear();
    }

}
