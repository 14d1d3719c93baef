package cc.zenbefen.dongjia.homepage;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;
import static cc.zenbefen.dongjia.testing.Screen.findById;

/**
 * Jobs of the home tab (the main screen's first tab, as the start opens it): the cube floors show
 * the works and the live rooms the server's home page holds. Job: the user finds people by name
 * (dj://app/search/users, as the community tab's search bar opens it) and follows one.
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
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private Activity open(String path) {
        ActivityController<?> controller = StandIn.route(path, null);
        opened.add(controller);
        return (Activity) controller.get();
    }

    @Test
    public void theHomeTabsFloorsShowTheLiveRoomsAndAGridCellOpensItsWork() throws Exception {
        Activity main = open("dj://app/main/index");

        awaitText(main, server.store().list("lives").get(0).get("title").getAsString());
        StandIn.await(() -> findById(main.getWindow().getDecorView(), R.id.ivGrid) != null);
        Screen.tap(findById(main.getWindow().getDecorView(), R.id.ivGrid));

        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        String first = server.store().list("goods").get(0).get("id").getAsString();
        assertTrue(started + " " + started.getExtras(), started.getExtras().keySet().stream()
                .anyMatch(key -> first.equals(String.valueOf(started.getExtras().get(key)))));
    }

    @Test
    public void aUserFoundByNameIsFollowed() throws Exception {
        String me = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        Activity search = open("dj://app/search/users");

        ((EditText) search.findViewById(R.id.etSearchInput)).setText("匠人");
        search.findViewById(R.id.btnToolbarSearch).performClick();
        awaitText(search, "测试匠人");
        Screen.texts(search);
        TextView follow = Screen.findText(search.getWindow().getDecorView(), "关注");
        assertNotNull(follow);
        follow.performClick();

        StandIn.await(() -> server.store().where("follows", "uid", me).stream()
                .anyMatch(f -> "10002".equals(f.get("followUid").getAsString())));
    }
}
