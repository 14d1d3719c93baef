package cc.zenbefen.dongjia.testing;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LiveData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

import cc.zenbefen.dongjia.account.UserInfoStore;
import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.app.boot.lib.RetrofitInitializer;
import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.community.util.DraftsManager;
import cc.zenbefen.dongjia.community.util.task.TaskManager;
import cc.zenbefen.dongjia.community.util.task.TaskQueue;
import cc.zenbefen.dongjia.database.DatabaseManager;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.homepage.util.PopupManager;
import cc.zenbefen.dongjia.imageloadernew.BaseUrlConfig;
import cc.zenbefen.dongjia.lib.config.AppConfig;
import cc.zenbefen.dongjia.lib.config.ConfigPrefs;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.config.ConfigInitializer;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.lib.socket.AuctionPushManager;
import cc.zenbefen.dongjia.lib.socket.CommunityRedDotManager;
import cc.zenbefen.dongjia.lib.socket.RedDotManager;
import cc.zenbefen.dongjia.lib.util.AppContext;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.login.api.LoginApi;
import cc.zenbefen.dongjia.login.utils.LoginCache;
import cc.zenbefen.dongjia.login.viewmodel.LoginViewModel;
import cc.zenbefen.dongjia.prefs.AppInfoPrefs;
import cc.zenbefen.dongjia.search.utils.NewCustomerManager;
import cc.zenbefen.dongjia.search.utils.SearchHistoryManager;
import cc.zenbefen.dongjia.shopcart.datamodel.request.PaymentRequest;
import cc.zenbefen.dongjia.shopcart.repository.ShopCartRepository2;
import cc.zenbefen.dongjia.ordermanager.repository.OrderRepository;
import cc.zenbefen.dongjia.standin.PublishEndpoints;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.standin.Store;
import cc.zenbefen.dongjia.tradeline.util.CodeCountdown;
import cc.zenbefen.dongjia.user.util.CollectionManager;
import cc.zenbefen.dongjia.user.util.ProtocolStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import io.reactivex.disposables.CompositeDisposable;

