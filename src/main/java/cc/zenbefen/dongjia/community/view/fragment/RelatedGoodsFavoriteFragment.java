/*
 * Shows a row of four text tabs above a ViewPager2 whose pages are separate fragments, one per
 * tab. Tapping a tab records its index in selectedTab, moves the pager to that index and rebinds
 * every tab so only the chosen one is highlighted. Swiping is turned off, so tab clicks are the
 * only way to change pages, which keeps selectedTab and the pager's current item in step. The tab
 * count, the tab titles and the page fragments all use the same four positions, 0 to 3.
 */
package cc.zenbefen.dongjia.community.view.fragment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.community.R;

public class RelatedGoodsFavoriteFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private ViewPager2 viewPager;

    /**
     * Index of the highlighted tab. It starts at 0, which matches the pager's first page, and only
     * a tab click changes it.
     */
    public int selectedTab = 0;
    private TabAdapter tabAdapter;
    private TabPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.community_fragment_related_favorite;
    }

    @Override
    protected void initSharedViewModel(ViewModelProvider viewModelProvider) {
        super.initSharedViewModel(viewModelProvider);
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        viewPager = view.findViewById(R.id.viewPager);
        // 禁止左右滑动
        viewPager.setUserInputEnabled(false);
    }

    @Override
    protected void bindListeners() {
        // Four columns for four tabs puts every tab on a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        tabAdapter = new TabAdapter();
        recyclerView.setAdapter(tabAdapter);

        // Passing this fragment makes the page fragments its children, so they follow its
        // lifecycle.
        pagerAdapter = new TabPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
    }

    private class TabViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    private class TabAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createTabView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindTab((TabViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Must match TabPagerAdapter's page count and the cases in bindTab, because a tab's
            // position is used directly as the page index.
            return 4;
        }

        public TabViewHolder createTabView(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item_related_favorite_tab, parent, false);
            return new TabViewHolder(view);
        }

        public void bindTab(TabViewHolder holder, int position) {
            switch (position) {
                case 0:
                    holder.title.setText("一口价");
                    break;
                case 1:
                    holder.title.setText("众筹");
                    break;
                case 2:
                    holder.title.setText("押窑");
                    break;
                case 3:
                    holder.title.setText("伙拼");
                    break;
            }
            // Styling is set in both branches because a recycled holder may still carry the
            // previous highlight.
            if (position == selectedTab) {
                holder.title.setBackgroundResource(R.drawable.community_bg_item_related_favorite_tab);
                holder.title.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                // A resource id of 0 removes the background drawable.
                holder.title.setBackgroundResource(0);
                holder.title.setTextColor(Color.parseColor("#333333"));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    // selectedTab is updated before the refresh so the rebind sees the new value.
                    // For example, clicking tab 2 while tab 0 is selected rebinds tab 2 with the
                    // highlight and tab 0 without it.
                    selectedTab = position;
                    tabAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    private class TabPagerAdapter extends FragmentStateAdapter {

        public TabPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // A new fragment instance is built each time the adapter asks for a page. Positions 0
            // to 3 map to the page types in the same order as the tab titles.
            switch (position) {
                case 0:
                    return new RelatedGoodsFavoriteFixedPriceFragment();
                case 1:
                    return new RelatedGoodsFavoriteCrowdfundingFragment();
                case 2:
                    return new RelatedGoodsFavoriteYaYaoFragment();
                case 3:
                    return new RelatedGoodsFavoriteBoardFragment();
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }

}
