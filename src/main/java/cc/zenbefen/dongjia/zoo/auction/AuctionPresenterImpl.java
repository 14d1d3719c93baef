/*
 * Holds one lot's state for the yard: start parses sessionId as the item id, loads its price info
 * through SceneApiRepository and pushes the mapped AuctionDetail2 to whichever of the activity,
 * chat and detail views are set and alive. Bids and comments are only appended to chatItems, the
 * list the chat adapter reads, marked failed, and the chat view is redrawn and scrolled. All
 * repository requests share one CompositeDisposable; clear disposes it and drops the lot and chat,
 * and the next start builds a fresh disposable and repository.
 */
package cc.zenbefen.dongjia.zoo.auction;

import android.app.Activity;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.lib.util.MoneyUtils;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.model.User;
import cc.zenbefen.dongjia.scene.datamodel.AuctionDetail;
import cc.zenbefen.dongjia.scene.repository.SceneApiRepository;
import cc.zenbefen.dongjia.zoo.model.AuctionDetail2;
import cc.zenbefen.dongjia.zoo.model.ChatItem;
import cc.zenbefen.dongjia.zoo.model.ChatItemStatus;
import cc.zenbefen.dongjia.zoo.model.ChatItemType;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The single-lot auction yard's presenter. The lot (sessionId is its item id) comes from the
 * auction detail service; offers and comments went over the older auction socket, which this
 * build does not hold, so they stay in the chat as not delivered (resend tries again).
 */
public class AuctionPresenterImpl implements AuctionContract.AuctionPresenter {

    private String sessionId;
    private Activity activity;
    private AuctionContract.AuctionView chatView;
    private AuctionContract.DetailView detailView;
    private AuctionContract.ActivityView activityView;
    /**
     * Shared with the repository built beside it; once disposed it cannot take new work, so start
     * replaces the two together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private SceneApiRepository repository = SceneApiRepository.create(disposables);
    private AuctionDetail2 detail;
    /**
     * The loaded lot's deposit as the service returns it, shown through fenToYuanTrimmed; 0 before
     * any load, which makes isDepositRequired false.
     */
    private long deposit;
    private final List<ChatItem> chatItems = new ArrayList<>();
    /**
     * Ids for chat items made here, counting up from 1 for the presenter's life; clear does not
     * reset it.
     */
    private long nextMessageId = 1;

