/*
 * Drives the goods-transform page through two seller jobs against a local server whose store the
 * tests seed and then read back. Before each test the app is pointed at the server and the store
 * is reset. Goods 20001 is then given a video URL so it has something to turn into a post, and the
 * seeded craftsman signs in. Each test opens the page by its route and waits for the goods title
 * before acting, and the opened controller is kept so teardown can wind it down.
 */
package cc.zenbefen.dongjia.community;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a seller turns a goods video into a community post (dj://app/shequ/goodsTransform, as the
 * goods manager opens it) and sets his new goods videos to be posted by themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsTransformJobsTest {

    /** The seeded craftsman 测试匠人's goods 小木雕摆件. */
    private static final String GOODS = "20001";

    private StandInServer server;
    private ActivityController<?> controller;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        // The reset runs before the goods gets its video, so the update below is part of the fresh
        // state the page reads.
        StandIn.reset();
        JsonObject video = new JsonObject();
        video.addProperty("videoUrl", "video/sample.mp4");
        server.store().update("goods", "id", GOODS, video);
        StandIn.signIn(server, "13800000002");
    }

    @After
    public void close() {
        // The controller stays null when a test failed before open() ran, and then there is
        // nothing to destroy.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private Activity open() {
        controller = StandIn.route("dj://app/shequ/goodsTransform", null);
        return (Activity) controller.get();
    }

    private static View rowOf(View view) {
        // Climbs from the matched text view to the direct child of the RecyclerView, which is the
        // whole row, so the row's other buttons can be found; the view must sit inside a
        // RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aGoodsVideoTurnedIntoAPostIsStoredAsTheGoodsVideoPost() throws Exception {
        Activity transform = open();
        awaitText(transform, "小木雕摆件");
        Screen.texts(transform);
        View row = rowOf(Screen.findText(transform.getWindow().getDecorView(), "小木雕摆件"));

        Screen.tap(row.findViewById(R.id.btnTransform));
        // The post is written asynchronously, so the store is polled until a post for the goods
        // exists before counting; exactly one is expected, with the goods' video URL and type 5.
        StandIn.await(() -> !server.store().where("posts", "itemId", GOODS).isEmpty());
        List<JsonObject> posts = server.store().where("posts", "itemId", GOODS);
        assertEquals(1, posts.size());
        assertEquals("video/sample.mp4", posts.get(0).get("videoUrl").getAsString());
        assertEquals(5, posts.get(0).get("type").getAsInt());
    }

    @Test
    public void turningAutoPostingOnIsKeptForTheSeller() throws Exception {
        Activity transform = open();
        awaitText(transform, "小木雕摆件");

        ((CompoundButton) transform.findViewById(R.id.switchAutoPublish)).setChecked(true);
        // Only the switch's effect on the server is checked: the wait passes once any syncSwitches
        // record has on equal to "true".
        StandIn.await(() -> server.store().first("syncSwitches", "on", "true") != null);
    }
}
