/*
 * Keeps a paged list of live-room references for a picker screen, along with a selected index and
 * helpers for coupon share details and the default address. refresh and loadMore both fetch live
 * sessions from LiveRepository and convert each one to a LiveRoomRef. Each publishes its raw
 * result through its own LiveData; refresh replaces the list and loadMore appends to it. nextPage
 * is shared by both: refresh restarts it at 1 and each success advances it, so loadMore asks for
 * the page after the last one loaded.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.basenew.RequestViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.scene.datamodel.CouponActivity;
import cc.zenbefen.dongjia.scene.datamodel.LiveRoomRef;
import cc.zenbefen.dongjia.scene.datamodel.LiveSessionInfo;
import cc.zenbefen.dongjia.scene.repository.LiveRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressListViewModel extends RequestViewModel {
    private int nextPage;
    /**
     * A plain field that only getSelectedId and setSelectedId read and write; setSelectedIndex
     * publishes to selectedIndexLiveData instead and does not touch it.
     */
    private int selectedIndex = -1;

    /**
     * Guards loadMore so that only one load-more request is in flight at a time; refresh does not
     * check or set it.
     */
    private boolean loading = false;

    /**
     * getAddresses returns this list itself, so callers see later refreshes and appends in the
     * same list object.
     */
    private List<LiveRoomRef> addresses = new ArrayList<>();
    private final MutableLiveData<Integer> selectedIndexLiveData = new MutableLiveData<>();
    private final MutableLiveData<Result2<List<LiveSessionInfo>>> refreshLiveData = new MutableLiveData<>();
    private final MutableLiveData<Result2<List<LiveSessionInfo>>> loadMoreLiveData = new MutableLiveData<>();
    private final LiveRepository itemRepository;

    private final AddressRepository addressRepository;

    public AddressListViewModel() {
        itemRepository = LiveRepository.create(disposables);
        addressRepository = AddressRepository.create(disposables);
    }

    public LiveData<Integer> getSelectedIndexLiveData() {
        return selectedIndexLiveData;
    }

    public LiveData<Result2<List<LiveSessionInfo>>> getRefreshLiveData() {
        return refreshLiveData;
    }

    public LiveData<Result2<List<LiveSessionInfo>>> getLoadMoreLiveData() {
        return loadMoreLiveData;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndexLiveData.setValue(selectedIndex);
    }

    public List<LiveRoomRef> getAddresses() {
        return addresses;
    }

    public void setAddress(LiveRoomRef address) {
        setAddresses(Collections.singletonList(address));
    }

    /**
     * Clears and refills the existing list rather than replacing it, so references obtained from
     * getAddresses stay valid.
     */
    public void setAddresses(List<LiveRoomRef> addresses) {
        this.addresses.clear();
        this.addresses.addAll(addresses);
    }

    public void appendAddresses(List<LiveRoomRef> addresses) {
        this.addresses.addAll(addresses);
    }

    public int getSelectedId() {
        return selectedIndex;
    }

    public void setSelectedId(int defaultIndex) {
        this.selectedIndex = defaultIndex;
    }

    public void refresh() {
        nextPage = 1;
        // Page 1 is requested directly; on success onRefreshResult moves nextPage to 2.
        itemRepository.listLives(1, result -> onRefreshResult(result));
    }

    private void onRefreshResult(Result2 result) {
        if (result.success) {
            List<LiveSessionInfo> oldAddresses = (List<LiveSessionInfo>) result.data;
            List<LiveRoomRef> newAddresses = new ArrayList<>();
            for (LiveSessionInfo liveInfo : oldAddresses) {
                newAddresses.add(LiveRoomRef.fromRoom(liveInfo));
            }
            // Runs before setAddresses, so the dedup compares against the entry that was first
            // before this refresh and keeps that entry at the head.
            mergeDuplicates(newAddresses);
            setAddresses(newAddresses);
            nextPage++;
        }
        // Posted on failure too, so observers can end a refresh indicator or show the error
        // carried in the result.
        refreshLiveData.setValue(result);
    }

    public void loadMore() {
        if (!loading) {
            loading = true;
            itemRepository.listLives(nextPage, result -> onLoadMoreResult(result));
        }
    }

    private void onLoadMoreResult(Result2 result) {
        if (result.success) {
            List<LiveSessionInfo> oldAddresses = (List<LiveSessionInfo>) result.data;
            List<LiveRoomRef> newAddresses = new ArrayList<>();
            for (LiveSessionInfo liveInfo : oldAddresses) {
                newAddresses.add(LiveRoomRef.fromRoom(liveInfo));
            }
            appendAddresses(newAddresses);
            nextPage++;
        }
        // Cleared whether or not the page loaded, so a failed page can be retried with another
        // loadMore; nextPage advanced only on success.
        loading = false;
        loadMoreLiveData.setValue(result);
    }

    // Keeps the current first entry and drops new entries that match it
    private void mergeDuplicates(List<LiveRoomRef> newAddresses) {
        List<LiveRoomRef> merged = new ArrayList<>();
        // With no previous head, the new entries pass through unchanged, including any null ones.
        if (addresses.isEmpty() || addresses.get(0) == null) {
            merged.addAll(newAddresses);
        } else {
            LiveRoomRef old = addresses.get(0);
            merged.add(old);
            for (LiveRoomRef ref : newAddresses) {
                if (ref == null) {
                    continue;
                }
                // Entries are matched by asid when the head has a positive one, else by lid; for
                // example, head asid 7 and new asids [7, 9] give [head, 9].
                if (old.getAsid() > 0) {
                    if (ref.getAsid() != old.getAsid()) {
                        merged.add(ref);
                    }
                } else {
                    if (ref.getLid() != old.getLid()) {
                        merged.add(ref);
                    }
                }
            }
        }
        // Rewrites the caller's list in place, because onRefreshResult then passes that same list
        // to setAddresses.
        newAddresses.clear();
        newAddresses.addAll(merged);
    }

    public void loadCouponShareDetail(long shareId, ResultCallback<CouponActivity> callback) {
        itemRepository.getCouponShareDetail(shareId, callback);
    }

    public void fillUserSlots(CouponActivity data) {
        // Slots are capped at 5. A userLimit of 3 with one user appends two placeholders with id
        // 0, and a userLimit of 8 with two users appends three; at or above the cap nothing is
        // added or removed.
        int userLimit = Math.min(data.getUserLimit(), 5);
        if (data.getUsers() == null) {
            data.setUsers(new ArrayList<CouponActivity.ActivityUser>());
        }
        if (data.getUsers().size() < userLimit) {
            int numberToAppend = userLimit - data.getUsers().size();
            for (int i = 0; i < numberToAppend; i++) {
                CouponActivity.ActivityUser user = new CouponActivity.ActivityUser();
                user.setId(0L);
                data.getUsers().add(user);
            }
        }
    }

    public void loadDefaultAddress(ResultCallback<Address> result) {
        addressRepository.getDefaultAddress(0, result);
    }
}
