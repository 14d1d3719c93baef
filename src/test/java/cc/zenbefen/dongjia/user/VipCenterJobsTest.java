/*
 * Robolectric tests that sign a fresh user in, write score fields into that user's row in the
 * server store, open the VIP centre route and check what the page shows against the stored values.
 * setUp keeps the signed-in uid, and each test uses it to update the row and read the username
 * back. Before any view holder is read, each test waits with StandIn.await until the card list has
 * an adapter and a row showing that name. findViewHolderForAdapterPosition gives null for rows
 * that are not yet bound, so the wait has to come first.
 */
package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the signed-in member opens the VIP centre (dj://app/vip/center, from the mine tab) and
 * sees his member card: his name and the score the server keeps for him, and the levels.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCenterJobsTest {

    private StandInServer server;
    /**
     * The signed-in user's uid as text, the key that update, first and the users rows are matched
     * on.
     */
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
        // Only memberScore is written here; username is read back from the same row afterwards, so
        // the card can be found by the name the server holds.
        server.store().update("users", "uid", uid, score);
        String name = server.store().first("users", "uid", uid).get("username").getAsString();

        Activity page = StandIn.route("dj://app/vip/center", null).get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Both conditions are polled because the adapter can be set before the member row is
        // bound; once the name shows, position 0 is the member card.
        StandIn.await(() -> list.getAdapter() != null && Screen.rowWith(list, name) != null);
        // Advancing the main looper by a second runs delayed main-thread tasks, so the value read
        // next is the final one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        TextView value = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvValue);
        // The score shows as the bare number, with no grouping: 1200 reads "1200".
        assertEquals("1200", value.getText().toString());

        // The levels row: each level with its lower score, the top one with "+", and the
        // member's level selected.
        StandIn.await(() -> Screen.scrollTo(list, 1) != null);
        // The levels tabs sit in the second row of the card list, position 1.
        TabLayout levels = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tabLayout);
        assertEquals(3, levels.getTabCount());
        // findText is borrowed from CollectJobsTest to find a tab label anywhere under the
        // TabLayout.
        assertNotNull(CollectJobsTest.findText(levels, "银卡会员"));
        assertNotNull(CollectJobsTest.findText(levels, "5000+"));
        // The looper is idled before the selection is read, so any posted tab selection has run.
        ShadowLooper.idleMainLooper();
        // With a score of 1200 the member is in the second of the three levels, so tab 1 is
        // expected selected.
        assertEquals(1, levels.getSelectedTabPosition());
    }

    /**
     * The card's "details" opens the score explanation tab (v4/user/member/scoreInfo): the total
     * counting up to the stored score, its shop, basic and active parts, yesterday's score with
     * the rising arrow, and the ways to earn more.
     */
    @Test
    public void theScoreTabExplainsTheStoredScore() throws Exception {
        // The parts add up to the total: shop 700 + basic 300 + active 200 = memberScore 1200.
        // Yesterday's 1150 is below it, which is why the up arrow must show and the down arrow
        // must not.
        JsonObject score = new JsonObject();
        score.addProperty("memberScore", 1200);
        score.addProperty("shopScore", 700);
        score.addProperty("basicScore", 300);
        score.addProperty("activeScore", 200);
        score.addProperty("lastMemberScore", 1150);
        server.store().update("users", "uid", uid, score);
        String name = server.store().first("users", "uid", uid).get("username").getAsString();

        AppCompatActivity page = (AppCompatActivity) StandIn.route("dj://app/vip/center", null).get();
        RecyclerView card = page.findViewById(R.id.recyclerView);
        StandIn.await(() -> card.getAdapter() != null && Screen.rowWith(card, name) != null);
        // The tap lands on the details view inside the bound card row at position 0.
        Screen.tap(card.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvVipDetail));
        // Idling lets the fragment transaction that shows the VipDescFragment commit before it is
        // looked up by tag.
        ShadowLooper.idleMainLooper();

        Fragment desc = page.getSupportFragmentManager().findFragmentByTag("VipDescFragment");
        RecyclerView list = desc.getView().findViewById(R.id.recyclerView);
        // The wait is for at least three rows, since the test then reads the rows at positions 0
        // and 1.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        // The list is laid out by hand so that its rows get bound under Robolectric.
        Screen.layOut(list);
        // A second of looper time lets the total finish counting up to 1200 before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View top = Screen.scrollTo(list, 0).itemView;
        assertEquals("1200", ((TextView) top.findViewById(R.id.tvCurrentScore)).getText().toString());
        assertEquals("700", ((TextView) top.findViewById(R.id.tvShopScore)).getText().toString());
        assertEquals("300", ((TextView) top.findViewById(R.id.tvBaseScore)).getText().toString());
        assertEquals("200", ((TextView) top.findViewById(R.id.tvActiveScore)).getText().toString());
        // The yesterday line is the label followed by the lastMemberScore value.
        assertEquals("昨日守艺值：1150", ((TextView) top.findViewById(R.id.tvLastScore)).getText().toString());
        assertEquals(View.VISIBLE, top.findViewById(R.id.ivScoreUp).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.ivScoreDown).getVisibility());

        StandIn.await(() -> Screen.scrollTo(list, 1) != null);
        RecyclerView actions = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.recyclerView);
        // The earn list has one row per memberActions entry in the store, so changing those
        // entries changes the expected count.
        assertEquals(server.store().list("memberActions").size(), actions.getAdapter().getItemCount());
        assertNotNull(Screen.rowWith(actions, "完善个人资料"));
    }
}
