/*
 * Builds the list data for the buyer's personal center: five group objects in a fixed order
 * (header, order counts, medal banners, service menu, shortcut pair), then, once recommendations
 * arrive, a placeholder and the recommended items. Every mutator edits those group objects in
 * place and then sets updateData to true, so the observer redraws from getItems(); emptyData
 * instead signals an empty recommendation page. Recommendation paging keeps page, pageOffset and
 * lastCursor across calls: reload restarts at page 1 with the next offset, and loadPage continues
 * from where the last success left off. Service entries come from the buyer menu config with
 * hidden ones filtered out, and the entries with action 1 and action 2 can be taken out or put
 * back by the visibility methods.
 */
package cc.zenbefen.dongjia.user.center;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.basenew.DisposableViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.httpnew.response.ResultCallback;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.menu.MenuConfig;
import cc.zenbefen.dongjia.lib.livedata.CallbackLiveData;
import cc.zenbefen.dongjia.user.R;
import cc.zenbefen.dongjia.user.api.UserApi;
import cc.zenbefen.dongjia.user.datamodel.Banner;
import cc.zenbefen.dongjia.user.datamodel.BannerList;
import cc.zenbefen.dongjia.user.datamodel.ConfigBucket;
import cc.zenbefen.dongjia.user.datamodel.CraftsmanStats;
import cc.zenbefen.dongjia.user.datamodel.IntPair;
import cc.zenbefen.dongjia.user.datamodel.ItemDetail;
import cc.zenbefen.dongjia.user.datamodel.OrderGroup;
import cc.zenbefen.dongjia.user.datamodel.PlaceholderModel;
import cc.zenbefen.dongjia.user.datamodel.UserCenterHeaderModel;
import cc.zenbefen.dongjia.user.datamodel.UserProfile;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心主页（买号）
 */
public class PersonalCenterViewModel extends DisposableViewModel {

    // 配置项的公共Group数量
    private int configCount;

    // updateData 为true, 通知刷新
    private CallbackLiveData<Boolean> updateData = new CallbackLiveData<>();
    // recyclerview的数据源, 每一项是一组
    private ArrayList<Object> items = new ArrayList<>();

    // 个人信息
    private UserCenterHeaderModel userInfo = new UserCenterHeaderModel();
    // 订单信息
    private OrderGroup orderMenu = new OrderGroup();
    // 勋章
    private BannerList assetMenu = new BannerList();
    // 常用服务
    private ConfigBucket serviceMenu = new ConfigBucket();
    /**
     * Holds the filtered list built in initServiceMenu; updateMedalWallCount and markFirstItemRead
     * search it for the action 2 entry.
     */
    private List<MenuConfig.MenuItem2> configItems = new ArrayList<>();
    /**
     * Filled by bindUserInfo with the craftsman status as first and the craftsman revise status as
     * second.
     */
    private IntPair shortcutMenu = new IntPair();

    /**
     * Next recommendation page to request; reload sets it to 1, and it advances after each
     * successful non-empty page.
     */
    private int page = 1;
    /**
     * Starts at -1, so the first reload sends 0; each reload adds one, and nothing resets it.
     */
    private int pageOffset = -1;
    /**
     * Built once, when the ViewModel is created, from the uid of the current session.
     */
    private String cacheKey = "personal_center_" + UserSession.INSTANCE.getUserInfo().getUid();
    /**
     * Id of the last type 3 item in the most recent non-empty page; it stays -1 until such an item
     * is seen and keeps its old value when a page has none.
     */
    private long lastCursor = -1;
    private CallbackLiveData<Boolean> emptyData = new CallbackLiveData<>();

    // 列表有几组
    public int itemCount = 0;

    private UserApi repository = UserApi.create(disposables);

    /**
     * The groups exist from construction, so the list can render before any network data arrives.
     */
    public PersonalCenterViewModel() {
        initItems();
    }

    private void initItems() {
        // 将5组数据放入items中
        //用户信息
        items.add(userInfo);
        //订单信息
        items.add(orderMenu);
        // The order and service groups are filled only here; rebuildItems re-adds the same objects
        // with whatever content they have at that moment.
        initOrderMenu();
        // 勋章
        items.add(assetMenu);
        // 常用服务
        items.add(serviceMenu);
        initServiceMenu();
        items.add(shortcutMenu);

        // Always 5 here, one per group.
        itemCount = items.size();
    }

    /**
     * Runs after items.clear() on a first page; it re-adds the five groups in the same order as
     * initItems and resets itemCount to 5.
     */
    private void rebuildItems() {
        //用户信息
        items.add(userInfo);
        //订单信息
        items.add(orderMenu);
        // 勋章
        items.add(assetMenu);
        // 常用服务
        items.add(serviceMenu);
        items.add(shortcutMenu);

        itemCount = items.size();
    }

