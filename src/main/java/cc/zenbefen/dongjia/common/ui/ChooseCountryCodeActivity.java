/*
 * Shows a pull-to-refresh list of country dial codes and returns the row the user taps to the
 * caller. The view model supplies a stream of Resource lists and a Status stream. handleResponse
 * copies any non-null list into CountryAdapter and toasts errors, while showRefreshState drives
 * the refresh indicator. Both the first load in onCreate and each pull-down go through
 * requestNextPage. Tapping a row puts its CountryCodeBean into the result intent under "result"
 * and finishes the screen.
 */
package cc.zenbefen.dongjia.common.ui;

import androidx.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenbefen.dongjia.common.R;
import cc.zenbefen.dongjia.common.api.CountryCodeApi;
import cc.zenbefen.dongjia.common.widgets.DJRefreshLayout;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.data.vo.Resource;
import cc.zenbefen.dongjia.data.vo.Status;
import cc.zenbefen.dongjia.libmodule.base.BaseActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * Function:选择国家编码
 */
@Route(path = "/common/path/chooseCountryCode")
public class ChooseCountryCodeActivity extends BaseActivity {

    private DJRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Holds the rows shown; it must exist before any observer delivers data.
     */
    private CountryAdapter adapter;
    private ChooseCountryViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country_code);
        // Views and the adapter are set up before the view model is observed, because an observer
        // may call setCountries or touch refreshLayout as soon as it is registered, if LiveData
        // already holds a value.
        initToolbar();
        initRefresh();
        initListView();

        viewModel = new ViewModelProvider(this, new ChooseCountryViewModel.ViewModelFactory(CountryCodeApi.getInstance()))
            .get(ChooseCountryViewModel.class);
        viewModel.getCountryCodes().observe(this, this::handleResponse);
        // Observers are registered before the first request so that the loading and result states
        // it produces reach the UI.
        viewModel.getStatus().observe(this, this::showRefreshState);

        // request next page
        viewModel.requestNextPage();
    }

    void handleResponse(Resource<List<CountryCodeBean>> response) {
        // If a loading response already carries data, it is shown at once; setCountries skips a
        // null list, so the current rows stay.
        if (response.status == Status.LOADING) {
            setCountries(response.data);
        } else if (response.status == Status.ERROR) {
            String msg = response.message;
            // Errors without a message are silent, and the list keeps its earlier contents.
            if (msg != null) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (response.status == Status.SUCCESS) {
            setCountries(response.data);
        }
    }

    void showRefreshState(Status status) {
        // Any status other than LOADING, null included, ends the refresh animation.
        if (status == Status.LOADING) {
            refreshLayout.autoRefresh(true);
        } else {
            refreshLayout.refreshComplete();
        }
    }

    private void initRefresh() {
        refreshLayout = findViewById(R.id.refresh_layout);
        // REFRESH mode enables only pull-down, which is why the load-more callback below has no
        // body.
        refreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }

            // A pull-down asks for a new load; the view model ignores it while
            // repository.isLoading() is true, so repeated pulls during a load start nothing extra.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // request next page
                viewModel.requestNextPage();
            }
        });
    }

    /**
     * The adapter keeps a reference to the given list rather than a copy, and notifyDataSetChanged
     * is what makes the ListView redraw.
     */
    private void setCountries(List<CountryCodeBean> countryCodes) {
        if (countryCodes != null) {
            adapter.setCountries(countryCodes);
            adapter.notifyDataSetChanged();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.title);
        title.setText(R.string.title_activity_choose_country_code);
        View view = toolbar.findViewById(R.id.image_back);
        view.setVisibility(View.VISIBLE);
        // The back arrow is shown and closes the screen without setting a result.
        view.setOnClickListener(this::onBackClick);
    }

    void onBackClick(View view) {
        finish();
    }

    private void initListView() {
        listView = findViewById(R.id.list);
        adapter = new CountryAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCountrySelected(position);
            }
        });
    }

    /**
     * 返回
     */
    private void onCountrySelected(int position) {
        // The position comes from a ListView click, so it lies within getCount and the list is
        // non-null here.
        CountryCodeBean code = adapter.getCountryAt(position);
        Intent intent = new Intent();
        // For this putExtra overload to apply, CountryCodeBean must be Serializable or Parcelable;
        // the caller reads it from the result intent under the key "result".
        intent.putExtra("result", code);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static class CountryViewHolder {
        TextView localText;
        TextView codeText;

        public CountryViewHolder(View view) {
            localText = view.findViewById(R.id.tv_local);
            codeText = view.findViewById(R.id.tv_simplify);
        }

        public void bind(CountryAdapter adapter, int position, View convertView, ViewGroup parent) {
            CountryCodeBean code = adapter.getCountryAt(position);
            // With country "Japan" and local "日本" the label reads "Japan（日本）", using full-width
            // parentheses.
            localText.setText(code.getCountry() + "（" + code.getLocal() + "）");
            codeText.setText(code.getCode());
        }
    }

    public static class CountryAdapter extends BaseAdapter {

        private List<CountryCodeBean> countries;

        @Override
        public Object getItem(int position) {
            return getCountryAt(position);
        }

        public void setCountries(List<CountryCodeBean> countries) {
            this.countries = countries;
        }

        @Override
        public int getCount() {
            // A null list, as before the first result arrives, shows as zero rows, so getView and
            // getCountryAt are not asked for any position.
            return countries != null ? countries.size() : 0;
        }

        public CountryCodeBean getCountryAt(int position) {
            // Throws if called while countries is null or with a position outside the list.
            return countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id; ids are not stable across list replacements.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CountryViewHolder holder;
            // A fresh row is inflated and tagged with its holder; a recycled row reuses the holder
            // from its tag, so every row view must carry one.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_country_code,
                    parent, false);
                holder = new CountryViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CountryViewHolder) convertView.getTag();
            }
            holder.bind(this, position, convertView, parent);
            return convertView;
        }
    }
}
