/*
 * Shows the country/region dialling codes held by CountryCodeViewModel and returns the one the
 * user taps to the caller as an activity result. bindData gets the view model and observes its
 * load result, and initViews builds the RecyclerView and asks the view model to load. The adapter
 * keeps no list of its own: its count and every row read viewModel.getCountryCodes(), so a
 * successful load only needs notifyDataSetChanged. A failed load shows the error message in a
 * toast and leaves the list as it was.
 */
package cc.zenbefen.dongjia.login.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.router.annotation.Route;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.login.R;
import cc.zenbefen.dongjia.login.viewmodel2.CountryCodeViewModel;
import cc.zenbefen.dongjia.login.datamodel.CountryCodeBean;

import java.util.List;

@Route(path = "dj://app/login/choosecountrycode")
public class ChooseCountryCodeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Assigned in bindData and read by initViews, the adapter and selectCountry, so bindData must
     * have run before any of them.
     */
    private CountryCodeViewModel viewModel;
    private CountryAdapter adapter;

    @Override
    protected void initViews() {
        setContentView(R.layout.login_activity_choose_country_code);

        setToolbarTitle("选择国家/地区");

        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new CountryAdapter();
        recyclerView.setAdapter(adapter);


        // Needs viewModel from bindData; the outcome comes back through the observer registered
        // there, not as a return value.
        viewModel.loadCountryCodes();
    }

    @Override
    protected void initViewEvents() {

    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        viewModel = viewModelProvider.get(CountryCodeViewModel.class);

        viewModel.getCountryCodesLiveData().observeNonNull(this, new NonNullObserver<Result2<List<CountryCodeBean>>>() {
            @Override
            public void onValue(@NonNull Result2<List<CountryCodeBean>> listResult2) {
                if (listResult2.success) {
                    // The adapter reads the view model's list directly, so redrawing is enough and
                    // listResult2.data is not used here.
                    adapter.notifyDataSetChanged();

                    return;
                }


                ToastUtils.showToast(ChooseCountryCodeActivity.this, listResult2.error.message);
            }
        });
    }

    /**
     * Puts the chosen entry into the result Intent twice: whole under "result", and as separate
     * "incode", "local" and "code" extras. The id is narrowed to int for "incode", and then the
     * screen closes with RESULT_OK.
     */
    private void selectCountry(int position) {
        CountryCodeBean bean = viewModel.getCountryCodes().get(position);

        Intent intent = new Intent();
        intent.putExtra("result", bean);
        intent.putExtra("incode", (int) bean.getId());
        intent.putExtra("local", bean.getLocal());
        intent.putExtra("code", bean.getCode());

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * An inner class, not a static one, so it can read the enclosing activity's viewModel for both
     * the count and each row.
     */
    public class CountryAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemView((CountryViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public CountryViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.login_item_choose_country_code, parent, false);
            return new CountryViewHolder(itemView);
        }

        /**
         * A row reads country followed by local in full-width brackets. The click handler captures
         * this position and looks the bean up again from the view model when tapped.
         */
        public void bindItemView(CountryViewHolder holder, int position) {
            CountryCodeBean bean = viewModel.getCountryCodes().get(position);
            holder.localText.setText(bean.getCountry() + "（" + bean.getLocal() + "）");
            holder.codeText.setText(bean.getCode());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCountry(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return viewModel.getCountryCodes().size();
        }
    }


    /**
     * Finds the two row TextViews once per inflated row, so rebinding a recycled row does not
     * search its views again.
     */
    public static class CountryViewHolder extends RecyclerView.ViewHolder {

        TextView codeText;
        TextView localText;

        public CountryViewHolder(@NonNull View itemView) {
            super(itemView);

            localText = itemView.findViewById(R.id.tv_local);
            codeText = itemView.findViewById(R.id.tv_simplify);
        }
    }
}