    /**
     * Five order statuses with ranks 1 to 5; setOrderCounts matches on these ranks, so a new
     * status needs its own rank and its own branch there.
     */
    private void initOrderMenu() {
        List<CraftsmanStats> items = new ArrayList<>();
        orderMenu.setItems(items);
        items.add(CraftsmanStats.create("待支付", R.drawable.user_icon_order_unpay, 1));
        items.add(CraftsmanStats.create("待发货", R.drawable.user_icon_order_unsend, 2));
        items.add(CraftsmanStats.create("待收货", R.drawable.user_icon_order_unreceive, 3));
        items.add(CraftsmanStats.create("待评价", R.drawable.user_icon_order_evaluate, 4));
        items.add(CraftsmanStats.create("退款/售后", R.drawable.user_icon_order_refund, 5));
    }

    private void initServiceMenu() {

        List<MenuConfig.MenuItem2> serviceMenuItems = new ArrayList<>();
        // Hidden config entries are skipped here; the visibility methods can insert them later.
        for (MenuConfig.MenuItem2 it : AppConfig.getConfig().getBuyerMenu().getMenus()) {
            if (it.isHidden()) {
                continue;
            }
            serviceMenuItems.add(it);
        }
        // configCount and the group type both take the configured column count.
        configCount = AppConfig.getConfig().getBuyerMenu().getColumns();
        serviceMenu.setGroupType(AppConfig.getConfig().getBuyerMenu().getColumns());
        serviceMenu.setItems(serviceMenuItems);
        configItems = serviceMenuItems;
    }

    /**
     * 配置项Item 的可见性 控制交给外面来控制
     */
    public void setMedalWallVisible(boolean visible) {

        // With false, removes the first entry whose action is 2. With true, when no such entry is
        // present, copies it from the full config menu, clears its hidden flag, sets its highlight
        // from the stored "medal_wall" flag, and inserts it at its config index. If that index is
        // past the end, add throws and the entry is appended instead. Example: config [A(1),
        // B(hidden), C(2)] gives service [A]; C's index 2 exceeds size 1, so the result is [A, C].
        List<MenuConfig.MenuItem2> items = serviceMenu.getItems();

        if (!visible) {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (2 == items.get(i).getAction()) {
                        try {
                            items.remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Stopping right after the removal means the index shift from remove never
                        // skips an entry.
                        break;
                    }
                }
            }
        }

