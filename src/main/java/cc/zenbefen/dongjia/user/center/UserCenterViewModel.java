/*
 * Assembles a fixed, ordered list of section models for the user center and fills them from the
 * session profile, the server and the app configuration. The constructor builds the list once.
 * applyUserInfo, updateOrderCounts, loadHomeData and loadAccountDetail then change those same
 * section objects in place and set the shared loaded live data to true, so observers re-read
 * getItems instead of receiving new objects. refresh only updates the craftsmanVerified flag.
 */
package cc.zenbefen.dongjia.user.center;

import android.os.Bundle;

import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.Callback2;
import cc.zenbefen.dongjia.service.TradeLineService;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.api.UserApi;
import cc.zenbefen.dongjia.user.datamodel.BannerList;
import cc.zenbefen.dongjia.user.datamodel.BuyerOrderData;
import cc.zenbefen.dongjia.user.datamodel.CodeHolder;
import cc.zenbefen.dongjia.user.datamodel.ConfigBucket;
import cc.zenbefen.dongjia.user.datamodel.ExtraInfo;
import cc.zenbefen.dongjia.user.datamodel.CraftsmanStats;
import cc.zenbefen.dongjia.user.datamodel.HomeConfig;
import cc.zenbefen.dongjia.user.datamodel.UserCenterHeaderModel;
import cc.zenbefen.dongjia.user.datamodel.UserCenterSellerAuctionManager;
import cc.zenbefen.dongjia.user.datamodel.AccountInfo;
import cc.zenbefen.dongjia.user.datamodel.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * User center info view model
 */
public class UserCenterViewModel extends DisposableViewModel {

    private int serviceMode;
    /**
     * Holds section objects of different types in the order set by buildItems; getItems hands out
     * this same mutable list, not a copy.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Carries no payload: each update method sets it to true after changing a section, as a signal
     * to re-read the items.
     */
    private CallbackLiveData<Boolean> loaded = new CallbackLiveData<>();

    private UserCenterHeaderModel orderSummary = new UserCenterHeaderModel();
    private BuyerOrderData orderStatus = new BuyerOrderData();
    private BannerList accountAssets = new BannerList();
    private AccountInfo financialDetail = new AccountInfo();
    private CodeHolder profileSection = new CodeHolder();
    private ConfigBucket menuSection = new ConfigBucket();
    private List<MenuConfig.MenuItem2> configItems = new ArrayList<>();

    private UserApi userRepository;
    private UserCenterSellerAuctionManager memberInfo = new UserCenterSellerAuctionManager();

    /**
     * Set to true only in onCertificateChecked; nothing in this class sets it back to false, so it
     * stays true once set.
     */
    public boolean craftsmanVerified = false;

    public UserCenterViewModel() {
        userRepository = UserApi.create(disposables);
        buildItems();
    }

    /**
     * Each section is added before it is filled, which works because the list keeps references and
     * later changes to a section show through it.
     */
    private void buildItems() {
        items.add(orderSummary);
        items.add(orderStatus);
        buildOrderStatus();
        items.add(accountAssets);
        items.add(menuSection);
        loadMenuConfig();
        items.add(financialDetail);
        items.add(memberInfo);
        items.add(profileSection);
    }

    private void buildOrderStatus() {
        List<CraftsmanStats> stats = new ArrayList<>();
        // The list is attached while still empty; the entries added below reach orderStatus
        // through the same reference.
        orderStatus.setStatusList(stats);

        // The third argument is the rank that updateOrderCounts uses to route counts: 1 pending
        // payment, 2 pending shipment, 3 pending receipt, 4 pending review, 5 refund/after-sale.
        stats.add(CraftsmanStats.create("待支付", R.drawable.user_icon_order_unpay, 1));
        stats.add(CraftsmanStats.create("待发货", R.drawable.user_icon_order_unsend, 2));
        stats.add(CraftsmanStats.create("待收货", R.drawable.user_icon_order_unreceive, 3));
        stats.add(CraftsmanStats.create("待评价", R.drawable.user_icon_order_evaluate, 4));
        stats.add(CraftsmanStats.create("退款/售后", R.drawable.user_icon_order_refund, 5));
    }

