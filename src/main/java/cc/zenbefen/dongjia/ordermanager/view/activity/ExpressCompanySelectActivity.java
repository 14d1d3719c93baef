/*
 * Lists the logistics companies loaded through ExpressCompanyViewModel and returns the one the
 * user taps to the caller. bindData observes the load result, fills the inner adapter's list and
 * starts the load. Tapping a row serializes that company to JSON with Gson, sets it as the
 * RESULT_OK extra under the logistics key, and finishes the screen.
 */
package cc.zenbefen.dongjia.ordermanager.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.ordermanager.R;
import cc.zenbefen.dongjia.ordermanager.datamodel.LogisticCompany;
import cc.zenbefen.dongjia.ordermanager.viewmodel.ExpressCompanyViewModel;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司选择
 */
@Route(path = "dj://app/postal/company/select")
public class ExpressCompanySelectActivity extends BaseActivity {

    /**
     * Key of the result extra. Its value is a JSON string of the chosen LogisticCompany, not a
     * parcelable.
     */
    public static final String INTENT_KEY_RESULT_LOGISTICS = "logistics";
    private RecyclerView recyclerView;

    /**
     * Created with the activity so it can be attached in initViews before any data arrives; it
     * starts with an empty list.
     */
    private LogisticCompanyAdapter adapter = new LogisticCompanyAdapter();

    @Override
    protected void initViews() {
        setContentView(R.layout.order_activity_logistics_company);
        setToolbarTitle("选择物流服务商");
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider provider) {
        ExpressCompanyViewModel viewModel = provider.get(ExpressCompanyViewModel.class);
        viewModel.companiesResult.observeNonNull(this, new NonNullObserver<Result2<List<LogisticCompany>>>() {
            @Override
            public void onValue(Result2<List<LogisticCompany>> result2) {
                // On success the list is replaced as a whole. On failure only a toast appears and
                // the list keeps what it had.
                if (result2.success) {
                    adapter.companies.clear();
                    adapter.companies.addAll(result2.data);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(ExpressCompanySelectActivity.this, result2.error.message);
                }
            }
        });

        // The load starts only after the observer is registered.
        viewModel.loadCompanies();
    }

    /**
     * The adapter is raw, so onBindViewHolder casts each holder to CompanyViewHolder. That cast
     * holds because onCreateViewHolder only ever creates that type.
     */
    private class LogisticCompanyAdapter extends RecyclerView.Adapter {

        public List<LogisticCompany> companies = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCompany(((CompanyViewHolder) holder), position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCompanyViewHolder(parent, viewType);
        }

        public CompanyViewHolder createCompanyViewHolder(ViewGroup parent, int viewType) {
            return new CompanyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_activity_logistics_company_item, parent, false));
        }

        public void bindCompany(CompanyViewHolder holder, int position) {
            LogisticCompany company = companies.get(position);
            holder.nameView.setText(company.getName());
            ImageLoader.with(holder.logoView)
                    .load(company.getPicture())
                    .into(holder.logoView);

            // The position is captured when the row is bound. The list only changes through a full
            // clear, addAll and notifyDataSetChanged, which rebinds every row.
            holder.itemView.setOnClickListener(v -> selectCompany(position, v));
        }


        /**
         * 点击选择公司
         */
        private void selectCompany(int position, View v) {
            LogisticCompany company = companies.get(position);

            Intent intent = new Intent();
            // The whole company object is serialized, so the caller receives every field Gson
            // writes.
            intent.putExtra(INTENT_KEY_RESULT_LOGISTICS, new Gson().toJson(company));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public int getItemCount() {
            return companies.size();
        }
    }


    private static class CompanyViewHolder extends RecyclerView.ViewHolder {

        private ImageView logoView;
        private TextView nameView;

        /**
         * Looks up the logo and name views once per holder so binding does not repeat
         * findViewById.
         */
        public CompanyViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_image);
            nameView = itemView.findViewById(R.id.tv_title);
        }
    }

}
