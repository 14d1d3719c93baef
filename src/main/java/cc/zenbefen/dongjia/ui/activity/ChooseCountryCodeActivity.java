/*
 * Shows a country-code list fetched from the server. Tapping an entry stores it in
 * CountryCodeManager and closes the screen. onCreate binds the views, sets up the title bar,
 * adapter and click handling, then calls loadCountryCodes, which switches between loading, content
 * and error views around a single request. CountryAdapter renders rows through CountryViewHolder
 * and reuses each row's holder via the view tag.
 */
package cc.zenbefen.dongjia.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.BaseListAdapter;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;
import cc.zenbefen.dongjia.manager.CountryCodeManager;
import cc.zenbefen.dongjia.network.api.ApiCallback;
import cc.zenbefen.dongjia.network.api.ApiClient;
import cc.zenbefen.dongjia.network.response.UsersCodesResponse;
import cc.zenbefen.dongjia.widget.BaseViewHolder3;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 选择国家编码基本信息
 */
public class ChooseCountryCodeActivity extends BaseActivity {

    @Bind(R.id.titleLayout)
    TitleLayout titleLayout;
    @Bind(R.id.list)
    ListView list;

    /**
     * Created in onCreate before the request starts, so both the request callback and item clicks
     * can rely on it.
     */
    CountryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country_code);
        bindViews();

        titleLayout.setTitleColor(getResources().getColor(R.color.main_white)).setBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        adapter = new CountryAdapter(this);
        list.setAdapter(adapter);
        // The choice is handed on through CountryCodeManager.INSTANCE; no activity result is set
        // before finish.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                CountryCodeBean item = adapter.getItem(position);
                CountryCodeManager.INSTANCE.setCountryCode(item);
                finish();
            }
        });
        loadCountryCodes();
    }

    /**
     * Overrides a BaseActivity method. Each call shows the loading view, issues a fresh request,
     * and on success replaces the adapter's items.
     */
    @Override
    public void loadCountryCodes() {
        showLoadingView();
        new ApiClient(this).getCountryCodes().enqueue(new ApiCallback<UsersCodesResponse>() {
            @Override
            public void success(UsersCodesResponse response, Response rawResponse) {
                // A response the server marks unsuccessful is treated like a transport failure and
                // shows the error view.
                if (response.isSuccess()) {
                    adapter.setItems(response.getRes());
                    showContentView();
                } else {
                    showErrorView();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // super.failure runs ApiCallback's shared handling before the error view is shown.
                super.failure(error);
                showErrorView();
            }
        });
    }

    public static class CountryAdapter extends BaseListAdapter<CountryCodeBean> {

        public CountryAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // New rows get a fresh holder, while recycled rows read theirs back from the view's
            // tag. This relies on the holder being stored there when it is created.
            CountryViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_choose_country_code, parent, false);
                holder = new CountryViewHolder(convertView);
            } else {
                holder = (CountryViewHolder) convertView.getTag();
            }
            // Binding runs for both fresh and recycled rows, so a reused row always shows the
            // current position's item.
            holder.bind(this, position, convertView, parent);
            return convertView;
        }
    }

    public static class CountryViewHolder extends BaseViewHolder3 {

        TextView localText;
        TextView simplifyText;

        public CountryViewHolder(View convertView) {
            super(convertView);
            localText = convertView.findViewById(R.id.tv_local);
            simplifyText = convertView.findViewById(R.id.tv_simplify);
        }

        public void bind(CountryAdapter adapter, int position, View convertView, ViewGroup parent) {
            CountryCodeBean item = adapter.getItem(position);
            // The left label combines the country name and the local name as country（local） using
            // full-width parentheses; the right label shows the code.
            localText.setText(item.getCountry() + "（" + item.getLocal() + "）");
            simplifyText.setText(item.getCode());

        }
    }
}