    public AuctionPresenterImpl(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void bindLifecycle(Activity activity) {
        this.activity = activity;
    }

    @Override
    public AuctionContract.AuctionPresenter setChatView(AuctionContract.AuctionView chatView) {
        this.chatView = chatView;
        // Each view setter wires the view back to this presenter and returns the presenter so the
        // setters can be chained.
        chatView.setPresenter(this);
        return this;
    }

    @Override
    public AuctionContract.AuctionPresenter setDetailView(AuctionContract.DetailView detailView) {
        this.detailView = detailView;
        detailView.setPresenter(this);
        return this;
    }

    @Override
    public AuctionContract.AuctionPresenter setActivityView(AuctionContract.ActivityView activityView) {
        this.activityView = activityView;
        activityView.setPresenter(this);
        return this;
    }

    @Override
    public AuctionContract.AuctionPresenter setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public void start() {
        // After clear the old disposable would dispose any new request at once, so a restart needs
        // a new pair.
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
            repository = SceneApiRepository.create(disposables);
        }
        loadDetail();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void refreshAuction() {
        // Does nothing until a first load has succeeded, and again after clear.
        if (detail != null) {
            loadDetail();
        }
    }

    /**
     * The count of lots waiting for payment arrives over the auction socket (RxBus); nothing to
     * ask here.
     */
    @Override
    public void loadPayHint() {
    }

    @Override
    public void clear() {
        disposables.dispose();
        detail = null;
        chatItems.clear();
    }

    @Override
    public AuctionDetail2 getAuctionDetail() {
        return detail;
    }

    @Override
    public boolean isDepositRequired() {
        return deposit > 0;
    }

    @Override
    public boolean isOfferEnabled() {
        // A bid is allowed only while a lot is loaded and its status is exactly 1.
        return detail != null && detail.getStatus() == 1;
    }

    /**
     * The lot asks for a deposit before bidding; it is paid on the current auction page.
     */
    @Override
    public void payDeposit() {
        // Only shows a toast with the deposit amount and needs both an activity and a loaded lot;
        // no payment starts here.
        if (activity != null && detail != null) {
            ToastUtils.show(activity, "请先缴纳保证金 ¥" + MoneyUtils.fenToYuanTrimmed(deposit));
        }
    }

    @Override
    public void submitOffer(String price) {
        addOwnItem(ChatItemType.ITEM_OFFER_SELF, price);
        if (activityView != null) {
            activityView.dismissPriceDialog();
        }
    }

    @Override
    public void sendChat(String content) {
        addOwnItem(ChatItemType.ITEM_COMMENTS_SELF, content);
    }

    @Override
    public void setAlarm(final boolean alarm) {
        if (detail == null) {
            return;
        }
        long itemId = detail.getId();
        if (alarm) {
            // Results land in onAlarmResult, which changes the lot's alarm flag only when the
            // service reports success.
            repository.setPush(itemId, result -> onAlarmResult(true, result.success));
        } else {
            repository.cancelPush(itemId, result -> onAlarmResult(false, result.success));
        }
    }

    private void onAlarmResult(boolean alarm, boolean success) {
        // The lot may have been cleared while the request ran, so detail is checked again.
        if (success && detail != null) {
            detail.setAlarmed(alarm);
            if (chatView != null && chatView.isAlive()) {
                chatView.onAuctionUpdate(detail);
            }
        }
    }

    @Override
    public List<ChatItem> getChatItems() {
        return chatItems;
    }

    /**
     * Earlier messages came from the socket's history; the pull ends at once.
     */
    @Override
    public void loadPrevious(long time) {
        if (chatView != null && chatView.isAlive()) {
            chatView.onRefreshFinished();
        }
    }

    @Override
    public void resend(ChatItem item) {
        // The old entry is removed by equality and a new one with a fresh id and time is appended
        // at the end, again marked failed.
        chatItems.remove(item);
        addOwnItem(item.getType(), item.getContent());
    }

    @Override
    public void markSelfItem(long itemId) {
        // The id is not used; the chat is only redrawn.
        refreshChat();
    }

    @Override
    public void markOtherItem(long itemId) {
        refreshChat();
    }

    private void addOwnItem(ChatItemType type, String content) {
        User user = UserManager.getInstance().getUser();
        // With no signed-in user, or a user without uid, the item carries uid 0, and without a
        // user also an empty name and avatar.
        long uid = user == null || user.uid == null ? 0 : user.uid;
        ChatItem item = new ChatItem(type, nextMessageId++, uid, user == null ? "" : user.un,
                user == null ? "" : user.avt, content, System.currentTimeMillis());
        // Nothing sends the item, so each own item is marked failed from the start.
        item.setStatus(ChatItemStatus.STATUS_FAILURE);
        chatItems.add(item);
        refreshChat();
        // Redraw first so the new row exists before the list scrolls to it.
        if (chatView != null && chatView.isAlive()) {
            chatView.scrollToLatest();
        }
    }

    private void refreshChat() {
        if (chatView != null && chatView.isAlive()) {
            chatView.refreshChat();
        }
    }

    private void loadDetail() {
        long itemId;
        try {
            // A null or non-numeric sessionId throws NumberFormatException and the load is skipped
            // silently, with no view told.
            itemId = Long.parseLong(sessionId);
        } catch (NumberFormatException e) {
            return;
        }
        repository.loadItemPriceInfo(itemId, result -> {
            // On failure or empty data only the activity's onRefresh runs, and any earlier lot
            // stays in place.
            if (!result.success || result.data == null) {
                if (activityView != null && activityView.isActivityAlive()) {
                    activityView.onRefresh();
                }
                return;
            }
            detail = toDetail(result.data);
            deposit = result.data.getSessionDeposit();
            if (activityView != null && activityView.isActivityAlive()) {
                activityView.onAuctionDetailLoaded(detail);
                activityView.onRefresh();
            }
            if (chatView != null && chatView.isAlive()) {
                chatView.onAuctionUpdate(detail);
            }
            // The detail view is not checked for being alive; AuctionDetailFragment ignores the
            // call until its web view exists.
            if (detailView != null) {
                detailView.showDetail(detail);
            }
        });
    }

    private static AuctionDetail2 toDetail(AuctionDetail data) {
        AuctionDetail2 detail = new AuctionDetail2();
        // A null item id maps to 0.
        detail.setId(data.getItemId() == null ? 0 : data.getItemId());
        detail.setTitle(data.getTitle());
        detail.setStatus(data.getState());
        detail.setStartTime(data.getPlanStartTime());
        detail.setStartPrice(MoneyUtils.fenToYuanTrimmed(data.getPrice()));
        // A current price of 0 or less maps to null, and the top price copies that value, so both
        // are null for such a lot.
        detail.setCurrentPrice(data.getCurrentPrice() > 0 ? MoneyUtils.fenToYuanTrimmed(data.getCurrentPrice()) : null);
        detail.setTopPrice(detail.getCurrentPrice());
        detail.setPriceStep(MoneyUtils.fenToYuanTrimmed(data.getInterval()));
        detail.setDeposit(data.getSessionDeposit());
        detail.setBidderName(data.getOfferUserName());
        detail.setBidderAvatar(data.getOfferUserAvatar());
        detail.setAuctionType(data.getAuctionType());
        detail.setAsid(data.getSessionId());
        detail.setSessionUrl(data.getSessionUrl());
        if (data.getAuctionLiveInfo() != null) {
            detail.setLiveStatus(data.getAuctionLiveInfo().getEAuctionLiveStatus());
        }
        detail.setDetailHtml(data.getDescription());
        List<String> images = new ArrayList<>();
        // A null image list and empty urls are dropped, so the lot always gets a non-null,
        // possibly empty list.
        if (data.getDetailImages() != null) {
            for (AuctionDetail.ImageInfo image : data.getDetailImages()) {
                if (!StringUtils.isEmpty(image.getUrl())) {
                    images.add(image.getUrl());
                }
            }
        }
        detail.setImages(images);
        return detail;
    }
}
