/*
 * Lets the user pick a logistics company from a list fetched over the network and hands the choice
 * back to the calling activity. onCreate wires the title bar and the list, then calls
 * loadLogistics, whose Retrofit callback fills the adapter. Tapping a row returns its Logistics
 * object with RESULT_OK and finishes. Pressing the title bar's back button finishes without
 * setting a result. The private adapter draws each entry's name and a logo loaded with Glide.
 */
package cc.zenbefen.dongjia.ui.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.adapter.BaseListAdapter;
import cc.zenbefen.dongjia.app.AppConfig;
import cc.zenbefen.dongjia.model.Logistics;
import cc.zenbefen.dongjia.network.LogisticsApi;
import cc.zenbefen.dongjia.network.response.LogisticsResponse;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;
import cc.zenbefen.dongjia.widget.BaseViewHolder3;
import cc.zenbefen.dongjia.widget.common.TitleLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ExpressCompanySelectActivity extends BaseActivity {

    /**
     * Key under which the chosen Logistics is returned; the caller must read the result extra with
     * this same key.
     */
    public static final String EXTRA_LOGISTICS = "logistics";

    ListView listView;
    ExpressCompanyAdapter adapter;

    TitleLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_company_select);

        listView = (ListView) findView(R.id.list);

        titleLayout = (TitleLayout) findView(R.id.titleLayout);
        titleLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        // The adapter starts empty, so the list shows no rows until loadLogistics succeeds.
        adapter = new ExpressCompanyAdapter(this);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Logistics logistics = adapter.getItem(position);
                Intent intent = new Intent();
                // Putting an object extra requires Logistics to be Serializable or Parcelable so
                // the result can cross back to the caller.
                intent.putExtra(EXTRA_LOGISTICS, logistics);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        loadLogistics();
    }

    public void loadLogistics() {
        LogisticsApi.fetchLogistics(new Callback<LogisticsResponse>() {
            @Override
            public void success(LogisticsResponse logisticsResponse, Response response) {
                handleResponse(logisticsResponse, response);

            }

            @Override
            public void failure(RetrofitError error) {
                // Transport errors show a generic message and leave the list as it was; there is
                // no retry.
                showToastRes(R.string.network_error);
            }

            // A code of 0 is treated as success and replaces the adapter's items; any other code
            // shows the server's msg and keeps the current rows.
            public void handleResponse(LogisticsResponse logisticsResponse, Response response) {
                if (logisticsResponse.code == 0) {
                    adapter.setItems(logisticsResponse.res);
                } else showToast(logisticsResponse.msg);
            }
        });
    }

    private class ExpressCompanyAdapter extends BaseListAdapter<Logistics> {

        public ExpressCompanyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseViewHolder3 baseViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_choose_express_company_item, parent, false);
                baseViewHolder = new BaseViewHolder3(convertView);
            } else {
                // A recycled row is expected to carry its BaseViewHolder3 as the view tag,
                // otherwise this cast fails.
                baseViewHolder = (BaseViewHolder3) convertView.getTag();
            }

            Logistics logistics = getItem(position);

            baseViewHolder.nameText.setText(logistics.name);
            // The logo URL is AppConfig.IMAGE_HOST followed directly by logistics.pic, so pic must
            // be a path relative to that host; ic_default shows while the image loads.
            com.bumptech.glide.Glide.with(context).load(AppConfig.IMAGE_HOST + logistics.pic).placeholder(R.drawable.ic_default).into(baseViewHolder.logoView);
            return convertView;
        }
    }
}