    private void loadMenuConfig() {
        List<MenuConfig.MenuItem2> configs = new ArrayList<>();
        // Hidden menu items are dropped, so a seller menu of 6 entries with 2 hidden gives a
        // section of 4.
        for (MenuConfig.MenuItem2 item : AppConfig.getConfig().getSellerMenu().getMenus()) {
            if (!item.isHidden()) {
                configs.add(item);
            }
        }
        // serviceMode and the menu section's group type get the same column count from the seller
        // menu config.
        serviceMode = AppConfig.getConfig().getSellerMenu().getColumns();
        menuSection.setGroupType(AppConfig.getConfig().getSellerMenu().getColumns());
        menuSection.setItems(configs);
    }

    public void refresh() {
        userRepository.fetchExtraInfo(result -> onCertificateChecked(result));
    }

    /**
     * Sets the flag only when the call succeeded and the status is exactly 1; a failure, a null
     * status or any other value leaves it unchanged.
     */
    private void onCertificateChecked(Result2<ExtraInfo> result) {
        if (result.success) {
            if (result.data.getStatus() != null && result.data.getStatus() == 1) {
                craftsmanVerified = true;
            }
        }
    }

    public void applyUserInfo(UserProfile userProfile) {
        orderSummary.setAvatar(userProfile.getAvatar());
        orderSummary.setUsername(userProfile.getUsername());
        orderSummary.setTitle(userProfile.getTitle());
        orderSummary.setFansCount(userProfile.getFansCount());
        orderSummary.setFollowCount(userProfile.getFollowCount());
        orderSummary.setCollectCount(userProfile.getCollectCount());
        orderSummary.setFollowOfficial(userProfile.isServiceNumberAvailable());
        // The profile's item count is stored as the profile section's code.
        profileSection.setCode(userProfile.getItemCount());
        loaded.setValue(true);
    }

    /**
     * Each status entry is matched by its rank, not by its position. For example,
     * updateOrderCounts(2, 0, 1, 0, 0) sets the rank-1 entry to 2 and the rank-3 entry to 1. Ranks
     * outside 1–5 are left as they are.
     */
    public void updateOrderCounts(int unpaid, int unsent, int unreceived, int unevaluated, int aftersaling) {
        for (CraftsmanStats stats : orderStatus.getStatusList()) {
            if (stats.getRank() == 1) {
                stats.setRatingScore(unpaid);
            } else if (stats.getRank() == 2) {
                stats.setRatingScore(unsent);
            } else if (stats.getRank() == 3) {
                stats.setRatingScore(unreceived);
            } else if (stats.getRank() == 4) {
                stats.setRatingScore(unevaluated);
            } else if (stats.getRank() == 5) {
                stats.setRatingScore(aftersaling);
            }
        }
        loaded.setValue(true);
    }

    public void loadHomeData() {
        userRepository.fetchMedalSummary(new ResultCallback<HomeConfig>() {
            @Override
            public void callback(Result2<HomeConfig> result) {
                // On failure no section changes and loaded is not set.
                if (result.success) {
                    /**
                     * 公告
                     */
                    if (result.data.getNotices() != null) {
                        orderSummary.setNotice(result.data.getNotices());
                    } else {
                        // Missing notices become an empty list, so the header always receives a
                        // non-null list; banners, by contrast, are passed on as null below.
                        orderSummary.setNotice(new ArrayList<>());
                    }

                    /**
                     * banners
                     */
                    if (result.data.getBanners() != null) {
                        accountAssets.setBanners(result.data.getBanners());
                    } else {
                        accountAssets.setBanners(null);
                    }
                    loaded.setValue(true);
                }
            }
        });
    }

    /**
     * 查询用户收益数据：总资金数量以及最近的一条收益记录
     */
    public void loadAccountDetail() {
        // The trade service delivers its result as an untyped object, which is cast to a Bundle
        // here.
        ServiceFactory.create(TradeLineService.class).requestAccountInfo(new Callback2() {
            @Override
            public void callback(Object data) {
                onAccountInfoReceived((Bundle) data);
            }

            public void onAccountInfoReceived(Bundle data) {
                // Bundle keys go into these fields: totalAmount into the account id,
                // financialDetailAmount into the name, financialDetailCreateTime into the balance.
                // Missing keys default to 0 or "".
                financialDetail.setAccountId(data.getLong("totalAmount", 0L));
                financialDetail.setAccountName(data.getString("financialDetailAmount", ""));
                financialDetail.setAccountBalance(data.getLong("financialDetailCreateTime", 0L));
                loaded.setValue(true);
            }
        });
    }

    public CallbackLiveData<Boolean> getLoaded() {
        return loaded;
    }

    public ArrayList<Object> getItems() {
        return items;
    }

    public int getServiceMode() { return serviceMode; }

}
