package cc.zenbefen.dongjia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.UserService;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.community.view.activity.NewestDetailsActivity;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a user reads the new works of the craftsmen they follow (dj://app/shequ/follow/craftupdate,
 * from the community tab): a craftsman followed shows with their works, the newest first (a
 * single work as one cover), and a tap opens it; a tap on a craftsman's row opens his new works
 * (上新详情). Job: the user taps a post's picture (dj://app/community/dynamic/detail) and sees it
 * full screen (dj://app/preview/mixmedia). Job: the user swipes the curated video feed
 * (dj://app/community/choiceVideoList, from a server link).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowAndMediaJobsTest {

    /** The seeded short post of user 10001, with one picture. */
    private static final long POST = 40002;

    private StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        RouterInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private Activity open(String path, Consumer<Router2> puts) {
        ActivityController<?> controller = StandIn.route(path, puts);
        opened.add(controller);
        return (Activity) controller.get();
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        assertNotNull(intent);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return (Activity) controller.get();
    }

    /** A new work of the craftsman, as their goods publishing stores it. */
    private void newWork(long craftsman, long id, String title) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", id);
        goods.addProperty("craftsmanId", craftsman);
        goods.addProperty("title", title);
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 1);
        goods.addProperty("stock", 1);
        goods.addProperty("price", 88000);
        goods.addProperty("itemStatus", 1);
        JsonArray covers = new JsonArray();
        covers.add("img/sample.png");
        goods.add("coverPictureList", covers);
        goods.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("goods", goods);
    }

    /** The signed-in user follows the craftsman (as the craftsman's page or the user search does). */
    private void follow(long craftsman) throws InterruptedException {
        AtomicReference<Object> followed = new AtomicReference<>();
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        ServiceFactory.create(UserService.class).followUser(any, craftsman, true, followed::set, followed::set);
        StandIn.await(() -> followed.get() != null);
    }

    @Test
    public void theFollowFeedShowsAFollowedCraftsmansNewWork() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        // The user follows two craftsmen.
        long newcomer = SocketPeer.newUser(server, "新来的匠人").get("uid").getAsLong();
        follow(10002L);
        follow(newcomer);
        newWork(10002, 29901, "新作：黄杨木雕");
        newWork(newcomer, 29902, "新作：竹编茶盘");

        Activity feed = open("dj://app/shequ/follow/craftupdate", null);

        awaitText(feed, "测试匠人");
        // The craftsman's works show as a grid, the newest first; the user taps it.
        RecyclerView works = (RecyclerView) Screen.findById(feed.getWindow().getDecorView(), R.id.recyclerview_pics);
        assertNotNull(works);
        StandIn.await(() -> works.getChildCount() > 0);
        Screen.tap(works.getChildAt(0));
        Intent goods = shadowOf(feed).getNextStartedActivity();
        assertNotNull(goods);
        assertTrue(String.valueOf(goods.getExtras()), String.valueOf(goods.getExtras()).contains("29901"));

        // The newcomer's only work shows as one square cover; the user taps it.
        AtomicReference<ImageView> cover = new AtomicReference<>();
        StandIn.await(() -> {
            cover.set((ImageView) Screen.findById(feed.getWindow().getDecorView(), R.id.iv_goods_singel_pic));
            return cover.get() != null && cover.get().getDrawable() != null;
        });
        Screen.tap(cover.get());
        Intent single = shadowOf(feed).getNextStartedActivity();
        assertNotNull(single);
        assertTrue(String.valueOf(single.getExtras()), String.valueOf(single.getExtras()).contains("29902"));
    }

    /** A new follower of 测试匠人 taps his row in the follow feed's 上新 list: his 上新详情. */
    private Activity openHisNewWorks() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        follow(10002L);
        Activity feed = open("dj://app/shequ/follow/craftupdate", null);
        awaitText(feed, "测试匠人");

        Screen.tapRow(feed, "测试匠人");

        return start(Screen.startedIntent(feed, NewestDetailsActivity.class));
    }

    @Test
    public void aCraftsmansRowOpensHisNewWorks() throws Exception {
        Activity detail = openHisNewWorks();

        // His page of new works lists his works of the seeded data.
        awaitText(detail, "上新详情");
        Screen.awaitRow(detail, "小木雕摆件");
        Screen.awaitRow(detail, "竹编茶盘");
    }

    @Test
    public void sharingHisNewWorksOpensTheSharePanel() throws Exception {
        Activity detail = openHisNewWorks();
        Screen.awaitRow(detail, "小木雕摆件");

        Screen.tap(detail.findViewById(R.id.btnShare));

        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof BottomMenuDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPostsPictureOpensFullScreen() throws Exception {
        Activity post = open("dj://app/community/dynamic/detail", r -> r.putLong("postId", POST));
        awaitText(post, "新买的茶盘，纹理很好看。");
        ViewPager covers = post.findViewById(R.id.viewPager);
        StandIn.await(() -> covers.getChildCount() > 0);

        Screen.tap(covers.getChildAt(0));

        Activity preview = start(shadowOf(post).getNextStartedActivity());
        awaitText(preview, "1/1");

        // The photo fills its page.
        View photo = Screen.findById(preview.getWindow().getDecorView(), R.id.iv_cover);
        Screen.layOut(photo);
        assertEquals(((View) photo.getParent()).getHeight(), photo.getHeight());
    }

    @Test
    public void theCuratedVideoFeedShowsAVideoPost() throws Exception {
        JsonObject video = new JsonObject();
        video.addProperty("id", 40101);
        video.addProperty("uid", 10002);
        video.addProperty("type", 5);
        video.addProperty("title", "");
        video.addProperty("content", "竹编茶盘的编法");
        video.addProperty("contentFormat", "竹编茶盘的编法");
        video.add("imageList", new JsonArray());
        video.addProperty("videoUrl", "video/sample.mp4");
        video.addProperty("topicId", 0);
        video.add("tagList", new JsonArray());
        video.addProperty("likeCount", 0);
        video.addProperty("collectCount", 0);
        video.addProperty("replyCount", 0);
        video.addProperty("shareCount", 0);
        video.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("posts", video);

        Activity feed = open("dj://app/community/choiceVideoList", null);

        awaitText(feed, "竹编茶盘的编法");
    }
}
