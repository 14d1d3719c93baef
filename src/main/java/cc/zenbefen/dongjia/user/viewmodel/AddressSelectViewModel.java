/*
 * Loads a list of medal items, takes the first one marked installed as both the current selection
 * and the default, and publishes the list on addressList. The view changes the selection through
 * the setters, then submitSelection sends one installMedal request and reports the outcome on
 * selectionResult.
 */
package cc.zenbefen.dongjia.user.viewmodel;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.api.UserApi;
import cc.zenbefen.dongjia.user.datamodel.MedalWall;

import java.util.List;

public class AddressSelectViewModel extends DisposableViewModel {
    private UserApi repository;

    private MedalWall.PageInfo.MedalItem selectedItem;
    private int selectedIndex;
    /**
     * Set only when a load finds an installed item, so a later load that finds none keeps the
     * earlier value.
     */
    private MedalWall.PageInfo.MedalItem defaultItem;

    private int page;
    public CallbackLiveData<List<MedalWall.PageInfo.MedalItem>> addressList;
    public CallbackLiveData<Integer> selectionResult;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public MedalWall.PageInfo.MedalItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(MedalWall.PageInfo.MedalItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    {
        repository = UserApi.create(disposables);
        page = 1;
        addressList = new CallbackLiveData<>();
        selectionResult = new CallbackLiveData<>();
    }

    public void onReady() {
    }

    public void loadAddresses() {
        repository.fetchInstalledMedals(new ResultCallback<List<MedalWall.PageInfo.MedalItem>>() {
            @Override
            public void callback(Result2<List<MedalWall.PageInfo.MedalItem>> result) {
                // The selection is reset before the scan, so null data, an empty list or no
                // installed item leaves index -1 and item null. Example: installed flags [false,
                // true, true] give index 1, because the break keeps the first match.
                selectedIndex = -1;
                selectedItem = null;
                for (int i = 0; result.data != null && i < result.data.size(); i++) {
                    MedalWall.PageInfo.MedalItem info = result.data.get(i);
                    if (info.isInstalled()) {
                        selectedIndex = i;
                        selectedItem = info;
                        defaultItem = selectedItem;
                        break;
                    }
                }
                // The list is posted after the selection fields are set, so observers see the
                // matching index; null data is posted as is.
                addressList.setValue(result.data);
            }
        });

    }

    public void submitSelection() {
        // 未选中任何项时撤销原有的默认项
        if (selectedItem == null && defaultItem != null) {
            // The result is not inspected; -1 is posted once the callback runs.
            repository.installMedal(new ResultCallback<List<MedalWall.PageInfo.MedalItem>>() {
                @Override
                public void callback(Result2<List<MedalWall.PageInfo.MedalItem>> result) {
                    selectionResult.setValue(-1);
                }
            }, defaultItem.getMedalId(), defaultItem.getLevel(), false);
        } else if (selectedItem != null) {
            // A selected item is sent with true even when it is the default. When there is neither
            // a selection nor a default, no request is made and nothing is posted.
            repository.installMedal(new ResultCallback<List<MedalWall.PageInfo.MedalItem>>() {
                @Override
                public void callback(Result2<List<MedalWall.PageInfo.MedalItem>> result) {
                    // selectedItem is read when the response arrives, so the id posted is that of
                    // the selection at that moment.
                    selectionResult.setValue(selectedItem.getMedalId());
                }
            }, selectedItem.getMedalId(), selectedItem.getLevel(), true);
        }
    }
}
