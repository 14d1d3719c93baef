/*
 * Renders a horizontal tab strip with two fixed titles, driven by one TabAdapter shared by every
 * holder of this section. The selected index lives in this section, and the data source reads it
 * each time the adapter asks, so selectTab only stores the index and calls refresh. Binding
 * attaches the adapter, installs a fresh data source over TAB_TITLES and notifies the adapter. Tab
 * click handling is passed through setTabSubscriber, which can be called before any bind because
 * the adapter is created eagerly.
 */
package cc.zenbefen.dongjia.homepage.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.R;
import cc.zenbefen.dongjia.homepage.datamodel.HomepagePersonalAuctionViewType;
import cc.zenbefen.dongjia.widgets.ItemClickListener;
import cc.zenbefen.dongjia.widgets.recyclerview.ViewHolderProvider;

public class PersonalTabSection extends ViewHolderProvider<HomepagePersonalAuctionViewType, PersonalTabSection.PersonalTabHolder> {

    /**
     * Tab count and titles both come from this array; its length is what the data source reports
     * as getCount.
     */
    private static final String[] TAB_TITLES = new String[]{"最新上拍", "即将结拍"};

    private TabAdapter<String> tabAdapter = new TabAdapter<>();

    /**
     * Read lazily by the data source's getSelectedIndex, so a later selectTab is seen on the next
     * adapter refresh without rebinding.
     */
    private int selectedTab = 0;

    public void setTabSubscriber(ItemClickListener<TabAdapter<String>> listener) {
        tabAdapter.setItemClickListener(listener);
    }

    public void selectTab(int selectedTab) {
        this.selectedTab = selectedTab;
        this.tabAdapter.refresh();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_auction_personal_tab, parent, false);
        return new PersonalTabHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalTabHolder holder, @NonNull HomepagePersonalAuctionViewType item) {
        holder.recycleView.setAdapter(tabAdapter);
        // The anonymous source keeps no copy of the selection; it reads the section's fields on
        // each call.
        tabAdapter.setDataSource(new TabAdapter.TabDataSource() {
            @Override
            public String getTitle(int index) {
                return TAB_TITLES[index];
            }

            @Override
            public int getSelectedIndex() {
                return selectedTab;
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            // Returns the title string as the item, the same value getTitle gives for that index.
            @Override
            public Object getItem(int index) {
                return titleOf(index);
            }

            public String titleOf(int index) {
                return TAB_TITLES[index];
            }

        });

        tabAdapter.notifyDataSetChanged();
    }

    public static class PersonalTabHolder extends RecyclerView.ViewHolder {
        private RecyclerView recycleView;

        public PersonalTabHolder(@NonNull View itemView) {
            super(itemView);
            this.recycleView = itemView.findViewById(R.id.recycleView);
            // The tabs scroll horizontally in one row.
            this.recycleView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }
}
