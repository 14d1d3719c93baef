package cc.zenbefen.dongjia.homepage.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import cc.zenbefen.dongjia.cube.model.CubeItem;
import cc.zenbefen.dongjia.homepage.viewmodel.RecommendViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;

import java.util.List;

/**
 * The older discover page's floors, as RecommendViewModel loads them, under the names that page
 * reads: items (cached floors), pageResult (a load), floorUpdate (one floor reloaded).
 */
public class HomeViewModel extends RecommendViewModel {

    public static class PageResult {
        public final Result2<List<CubeItem>> response;
        public final List<Object> items;

        PageResult(Result2<List<CubeItem>> response, List<Object> items) {
            this.response = response;
            this.items = items;
        }
    }

    public static class Update {
        public final Result2<CubeItem> response;
        public final long floorId;

        Update(Result2<CubeItem> response, long floorId) {
            this.response = response;
            this.floorId = floorId;
        }
    }

    public final CallbackLiveData<List<Object>> items = mainData;
    public final LiveData<PageResult> pageResult =
            Transformations.map(refreshResult, result -> new PageResult(result.response, result.items));
    public final LiveData<Update> floorUpdate =
            Transformations.map(loadMoreResult, result -> new Update(result.response, result.page));

    /** The page's position among the home tabs; the first gets a leading blank row. */
    public void setPagerIndex(int pagerIndex) {
        setChannel(pagerIndex);
    }

    /** A preview shows the page given by setPageId instead of the published one. */
    public void setPreview(boolean preview) {
        setHasCursor(preview);
    }

    public void setPageId(long pageId) {
        setCursor(pageId);
    }

    public void refreshFloor(long floorId) {
        loadPage((int) floorId);
    }

    public int getCubeCount() {
        return getItemCount();
    }
}