/** Shared set-up: the stand-in server, and the app's custom environment pointed at it. */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the stand-in server (once) and points the app's server settings and HTTP stack at it. */
    public static StandInServer pointAppAtServer() {
        StandInServer server = pointSettingsAtServer();
        Application app = RuntimeEnvironment.getApplication();
        // The first steps of LibUgly's start, which reads these settings.
        answerOnTheMainThread();
        AppContext.init(app);
        ConfigInitializer.initConfig(app);
        MMKV.initialize(app);
        RetrofitInitializer.init(app);
        BaseUrlConfig.init(app, ServerUrls.fileServerUrl);
        SocketInitializer.init(app);
        return server;
    }

    /**
     * On a device Retrofit hands enqueued calls' answers to the main thread (its Android platform,
     * chosen by the VM name); on the JVM it would answer on OkHttp's threads, where the app's
     * LiveData callbacks may not set values. Retrofit picks its platform once, when its Platform
     * class first loads: load it here as the device's VM, and give the JVM its name back.
     */
    private static void answerOnTheMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, StandIn.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /**
     * Starts the stand-in server (once) and stores it as the app's custom environment in
     * ConfigPrefs, where the app's own start (LibUgly, after privacy consent) reads it.
     */
    public static StandInServer pointSettingsAtServer() {
        StandInServer server = StandInServer.shared();
        ConfigPrefs prefs = ConfigPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setBuildType("custom");
        prefs.setApiServerBaseUrl(server.baseUrl());
        prefs.setFileServerBaseUrl(server.fileBaseUrl());
        prefs.setDataTraceServerBaseUrl(server.baseUrl());
        prefs.setWxWebBaseUrl(server.baseUrl());
        prefs.setCommonSocketBaseUrl(server.commonSocketUrl());
        prefs.setAuctionSocketBaseUrl(server.auctionSocketUrl());
        return server;
    }

    /**
     * Puts back what an earlier test in this JVM may have left behind (the tests share one server
     * and the app's singletons): the server's store as its data files seed it, nobody signed in
     * (the session, its store and the follow records' database are reopened in this test's empty
     * application, as a new process finds them), no search history nor article drafts, a home pop-up queue not yet started, no
     * new-customer float kept, no pending protocols loaded nor protocol answers kept, no push lost
     * in the socket managers, no publish task queued, and no loading dialog up. Each test's set-up calls this after pointing the app
     * at the server.
     */
    public static void reset() {
        StandInServer.shared().reset();
        com.umeng.socialize.UMShareAPI.clearGrant();
        try {
            // Before the app's config has a context (a cold start) no session has been loaded.
            if (AppConfig.getAppContext() != null) {
                setField(UserSession.INSTANCE, "context", RuntimeEnvironment.getApplication());
                setField(UserSession.INSTANCE, "userInfo", null);
            }
            setStatic(UserInfoStore.class, "prefs", null);
            // The login preferences (in the first test's application) keep the last code's send
            // time: a fresh install has texted no code, so its 获取验证码 counts nothing down.
            setStatic(LoginCache.class, "preferences", null);
            setStatic(AppInfoPrefs.class, "sInstance", null);
            // The home pop-up queue starts once per process.
            setStatic(PopupManager.class, "instance", new PopupManager());
            // The new-customer float the app keeps per process: a new process has fetched none.
            Object newCustomer = getStatic(NewCustomerManager.class, "instance");
            if (newCustomer != null) {
                ((NewCustomerManager) newCustomer).getBundle().clear();
            }
            // The pending protocols the app keeps per process (for one uid): a new process has
            // loaded none.
            setField(CollectionManager.getInstance(), "cachedUid", 0L);
            setField(CollectionManager.getInstance(), "cachedItems", null);
            if (getStatic(AppContext.class, "application") != null) {
                SearchHistoryManager.getInstance().clearHistory();
                // The article drafts kept on the phone (in the first test's application): a fresh
                // install has none.
                deliverDroppedPost((LiveData<?>) getStatic(DraftsManager.class, "draftsLiveData"));
                DraftsManager.getInstance().clearDrafts();
                // The protocol answers ProtocolStore keeps (opened once, in the first test's
                // application): a fresh install has none.
                setStatic(ProtocolStore.class, "prefs", RuntimeEnvironment.getApplication()
                        .getSharedPreferences("UserProtocol", Context.MODE_PRIVATE));
            }
            for (Class<?> manager : new Class<?>[]{RedDotManager.class, AuctionPushManager.class, CommunityRedDotManager.class}) {
                Object instance = getStatic(manager, "instance");
                if (instance != null) {
                    // A post made since this test began is still queued: the looper delivers it
                    // first, or running it here as well would later deliver LiveData's "not set"
                    // marker (a bare Object) to the observers.
                    ShadowLooper.idleMainLooper();
                    deliverDroppedPosts(instance);
                }
            }
            // The follow records' database helper the app keeps per process (opened in an earlier
            // test's files): a new process opens the file afresh.
            DatabaseManager.resetHelper();
            // The code countdown the app keeps per process: a new process has texted no code.
            setStatic(CodeCountdown.class, "instance", null);
            // The loading dialogs the app keeps per process (up on an earlier test's page whose answer
            // never landed): a new process shows none. The next show would dismiss that window, and
            // its frame barrier's number, from the earlier test's looper, may be one this test posted.
            setStatic(LoadingDialog.class, "loadingDialog", null);
            setStatic(cc.zenbefen.dongjia.login.utils.LoadingDialog.class, "dialog", null);
            // No publish task queued: an earlier test's task may wait for a delay its looper dropped.
            ((java.util.List<?>) getField(TaskQueue.INSTANCE, "taskList")).clear();
            ShadowLooper.idleMainLooper();
            deliverDroppedPost((LiveData<?>) getStatic(TaskManager.class, "tasks"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A value the manager's LiveData posted as an earlier test ended was dropped with that test's
     * main looper; until it is delivered the LiveData takes no other post. Delivers it. A LiveData
     * nothing observes then holds no value, as in a new process (an earlier test's push, or the
     * null the managers post when a socket closes, would reach the next screen that observes it).
     */
    private static void deliverDroppedPosts(Object manager) throws ReflectiveOperationException {
        for (Field field : manager.getClass().getDeclaredFields()) {
            if (LiveData.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                LiveData<?> data = (LiveData<?>) field.get(manager);
                deliverDroppedPost(data);
                if (!data.hasObservers()) {
                    setField(data, LiveData.class, "mData", getStatic(LiveData.class, "NOT_SET"));
                    setField(data, LiveData.class, "mVersion", -1);
                }
            }
        }
    }

    private static void deliverDroppedPost(LiveData<?> data) throws ReflectiveOperationException {
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        Field post = LiveData.class.getDeclaredField("mPostValueRunnable");
        pending.setAccessible(true);
        post.setAccessible(true);
        if (pending.get(data) != getStatic(LiveData.class, "NOT_SET")) {
            ((Runnable) post.get(data)).run();
        }
    }

    private static Object getField(Object target, String name) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private static void setField(Object target, Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static void setField(Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 10_000_000L);

    /** A phone number no earlier sign-in in this JVM has used, so each test gets a fresh user. */
    public static String newPhone() {
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100_000_000L);
    }

    /**
     * Signs in a new user the way the login screens do: asks the server for an SMS code, reads it
     * from the stand-in's store (the phone the server would text), and logs in through the app's
     * LoginViewModel, which stores the session.
     */
    public static UserInfo signIn(StandInServer server, String phone) throws InterruptedException {
        CompositeDisposable disposables = new CompositeDisposable();
        AtomicReference<Result2<?>> sent = new AtomicReference<>();
        LoginApi.create(disposables).sendCheckCode(1, phone, "1", sent::set);
        await(() -> sent.get() != null);
        String code = server.store().first("smsCodes", "mobile", phone).get("code").getAsString();
        AtomicReference<LoginViewModel.LoginResult> login = new AtomicReference<>();
        new LoginViewModel(disposables, login::set).loginWithSms(1, phone, code, null);
        await(() -> login.get() != null);
        Result2<UserInfo> response = login.get().getResponse();
        if (!response.success) {
            throw new AssertionError("sign-in failed: " + response.error.message);
        }
        return response.data;
    }

    /**
     * Follows a route the way a caller screen does (Router2 with its puts), and creates, starts
     * and resumes the activity it launched.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> route(String path, Consumer<Router2> puts) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router2 router = Router2.from(caller);
        if (puts != null) {
            puts.accept(router);
        }
        router.go(path);
        Intent started = shadowOf(caller).getNextStartedActivity();
        if (started == null) {
            throw new AssertionError("route " + path + " started nothing");
        }
        try {
            Class<T> target = (Class<T>) Class.forName(started.getComponent().getClassName());
            return Robolectric.buildActivity(target, started).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user's default address (status 2) at 文三路1号 in the server's store, as the address book keeps one. */
    public static void defaultAddress(StandInServer server, String uid, long uaid) {
        JsonObject address = new JsonObject();
        address.addProperty("uaid", uaid);
        address.addProperty("uid", uid);
        address.addProperty("username", "张三");
        address.addProperty("mobile", "13900001111");
        address.addProperty("code", "330106");
        address.addProperty("area", "浙江省杭州市西湖区");
        address.addProperty("address", "文三路1号");
        address.addProperty("status", 2);
        server.store().insert("addresses", address);
    }

    /** A plain work of the seeded craftsman with one spec and its one sku, which the buy sheet selects. */
    public static void workWithOneSku(StandInServer server, long id, String title, long price) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id);
        goods.addProperty("craftsmanId", 10002);
        goods.addProperty("craftsmenName", "测试匠人");
        goods.addProperty("title", title);
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 0);
        goods.addProperty("stock", 3);
        goods.addProperty("price", price);
        goods.addProperty("itemStatus", 1);
        goods.add("coverPictureList", new JsonArray());
        server.store().insert("goods", PublishEndpoints.withOneSku(id, goods));
    }

    /** An unpaid order of a fixed-price work (sale type 0; 1 is an auction lot) at the price. */
    public static JsonObject fixedPriceOrder(StandInServer server, String title, long price) throws Exception {
        JsonObject order = placeOrder(server, title, price, false);
        JsonObject fixedPrice = new JsonObject();
        fixedPrice.addProperty("saleType", 0);
        server.store().update("goods", "title", title, fixedPrice);
        return order;
    }

    private static final AtomicLong ITEMS = new AtomicLong(29000);

    /**
     * Places a one-item order for the signed-in user through the app's buy-now call (a work of the
     * seeded craftsman 10002 put in the store for this order, and a delivery address added through
     * the app); paid reports the payment a pay channel would (the stand-in's channels never pay).
     * Returns the server's order record.
     */
    public static JsonObject placeOrder(StandInServer server, String title, long price, boolean paid) throws Exception {
        long itemId = ITEMS.incrementAndGet();
        JsonObject goods = new JsonObject();
        goods.addProperty("id", itemId);
        goods.addProperty("craftsmanId", 10002);
        goods.addProperty("craftsmenName", "测试匠人");
        goods.addProperty("title", title);
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 1);
        goods.addProperty("stock", 1);
        goods.addProperty("price", price);
        goods.addProperty("itemStatus", 1);
        goods.addProperty("enableBuy", true);
        goods.add("coverPictureList", new JsonArray());
        goods.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("goods", goods);

        CompositeDisposable disposables = new CompositeDisposable();
        AtomicReference<Result2<Address>> address = new AtomicReference<>();
        AddressRepository.create(disposables).addAddress("330106", "张三", "13900001111", "文三路1号", 1, address::set);
        await(() -> address.get() != null);
        AtomicReference<Result2<PaymentRequest>> placed = new AtomicReference<>();
        ShopCartRepository2.create(disposables).submitOrder(address.get().data.uaid, null, null, null,
                itemId, null, 0, 1, placed::set);
        await(() -> placed.get() != null);
        if (!placed.get().success) {
            throw new AssertionError("order not placed: " + placed.get().error.message);
        }
        String balanceId = placed.get().data.getBalanceId();
        if (paid) {
            balancePaid(server, balanceId);
        }
        return server.store().first("orders", "balanceId", balanceId);
    }

    /**
     * A paid order (placeOrder) that its seller, the seeded craftsman 10002, has shipped through the
     * app's own call; the seller is left signed in. Returns the server's order record.
     */
    public static JsonObject shippedOrder(StandInServer server, String title, long price) throws Exception {
        JsonObject order = placeOrder(server, title, price, true);
        signIn(server, "13800000002");
        AtomicReference<Result2<?>> shipped = new AtomicReference<>();
        OrderRepository.create(new CompositeDisposable()).shipLogistics(1, "SF1234567890", order.get("id").getAsString(), shipped::set);
        await(() -> shipped.get() != null);
        return order;
    }

    /** A pay channel reports the whole balance paid (the stand-in's channels never pay by themselves). */
    public static void balancePaid(StandInServer server, String balanceId) throws Exception {
        Method markPaid = Class.forName("cc.zenbefen.dongjia.standin.TradeEndpoints")
                .getDeclaredMethod("markPaid", Store.class, String.class);
        markPaid.setAccessible(true);
        markPaid.invoke(null, server.store(), balanceId);
    }

    /**
     * The pay channel reports the trade paid, as its payment page would once the buyer pays there
     * (the stand-in's channels never pay by themselves); a trade of a part pays that part.
     */
    public static void channelPays(StandInServer server, String trade) throws Exception {
        Method markTradePaid = Class.forName("cc.zenbefen.dongjia.standin.TradeEndpoints")
                .getDeclaredMethod("markTradePaid", Store.class, String.class);
        markTradePaid.setAccessible(true);
        markTradePaid.invoke(null, server.store(), trade);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
