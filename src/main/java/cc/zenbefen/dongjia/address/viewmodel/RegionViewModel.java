/*
 * Drives region picking one level at a time: selecting a region fetches its child regions by code,
 * trims deeper levels and reports the outcome on regionState. regionLists holds one list of
 * choices per level and currentRegions holds one entry per level.
 */
package cc.zenbefen.dongjia.address.viewmodel;

import cc.zenbefen.dongjia.address.datamodel.Region;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionViewModel extends DisposableViewModel {

    public CallbackLiveData<RegionState> regionState = new CallbackLiveData<>();
    public List<List<Region>> regionLists = new ArrayList<>();
    public List<Region> currentRegions = new ArrayList<>();
    private final AddressRepository repository = AddressRepository.create(disposables);

    public void selectRegion(Region region, int level) {
        // level counts from 1 here, so it must be at least 1 whenever currentRegions has entries;
        // the chosen name is written into the existing entry at index level - 1.
        if (EmptyUtils.isNotEmpty(currentRegions)) {
            currentRegions.get(level - 1).setName(region.getName());
        }
        repository.getRegions(region.getCode(), result -> onRegionLoaded(level, region, result));
    }

    private void onRegionLoaded(int level, Region region, Result2 result) {
        if (result.success) {
            // Drop deeper levels before appending the newly loaded one
            if (level <= regionLists.size()) {
                // Example: with three lists and level 1, subList(1, 3) is cleared, leaving one
                // list, and the loaded children become the second. If level exceeds the size,
                // nothing is trimmed or added, but a state is still posted.
                regionLists.subList(level, regionLists.size()).clear();
                regionLists.add((List<Region>) result.data);
            }
            if (level <= currentRegions.size()) {
                currentRegions.subList(level, currentRegions.size()).clear();
                // The new entry takes the parent region's code and an empty name until a later
                // selectRegion call names it.
                Region temp = new Region();
                temp.setCode(region.getCode());
                temp.setName("");
                currentRegions.add(temp);
            }
        }
        RegionState state = new RegionState();
        state.level = level;
        state.region = region;
        // A successful call with no data is reported as STATE_EMPTY rather than success, so a
        // region without children can be told apart.
        if (!result.success) {
            state.state = RegionState.STATE_ERROR;
        } else if (EmptyUtils.isEmpty(result.data)) {
            state.state = RegionState.STATE_EMPTY;
        } else {
            state.state = RegionState.STATE_SUCCESS;
        }
        regionState.setValue(state);
    }

    public class RegionState {
        public static final int STATE_SUCCESS = 0;
        public static final int STATE_ERROR = 1;
        public static final int STATE_EMPTY = 2;

        public int level;
        public Region region;
        public int state;
    }
}
