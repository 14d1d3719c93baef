/*
 * Loads one auction live session by id and turns the response into LiveData for the page: header
 * info, room state, the main pushed lot, and a toast on failure. loadAuction starts the request,
 * and onSessionLoaded fills liveBean and liveInfo. The getters, openUserInfo and showMenu read
 * those fields, so they return 0 or null, or do nothing, until a load has succeeded. Navigation
 * starts from the current top activity in ActivityStack.
 */
package cc.zenbefen.dongjia.scene.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.lib.util.ActivityStack;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.scene.datamodel.AuctionItem;
import cc.zenbefen.dongjia.scene.datamodel.AuctionLiveBean;
import cc.zenbefen.dongjia.scene.datamodel.FloatPermissionResult;
import cc.zenbefen.dongjia.scene.datamodel.LiveInfo;
import cc.zenbefen.dongjia.scene.datamodel.LiveMenuInfo;
import cc.zenbefen.dongjia.scene.datamodel.LiveRecommendItemBean;
import cc.zenbefen.dongjia.scene.datamodel.LiveStatus;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;
import cc.zenbefen.dongjia.user.FollowHelper;

/**
 * The earlier auction live page: the session (asid) with its host, state and main pushed lot,
 * loaded from the auction live service. (Its successor is AuctionLiveSessionViewModel.)
 */
public class AuctionViewModel extends DisposableViewModel {

    /**
     * Carries failed results too, with null data, so the page can tell a failed load from one that
     * has not been made.
     */
    public final MutableLiveData<Result2<LiveInfo>> liveInfoResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mainPushVisible = new MutableLiveData<>();
    public final MutableLiveData<Integer> pageIndex = new MutableLiveData<>();
    public final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    public final MutableLiveData<LiveStatus> liveStatus = new MutableLiveData<>();
    public final MutableLiveData<FloatPermissionResult> floatPermission = new MutableLiveData<>();
    public final MutableLiveData<LiveMenuInfo> liveMenu = new MutableLiveData<>();
    public final MutableLiveData<AuctionItem> mainItem = new MutableLiveData<>();

    /**
     * Built on the ViewModel's disposables container, so its requests share that container's
     * lifecycle.
     */
    private final SceneApiRepository repository = SceneApiRepository.create(disposables);
    private LianMaiViewModel lianMaiViewModel;
    private boolean showBag;
    private long auctionId;
    private AuctionLiveBean liveBean;
    private LiveInfo liveInfo;
    private boolean followed;

    public void setLianMaiViewModel(LianMaiViewModel lianMaiViewModel) {
        this.lianMaiViewModel = lianMaiViewModel;
    }

    /**
     * The lucky bag opens once the room is shown.
     */
    public void setShowBag(boolean showBag) {
        this.showBag = showBag;
    }

    public void loadAuction(long auctionId) {
        this.auctionId = auctionId;
        // auctionId is stored before the request, so getAuctionId and showMenu see the new id even
        // if the load fails.
        repository.loadAuctionLive(auctionId, result -> onSessionLoaded(result));
    }

    private void onSessionLoaded(Result2<AuctionLiveBean> result) {
        // A success flag with no data is treated as a failure. The error is passed on with the
        // same pvid, and a toast is posted only when an error object is present.
        if (!result.success || result.data == null) {
            liveInfoResult.setValue(new Result2<LiveInfo>(false, null, result.error, result.pvid));
            if (result.error != null) {
                toastMessage.setValue(result.error.message);
            }
            return;
        }
        liveBean = result.data;
        // Follow state is read from FollowHelper once, at load time; afterwards setFollowed
        // changes it without another lookup.
        followed = FollowHelper.isFollowed(liveBean.getHuid());
        liveInfo = new LiveInfo(liveBean.getLiveId(), liveBean.getHavatar(), liveBean.getHusername(),
                String.valueOf(liveBean.getUserCount()), liveBean.getAsTitle(), liveBean.getScreenDirection());
        liveInfoResult.setValue(new Result2<>(true, liveInfo, null, result.pvid));
        // pageIndex receives the viewer count from the response.
        pageIndex.setValue(liveBean.getUserCount());
        liveStatus.setValue(new LiveStatus(liveBean.getState()));
        LiveRecommendItemBean push = liveBean.getMainPushItem();
        if (push != null) {
            // A current price above 0 means there is a bid, so the shown price is the current
            // price; otherwise it is the starting price. For example, current 12000 and price
            // 10000 (fen) show 12000 with bid true, while current 0 shows 10000 with bid false.
            boolean bid = push.getCurrentPrice() > 0;
            AuctionItem item = new AuctionItem(push.getTitle(), push.getCover(), null, false, null, 0, 0, 0)
                    .setAuction(push.getItemId(), push.getState(),
                            MoneyUtils.fenToYuanTrimmed(bid ? push.getCurrentPrice() : push.getPrice()),
                            MoneyUtils.fenToYuanTrimmed(push.getPrice()), bid);
            mainItem.setValue(item);
            mainPushVisible.setValue(true);
        } else {
            mainItem.setValue(null);
            mainPushVisible.setValue(false);
        }
    }

    public long getAuctionId() {
        return auctionId;
    }

    /**
     * The room's host (whom the follow button follows).
     */
    public long getHostId() {
        // 0 before a successful load.
        return liveBean == null ? 0 : liveBean.getHuid();
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public AuctionItem getMainItem() {
        // Reads the LiveData's current value, which is null before a load or when the session has
        // no main lot.
        return mainItem.getValue();
    }

    public void openUserInfo() {
        // Does nothing when no session is loaded or no activity is on top.
        if (liveBean != null && ActivityStack.getInstance().getTopActivity() != null) {
            Router.getInstance().toUserHome(liveBean.getHuid()).start(ActivityStack.getInstance().getTopActivity());
        }
    }

    /**
     * The menu: report this live, and its replay.
     */
    public void showMenu() {
        if (liveBean != null) {
            // The menu carries the live id, and the auction id as a string.
            liveMenu.setValue(new LiveMenuInfo(liveBean.getLiveId(), String.valueOf(auctionId)));
        }
    }

    public void selectMainItem(long itemId) {
        if (ActivityStack.getInstance().getTopActivity() != null) {
            Router.getInstance().toAuctionDetail(itemId).start(ActivityStack.getInstance().getTopActivity());
        }
    }

    public void onResumeLive() {
    }

    public void onPauseLive() {
    }
}
