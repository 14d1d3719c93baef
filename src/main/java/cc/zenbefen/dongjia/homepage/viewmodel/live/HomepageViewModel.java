package cc.zenbefen.dongjia.homepage.viewmodel.live;

import android.util.SparseBooleanArray;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Shared by the older home and its live tab: whether each tab page is scrolled to its top.
 */
public class HomepageViewModel extends ViewModel {

    public final MutableLiveData<SparseBooleanArray> scrollTop = new MutableLiveData<>();
    private final SparseBooleanArray atTop = new SparseBooleanArray();

    public void setScrollTop(int pagerIndex, boolean top) {
        if (atTop.get(pagerIndex, true) != top) {
            atTop.put(pagerIndex, top);
            scrollTop.setValue(atTop);
        }
    }

    public boolean isScrollTop(int pagerIndex) {
        return atTop.get(pagerIndex, true);
    }
}
