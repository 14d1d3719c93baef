package cc.zenbefen.dongjia.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.goods.view.activity.GoodsDetailsActivity;
import cc.zenbefen.dongjia.homepage.datamodel.HomepageTabContentBean;
import cc.zenbefen.dongjia.homepage.view.adapter.HomepageTabAdapterNew;
import cc.zenbefen.dongjia.homepage.view.dialog.LivePopAdvertisementDialog;
import cc.zenbefen.dongjia.homepage.view.fragment.AuctionPayDialog;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.scene.view.activity.MyAuctionActivity;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.skin.manager.SkinManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;
import static cc.zenbefen.dongjia.testing.Screen.findById;

/**
 * Jobs of the home tab (the main screen's first tab, as the start opens it): the cube floors show
 * the works and the live rooms the server's home page holds (a room's card opens the room), and the
 * first feed tab under them lists the works with their makers (a work opens its detail). Job: the user finds people by name
 * (dj://app/search/users, as the community tab's search bar opens it) and follows one. Job: a live
 * room the server offers pops up over the home tab; tapping it opens the room. Job: a buyer with a
 * won lot not yet paid is reminded on the home tab, once a day, and pay opens the pay-waiting tab
 * of my auctions. Job: an auction lot in the home feed tab is set to remind its signed-in viewer.
 * Job: the skin the server runs colours the home bar (its ground around the search box, the box)
 * and the tab strip.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobsTest {

    private StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The start registers the jump types (LibUgly, after the privacy consent).
        RouterInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // The skin manager lives for the process: the next test's new process has no skin yet.
        for (Field field : SkinManager.class.getDeclaredFields()) {
            if (LiveData.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                Object skin = field.get(SkinManager.getInstance());
                setField(skin, "mData", getField(null, "NOT_SET"));
                setField(skin, "mVersion", -1);
            }
        }
    }

    private static Object getField(Object liveData, String name) throws Exception {
        Field field = LiveData.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(liveData);
    }

    private static void setField(Object liveData, String name, Object value) throws Exception {
        Field field = LiveData.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(liveData, value);
    }

    private Activity open(String path) {
        ActivityController<?> controller = StandIn.route(path, null);
        opened.add(controller);
        return (Activity) controller.get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomeTabsFloorsShowTheLiveRoomsAndAGridCellOpensItsWork() throws Exception {
        Activity main = open("dj://app/main/index");

        awaitText(main, server.store().list("lives").get(0).get("title").getAsString());
        assertTrue(Screen.readable(main.findViewById(R.id.tv_search_text)));
        // The search icon is told apart from the category icon beside it and shows on the box.
        int searchIcon = mostDrawn(main.findViewById(R.id.iv_search_icon));
        assertTrue(searchIcon != mostDrawn(main.findViewById(R.id.iv_toolbar_category)));
        assertTrue(searchIcon != mostDrawn(main.findViewById(R.id.layout_searchbar)));
        StandIn.await(() -> findById(main.getWindow().getDecorView(), R.id.ivGrid) != null);
        Screen.tap(findById(main.getWindow().getDecorView(), R.id.ivGrid));

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        String first = server.store().list("goods").get(0).get("id").getAsString();
        assertTrue(started + " " + started.getExtras(), started.getExtras().keySet().stream()
                .anyMatch(key -> first.equals(String.valueOf(started.getExtras().get(key)))));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void underTheServersSkinTheHomeBarShowsItsGroundAroundTheSearchBoxAndTheStripItsColour() throws Exception {
        JsonObject toolBar = new JsonObject();
        toolBar.addProperty("color", "#1B5E20");
        JsonObject searchBar = new JsonObject();
        searchBar.addProperty("backgroundColor", "#FFF3E0");
        searchBar.addProperty("textColor", "#4E342E");
        JsonObject tabText = new JsonObject();
        tabText.addProperty("normalColor", "#CFD8DC");
        tabText.addProperty("selectedColor", "#FFFFFF");
        JsonObject strip = new JsonObject();
        strip.addProperty("color", "#263238");
        strip.add("textColor", tabText);
        JsonObject tabLayout = new JsonObject();
        tabLayout.add("backgroundColor", strip);
        JsonObject homePage = new JsonObject();
        homePage.add("searchBar", searchBar);
        homePage.add("tabLayout", tabLayout);
        JsonObject appSkin = new JsonObject();
        appSkin.add("toolBar", toolBar);
        appSkin.add("homePage", homePage);
        JsonObject skin = new JsonObject();
        skin.addProperty("active", true);
        skin.add("appSkin", appSkin);
        server.store().insert("skins", skin);
        Activity main = open("dj://app/main/index");
        awaitText(main, "竹编");

        TextView words = main.findViewById(R.id.tv_search_text);
        StandIn.await(() -> words.getCurrentTextColor() == Color.parseColor("#4E342E"));
        View bar = main.findViewById(R.id.toolbar);
        StandIn.await(() -> drawn(bar).getOrDefault(Color.parseColor("#1B5E20"), 0) > bar.getWidth());
        assertEquals(Color.parseColor("#FFF3E0"), mostDrawn(main.findViewById(R.id.layout_searchbar)));
        assertTrue(Screen.readable(words));
        View tabs = main.findViewById(R.id.tabLayout);
        StandIn.await(() -> mostDrawn(tabs) == Color.parseColor("#263238"));
        assertTrue(Screen.readable(Screen.findText(tabs, "竹编")));
    }

    /** The colours the window shows inside the view, drawn at phone size, with the px of each. */
    private static Map<Integer, Integer> drawn(View view) {
        Screen.layOut(view);
        View root = view.getRootView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(frame));
        Rect box = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) root).offsetDescendantRectToMyCoords(view, box);
        Map<Integer, Integer> drawn = new HashMap<>();
        for (int x = Math.max(box.left, 0); x < Math.min(box.right, frame.getWidth()); x++) {
            for (int y = Math.max(box.top, 0); y < Math.min(box.bottom, frame.getHeight()); y++) {
                drawn.merge(frame.getPixel(x, y), 1, Integer::sum);
            }
        }
        return drawn;
    }

    private static int mostDrawn(View view) {
        return Collections.max(drawn(view).entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    @Test
    public void theLiveFloorShowsAStartedRoomOnAirAndItsCardOpensTheRoom() throws Exception {
        JsonObject live = server.store().list("lives").get(0);
        Activity main = open("dj://app/main/index");
        awaitText(main, live.get("title").getAsString());

        View card = Screen.findText(main.getWindow().getDecorView(), live.get("title").getAsString());
        while (!(card.getParent() instanceof RecyclerView)) {
            card = (View) card.getParent();
        }
        assertTrue(Screen.texts(card).contains("直播中"));
        Screen.tap(card);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(live.get("liveId").getAsLong(), room.getLongExtra("lid", 0));
    }

    @Test
    public void theFirstFeedTabUnderTheFloorsListsTheWorksAndAWorkOpensItsDetail() throws Exception {
        Activity main = open("dj://app/main/index");

        for (JsonObject goods : server.store().list("goods")) {
            awaitText(main, goods.get("craftsmenName").getAsString());
        }
        JsonObject first = server.store().list("goods").get(0);
        Screen.tapRow(main, first.get("craftsmenName").getAsString());
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.get("id").getAsString(), detail.getStringExtra("iid"));
    }

    @Test
    public void aUserFoundByNameIsFollowed() throws Exception {
        // A craftsman no other test follows (the app keeps follows in a local table too).
        JsonObject craftsman = new JsonObject();
        craftsman.addProperty("uid", 10077);
        craftsman.addProperty("username", "竹编匠人小林");
        craftsman.addProperty("avatar", "img/sample.png");
        craftsman.addProperty("brief", "编竹器的");
        craftsman.addProperty("roleType", 1);
        server.store().insert("users", craftsman);
        String me = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        Activity search = open("dj://app/search/users");
        // The recommended craftsmen come first; the search replaces them with the names found.
        awaitText(search, "测试匠人");

        EditText box = search.findViewById(R.id.etSearchInput);
        box.setText("小林");
        // The keyboard's key searches, as the 搜索 button does.
        Screen.pressActionKey(box);
        StandIn.await(() -> !Screen.texts(search).contains("测试匠人"));
        awaitText(search, "竹编匠人小林");
        // The follow button of the craftsman's row.
        Screen.texts(search);
        View row = Screen.findText(search.getWindow().getDecorView(), "竹编匠人小林");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        TextView follow = row.findViewById(R.id.tvFollow);
        assertEquals("关注", follow.getText().toString());
        Screen.tap(follow);

        StandIn.await(() -> server.store().where("follows", "uid", me).stream()
                .anyMatch(f -> "10077".equals(f.get("followUid").getAsString())));
    }

    @Test
    public void theUsersOwnRowOffersNoFollowButton() throws Exception {
        String me = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        String myName = server.store().first("users", "uid", me).get("username").getAsString();
        Activity search = open("dj://app/search/users");
        awaitText(search, "测试匠人");

        EditText box = search.findViewById(R.id.etSearchInput);
        box.setText(myName);
        Screen.pressActionKey(box);
        Screen.awaitRow(search, myName);

        View row = Screen.rowWith(search.findViewById(R.id.recyclerView), myName);
        assertEquals(View.GONE, row.findViewById(R.id.tvFollow).getVisibility());
    }

    private static LivePopAdvertisementDialog livePop(FragmentActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        List<Fragment> fragments = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        if (home != null) {
            fragments.addAll(home.getChildFragmentManager().getFragments());
        }
        for (Fragment fragment : fragments) {
            if (fragment instanceof LivePopAdvertisementDialog && fragment.getView() != null) {
                return (LivePopAdvertisementDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void aLiveRoomPopupOnTheHomeTabOpensTheRoomWhenTapped() throws Exception {
        JsonObject live = new JsonObject();
        live.addProperty("background", "img/sample.png");
        live.addProperty("rtmpUrl", "rtmp://127.0.0.1/live/30001");
        live.addProperty("type", 31);
        live.addProperty("addr", "30001");
        JsonObject popup = new JsonObject();
        popup.add("sessionLiveInfo", live);
        server.store().insert("popups", popup);

        FragmentActivity main = (FragmentActivity) open("dj://app/main/index");
        StandIn.await(() -> livePop(main) != null);
        Screen.tap(livePop(main).requireView());

        Intent room = shadowOf(main).getNextStartedActivity();
        assertNotNull(room);
        assertTrue(String.valueOf(room.getExtras()), String.valueOf(room.getExtras()).contains("30001"));
    }

    private static AuctionPayDialog payDialog(FragmentActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (home == null) {
            return null;
        }
        Fragment dialog = home.getChildFragmentManager().findFragmentByTag("AuctionPayDialog");
        return dialog != null && dialog.getView() != null ? (AuctionPayDialog) dialog : null;
    }

    @Test
    public void aWonLotNotYetPaidIsRemindedOnceADayAndPayOpensMyAuctionsPayTab() throws Exception {
        // The phone's clock reads today (Robolectric's starts on the epoch's day, the day a reminder
        // never shown is dated).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The seeded buyer (data/users.json) has won a lot he has not paid for.
        JsonObject win = new JsonObject();
        win.addProperty("itemId", 40002);
        win.addProperty("uid", 10001);
        win.addProperty("price", 120000);
        server.store().insert("auction_wins", win);

        // He signs in with the home tab open: the home asks on sign-in (as do the home tabs earlier
        // tests left listening for it, all before any answer marks the reminder shown today).
        FragmentActivity main = (FragmentActivity) open("dj://app/main/index");
        StandIn.signIn(server, "13800000001");
        StandIn.await(() -> payDialog(main) != null && payDialog(main).getView() != null);
        View dialog = payDialog(main).requireView();
        assertEquals("紫檀手串", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("¥1200.00", ((TextView) dialog.findViewById(R.id.tv_price)).getText().toString());
        assertTrue(android.text.format.DateUtils.isToday(
                ServiceFactory.create(UserService.class).getAuctionUnPayDialogPopTime()));
        Screen.tap(dialog.findViewById(R.id.tv_pay));

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MyAuctionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(MyAuctionActivity.INTENT_KEY_INDEX, 0));
    }

    /** The first feed list (the first tab under the floors) found under the view, or null. */
    private static RecyclerView feed(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomepageTabAdapterNew) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = feed(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The remind button of the feed's row for the lot, scrolled to and laid out, or null. */
    private static TextView remindOf(View root, long lotId) {
        RecyclerView list = feed(root);
        if (list == null) {
            return null;
        }
        List<HomepageTabContentBean> rows = ((HomepageTabAdapterNew) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getAuctionItem() != null && rows.get(i).getAuctionItem().getId() == lotId) {
                list.scrollToPosition(i);
                Screen.layOut(list);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                return row == null ? null : row.itemView.findViewById(R.id.tv_remind_me);
            }
        }
        return null;
    }

    @Test
    public void anAuctionLotInTheFeedIsSetToRemindTheViewer() throws Exception {
        JsonObject lot = server.store().list("goods").get(0).deepCopy();
        lot.addProperty("id", 20091);
        lot.addProperty("title", "紫檀笔筒拍品");
        lot.addProperty("saleType", 2);
        server.store().insert("goods", lot);
        String me = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());

        Activity main = open("dj://app/main/index");
        View root = main.getWindow().getDecorView();
        StandIn.await(() -> remindOf(root, 20091) != null);
        TextView remind = remindOf(root, 20091);
        assertEquals("提醒我", remind.getText().toString());
        Screen.tap(remind);

        StandIn.await(() -> server.store().where("auction_reminders", "userId", me).stream()
                .anyMatch(r -> r.get("iid").getAsLong() == 20091));
        StandIn.await(() -> "已设提醒".equals(remindOf(root, 20091).getText().toString()));
    }
}
