/*
 * Shows one level of the region hierarchy as a tappable list inside a pager page. newInstance
 * stores the level index and code in the arguments, initData reads them back and fetches a
 * RegionViewModel from the provider the base class passes in, and initViews installs an empty
 * AddressAdapter. onLoadData then fills the adapter with the view model's list for this index. A
 * tap reports the chosen region to the view model for the next level and moves the checked mark to
 * that row.
 */
package cc.zenbefen.dongjia.ui.activity.address;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.address.datamodel.Region;
import cc.zenbefen.dongjia.address.viewmodel.RegionViewModel;
import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 地址选择列表
 */
public class AddressFragment extends BaseFragment {
    private static final String ARG_INDEX = "index";
    private static final String ARG_CODE = "code";

    RecyclerView recyclerView;
    StatusLayout statusLayout;

    AddressAdapter adapter;
    /**
     * This Items field is separate from the adapter's own list of the same name; the rows shown
     * come only from the adapter.
     */
    private Items regions = new Items();
    private RegionViewModel viewModel;
    private int index;
    private String code = "";

    public static AddressFragment newInstance(int index, String code) {
        AddressFragment fragment = new AddressFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CODE, code);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_recyclerview;
    }

    @Override
    protected void initData(ViewModelProvider viewModelProvider) {
        super.initData(viewModelProvider);
        // The index picks which entry of viewModel.regionLists this page shows; it is 0 when the
        // argument is absent.
        index = getArguments().getInt(ARG_INDEX, 0);
        code = getArguments().getString(ARG_CODE);
        viewModel = viewModelProvider.get(RegionViewModel.class);
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews(View contentView) {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        statusLayout = contentView.findViewById(R.id.statusLayout);
        adapter = new AddressAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }
    @Override
    protected void initViewEvents() {

    }


    @Override
    public void onLoadData() {
        super.onLoadData();
        statusLayout.setStatus(1);
        adapter.replaceRegions(viewModel.regionLists.get(index));
    }

    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
        private List<Region> regions;

        /**
         * Keeps the given list itself, and replaceRegions clears and refills it in place, so the
         * list passed in must be mutable.
         */
        public AddressAdapter(List<Region> regions) {
            this.regions = regions;
        }

        public void replaceRegions(List<Region> regions) {
            // Only the references are copied, so setChecked on a row changes the same Region
            // objects the view model holds.
            this.regions.clear();
            this.regions.addAll(regions);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new AddressViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
            holder.nameView.setText(regions.get(position).getName());
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The listener captures the bound position; that stays correct because every data
            // change here calls notifyDataSetChanged and rebinds all rows.
            holder.nameView.setOnClickListener(v -> onItemClick(position, v));
            // Checked regions are drawn in #F24646 and all others in #333333, so exactly the last
            // tapped row stands out.
            holder.nameView.setTextColor(Color.parseColor(regions.get(position).isChecked()
                    ? "#F24646" : "#333333"));

        }

        /**
         * The view model is told first, with level index + 1 (a tap on page 0 selects for level
         * 1); only then is every flag cleared and the tapped one set, so no other row stays
         * marked.
         */
        private void onItemClick(int position, View v) {
            VdsAgent.lambdaOnClick(v);
            viewModel.selectRegion(regions.get(position), index + 1);
            for (Region r : regions) {
                r.setChecked(false);
            }
            regions.get(position).setChecked(true);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return regions.size();
        }

        class AddressViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public AddressViewHolder(View itemView) {
                super(itemView);
                // The platform layout simple_list_item_1 provides its single TextView under
                // android.R.id.text1.
                nameView = itemView.findViewById(android.R.id.text1);
            }
        }

    }

}