        if (visible) {

            if (items == null) {
                return;
            }

            boolean containsMedal = false;
            for (int i = 0; i < items.size(); i++) {
                if (2 == items.get(i).getAction()) {
                    containsMedal = true;
                    break;
                }
            }

            if (!containsMedal) {

                // The highlight stays false when the store is unavailable or the key was never
                // written.
                MMKV mmkvWithID = MMKV.mmkvWithID("medal_wall");
                boolean clicked = false;
                if (mmkvWithID != null) {
                    clicked = mmkvWithID.getBoolean("medal_wall", false);
                }

                List<MenuConfig.MenuItem2> temp = AppConfig.getConfig().getBuyerMenu().getMenus();
                for (int i = 0;i<temp.size();i++){
                    MenuConfig.MenuItem2 ele = temp.get(i);
                    if (2 == ele.getAction()) {
                        ele.setHidden(false);
                        ele.setHighlighted(clicked);
                        try {
                            items.add(i, ele);
                        } catch (Exception e) {
                            e.printStackTrace();
                            items.add(ele);
                        }
                        break;
                    }
                }
            }

        }
    }

    public void setFirstItemVisible(boolean visible) {
        // Same scheme as setMedalWallVisible, but for the action 1 entry and without touching its
        // highlight.
        List<MenuConfig.MenuItem2> items = serviceMenu.getItems();

        if (!visible) {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (1 == items.get(i).getAction()) {
                        try {
                            items.remove(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
            }
        }

        if (visible) {
            if (items == null) {
                return;
            }

            boolean containsFirstItem = false;
            for (int i = 0; i < items.size(); i++) {
                if (1 == items.get(i).getAction()) {
                    containsFirstItem = true;
                    break;
                }
            }

            if (!containsFirstItem) {

                List<MenuConfig.MenuItem2> temp = AppConfig.getConfig().getBuyerMenu().getMenus();
                for (int i = 0;i<temp.size();i++){
                    MenuConfig.MenuItem2 ele = temp.get(i);
                    if (1 == ele.getAction()) {
                        ele.setHidden(false);
                        try {
                            items.add(i, ele);
                        } catch (Exception e) {
                            e.printStackTrace();
                            items.add(ele);
                        }
                        break;
                    }
                }
            }

        }
    }

    public void loadAssets() {

        // On success, replaces the banners and signals a redraw; a failure leaves the old banners
        // and sends no signal.
        repository.fetchMedalTypes(new ResultCallback<List<Banner>>() {
            @Override
            public void callback(Result2<List<Banner>> result) {
                // 获取勋章列表成功,则通知刷新页面
                if (result.success) {
                    assetMenu.setBanners(result.data);
                    updateData.setValue(true);
                }
            }
        });
    }

    /**
     * Restarts at page 1 and moves pageOffset forward; lastCursor keeps its earlier value and is
     * sent with the new request.
     */
    public void reload() {
        page = 1;
        pageOffset++;

        loadPage();
    }

    // 加载推荐数据
    public void loadPage() {

        // Captured so the callback can tell whether this response answers a page 1 request, even
        // if page has changed before it returns.
        int tmp = page;

        repository.fetchRecommendList(cacheKey, page, lastCursor, pageOffset, new ResultCallback<List<ItemDetail>>() {
            @Override
            public void callback(Result2<List<ItemDetail>> result) {

                if (result.success) {

                    // An empty success fires emptyData only; items, page and lastCursor stay as
                    // they were, and a failure changes nothing at all.
                    if (result.data == null || result.data.isEmpty()) {

                        emptyData.setValue(true);

                    } else {

                        // On the first page the list is reset to the five groups plus a
                        // placeholder, so itemCount becomes 6 and does not count the recommended
                        // items.
                        if (tmp == 1) {
                            items.clear();
                            rebuildItems();
                            itemCount++;
                            items.add(new PlaceholderModel());
                        }

                        // Walks from the end so the first type 3 item found is the last one in
                        // page order, and cursor blocks later matches. Every item also gets the
                        // response pvid. Example: ids and types [7:3, 8:1, 9:3] give lastCursor 9.
                        long cursor = 0;
                        int size = result.data.size();
                        // 推荐商品设置pvid, 并取最后一个类型为3的商品id作为游标
                        for (int i = size - 1; i >= 0; i--) {
                            ItemDetail item = result.data.get(i);
                            item.setPvid(result.pvid);
                            if (item.getItemType() == 3 && cursor == 0) {
                                lastCursor = item.getId();
                                cursor = item.getId();
                            }
                        }
                        // Recommended items are appended after the groups, and page advances only
                        // here.
                        items.addAll(result.data);
                        page++;
                        updateData.setValue(true);
                    }

                }
            }
        });
    }

    /**
     * Each order entry takes the count that matches its rank from initOrderMenu; an entry with any
     * other rank is left as it is.
     */
    public void setOrderCounts(int unPay, int unSend, int unReceive, int unEvaluate, int refunding) {

        for (CraftsmanStats stats : orderMenu.getItems()) {
            if (stats.getRank() == 1) {
                stats.setRatingScore(unPay);
            } else if (stats.getRank() == 2) {
                stats.setRatingScore(unSend);
            } else if (stats.getRank() == 3) {
                stats.setRatingScore(unReceive);
            } else if (stats.getRank() == 4) {
                stats.setRatingScore(unEvaluate);
            } else if (stats.getRank() == 5) {
                stats.setRatingScore(refunding);
            }
        }

        updateData.setValue(true);
    }


    // 根据勋章数量更新小点
    public void updateMedalWallCount(int medal_count) {
        // The highlight becomes true when medal_count is 0 or less and false when it is positive;
        // a redraw is signalled only if an action 2 entry exists.
        for (MenuConfig.MenuItem2 ele : configItems) {
            if (ele.getAction() == 2) {
                ele.setHighlighted(medal_count > 0 ? false : true);
                updateData.setValue(true);
                break;
            }
        }
    }

    public void markFirstItemRead() {
        // Sets the highlight of the same action 2 entry to true, signalling only when that entry
        // is found.
        for (MenuConfig.MenuItem2 ele : configItems) {
            if (ele.getAction() == 2) {
                ele.setHighlighted(true);
                updateData.setValue(true);
                break;
            }
        }
    }

    /**
     * Copies profile fields into the header group and the shortcut pair, then sends a single
     * redraw signal.
     */
    public void bindUserInfo(UserProfile userProfile) {
        userInfo.setAvatar(userProfile.getAvatar());
        userInfo.setUsername(userProfile.getUsername());
        userInfo.setFansCount(userProfile.getFansCount());
        userInfo.setFollowCount(userProfile.getFollowCount());
        userInfo.setCollectCount(userProfile.getCollectCount());
        userInfo.setLevel(userProfile.getLevel());
        userInfo.setFollowOfficial(userProfile.isServiceNumberAvailable());
        shortcutMenu.setFirst(userProfile.getCraftsmanStatus());
        shortcutMenu.setSecond(userProfile.getCraftsmanReviseStatus());
        updateData.setValue(true);
    }

    public CallbackLiveData<Boolean> getUpdateData() {
        return updateData;
    }

    /**
     * Returns the live list itself, so the observer sees later appends and clears.
     */
    public ArrayList<Object> getItems() {
        return items;
    }

    public CallbackLiveData<Boolean> getEmptyData() {
        return emptyData;
    }

    public int getConfigCount() {
        return configCount;
    }

}
