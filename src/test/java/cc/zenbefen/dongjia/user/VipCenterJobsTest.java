package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job J9: the signed-in member opens the VIP centre (dj://app/vip/center, from the mine tab) and
 * sees his member card: his name and the score the server keeps for him, and the levels.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCenterJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    @Test
    public void theMemberCardShowsTheNameAndTheStoredScore() throws Exception {
        JsonObject score = new JsonObject();
        score.addProperty("memberScore", 1200);
        server.store().update("users", "uid", uid, score);
        String name = server.store().first("users", "uid", uid).get("username").getAsString();

        Activity page = StandIn.route("dj://app/vip/center", null).get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter() != null
                && CollectJobsTest.findText(CollectJobsTest.layOut(list), name) != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TextView value = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvValue);
        assertEquals("1200", value.getText().toString());

        // The levels row: each level with its lower score, the top one with "+", and the
        // member's level selected.
        list.scrollToPosition(1);
        CollectJobsTest.layOut(list);
        StandIn.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        TabLayout levels = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tabLayout);
        assertEquals(3, levels.getTabCount());
        assertNotNull(CollectJobsTest.findText(levels, "银卡会员"));
        assertNotNull(CollectJobsTest.findText(levels, "5000+"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, levels.getSelectedTabPosition());
    }
}
