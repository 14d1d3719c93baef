/*
 * Lists the regions for one level of a region picker and records the user's choice in a view model
 * shared with the host activity. newInstance puts the level index and a code into the fragment
 * arguments, and initViewModel reads them back. Each onResume copies that level's list from the
 * shared view model into the adapter. A tap tells the view model which region was picked, along
 * with the next level's index, and then highlights that row.
 */
package cc.zenbefen.dongjia.address.view.fragment;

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

import cc.zenbefen.dongjia.address.R;
import cc.zenbefen.dongjia.address.viewmodel.RegionViewModel;
import cc.zenbefen.dongjia.address.datamodel.Region;
import cc.zenbefen.dongjia.basenew.BaseFragmentX;
import cc.zenbefen.dongjia.widgets.StatusLayout;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragmentX {
    private static final String ARG_CODE = "code";
    private static final String ARG_INDEX = "index";
    private RegionViewModel viewModel;
    RecyclerView recyclerView;
    StatusLayout statusLayout;

    RegionAdapter adapter;
    private String code = "";
    private int index;

    /**
     * Use this factory rather than the bare constructor, because initViewModel reads both values
     * from the arguments and fails if they are absent.
     */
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
        return R.layout.address_fragment_region;
    }

    @Override
    protected void initViewModel(@NonNull ViewModelProvider vmProvider) {
        super.initViewModel(vmProvider);
        // A missing index defaults to level 0.
        index = getArguments().getInt(ARG_INDEX, 0);
        code = getArguments().getString(ARG_CODE);
        // Scoped to the activity, so every AddressFragment in it shares one RegionViewModel and
        // its regionLists.
        viewModel = new ViewModelProvider(requireActivity()).get(RegionViewModel.class);
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        statusLayout = view.findViewById(R.id.statusLayout);
        // The adapter owns this empty list, and setRegions refills it.
        adapter = new RegionAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        statusLayout.setStatus(1);
        // The list reloads on every resume, so a level filled in after this fragment was built
        // still shows. An index outside regionLists leaves the rows as they are: with two lists,
        // index 2 changes nothing.
        if (index >= 0 && index < viewModel.regionLists.size())
            adapter.setRegions(viewModel.regionLists.get(index));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void observeViewModel(@NonNull ViewModelProvider vmProvider) {

    }

    public class RegionAdapter extends RecyclerView.Adapter {
        private List<Region> regions;

        public RegionAdapter(List<Region> regions) {
            this.regions = regions;
        }

        @Override
        public int getItemCount() {
            return regions.size();
        }

        /**
         * Copies the elements into the adapter's own list instead of keeping the caller's list.
         * The Region objects themselves stay shared, so their checked flags change in the view
         * model's data too.
         */
        public void setRegions(List<Region> regions) {
            this.regions.clear();
            this.regions.addAll(regions);
            notifyDataSetChanged();
        }

        /**
         * Called from onCreateViewHolder, which casts nothing; onBindViewHolder casts back to
         * RegionViewHolder.
         */
        public RegionViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return new RegionViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        public void bindItemViewHolder(RegionViewHolder viewHolder, int position) {
            viewHolder.textView.setText(regions.get(position).getName());
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The captured position stays correct because every click ends in
            // notifyDataSetChanged, which rebinds all rows.
            viewHolder.textView.setOnClickListener(v -> onItemClick(position, v));
            // The checked row is drawn in red and the others in dark grey.
            viewHolder.textView.setTextColor(Color.parseColor(regions.get(position).isChecked() ? "#F24646" : "#333333"));
        }

        private void onItemClick(int position, View view) {
            // Passes index + 1, so a pick on level 0 tells the view model to fill level 1. After
            // that the single checked flag moves to this row.
            viewModel.selectRegion(regions.get(position), index + 1);
            for (Region region : regions) {
                region.setChecked(false);
            }
            regions.get(position).setChecked(true);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItemViewHolder((RegionViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        class RegionViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;

            public RegionViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
