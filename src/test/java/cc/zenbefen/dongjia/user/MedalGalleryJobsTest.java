package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserMedalGalleryActivity;

/**
 * Job J8: from the medal wall (dj://app/user/medal) the user opens a medal's detail gallery
 * (v4/user/medal/detail), and wears one of their dynamic medals through the chooser
 * (v4/user/medal/dynamic/list, v4/user/medal/install).
 */
@RunWith(RobolectricTestRunner.class)
public class MedalGalleryJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    private void earned(int medalId, long time) {
        JsonObject own = new JsonObject();
        own.addProperty("uid", uid);
        own.addProperty("medalId", medalId);
        own.addProperty("obtainTime", time);
        server.store().insert("userMedals", own);
    }

    @Test
    public void tappingARecentMedalOpensItsDetailWithTheDayItWasEarned() throws Exception {
        long time = System.currentTimeMillis();
        earned(2, time);

        Activity wall = StandIn.route("dj://app/user/medal", null).get();
        View recent = wall.findViewById(R.id.layout_recent1);
        StandIn.await(() -> recent.getVisibility() == View.VISIBLE);
        recent.performClick();

        UserMedalGalleryActivity gallery = Screen.openStarted(wall, UserMedalGalleryActivity.class);
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        StandIn.await(() -> pager.getAdapter().getCount() == 2 && pager.getCurrentItem() == 1);
        Screen.awaitText(gallery, "收藏达人");
        Screen.awaitText(gallery, new SimpleDateFormat("于yyyy年MM月dd日获得", Locale.CHINA).format(new Date(time)));
        Screen.awaitText(gallery, "达成条件：收藏 50 件作品");
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_share).getVisibility());
    }
}
