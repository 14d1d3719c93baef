package cc.zenbefen.dongjia.homepage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.homepage.datamodel.HomePageTabItemModel;
import cc.zenbefen.dongjia.homepage.view.adapter.HomePageFloorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The older discover page's floor list: HomePageFloorAdapter under the names that page calls.
 */
public class HomePageAdapter extends HomePageFloorAdapter {

    public HomePageAdapter(FragmentActivity activity, Fragment fragment) {
        super(activity, fragment);
    }

    public void setCurrentPageIndex(int index) {
        onItemRemoved(index);
    }

    public void setTabs(ArrayList<HomePageTabItemModel> tabs, int index) {
        setTabData(tabs, index);
    }

    /**
     * The fragment is already given to the constructor.
     */
    public void attachFragment(Fragment fragment) {
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        setRecyclerView(recyclerView);
    }

    public List<Object> getItems() {
        return notifyFooterChanged();
    }

    /**
     * The floors keep no players or timers of their own, so the page's lifecycle changes nothing
     * here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
