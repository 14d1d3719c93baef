package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens their medal wall (dj://app/user/medal, from the mine tab and the medal
 * popups) and sees how many medals they earned, the last one first.
 */
@RunWith(RobolectricTestRunner.class)
public class MedalJobsTest {

    private StandInServer server;
    /**
     * String form of the signed-in user's id, written as uid into seeded records.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * Stores a userMedals record for the signed-in user; the wall is expected to order medals by
     * obtainTime, latest first.
     */
    private void earned(int medalId, long time) {
        JsonObject own = new JsonObject();
        own.addProperty("uid", uid);
        own.addProperty("medalId", medalId);
        own.addProperty("obtainTime", time);
        server.store().insert("userMedals", own);
    }

    /** Another member's medals (dj://app/user/medal/others, from his homepage): his count and medals. */
    @Test
    public void anotherMembersMedalsAreCountedAndShown() throws Exception {
        // The record belongs to uid 10002, not the signed-in user, and the others screen is opened
        // for that same id.
        JsonObject his = new JsonObject();
        his.addProperty("uid", 10002);
        his.addProperty("medalId", 2);
        his.addProperty("obtainTime", System.currentTimeMillis());
        server.store().insert("userMedals", his);

        // The route's extras pass the member's id and name to the screen.
        Activity medals = StandIn.route("dj://app/user/medal/others",
                r -> r.putLong("userId", 10002).putString("userName", "测试匠人")).get();

        // This screen's count has no spaces around the number, unlike the own wall's text in the
        // next test.
        Screen.awaitText(medals, "已获得1枚勋章");
        Screen.awaitRow(medals, "收藏达人");
    }

    @Test
    public void theMedalWallCountsTheEarnedMedalsAndShowsTheLastFirst() throws Exception {
        // Medal 1 is earned one day (86,400,000 ms) before medal 2.
        earned(1, System.currentTimeMillis() - 86_400_000L);
        earned(2, System.currentTimeMillis());

        Activity wall = StandIn.route("dj://app/user/medal", null).get();
        TextView count = wall.findViewById(R.id.tv_medal_count);
        // The count comes from the server, so the test waits for the exact text.
        StandIn.await(() -> "已获得 2 枚勋章".equals(count.getText().toString()));
        View last = wall.findViewById(R.id.layout_recent1);
        assertEquals(View.VISIBLE, last.getVisibility());
        // The first recent slot holds medal 2, the latest earned, titled 收藏达人; the second slot
        // holds medal 1.
        assertEquals("收藏达人", ((TextView) last.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("初次下单", ((TextView) wall.findViewById(R.id.layout_recent2).findViewById(R.id.tv_title)).getText().toString());
    }
}
