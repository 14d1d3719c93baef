package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.GroupSendActivity;
import cc.zenbefen.dongjia.user.view.activity.SelectFansActivity;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a craftsman sends a group message to fans he picks (the rule page
 * dj://app/user/groupSendRule, from the fans list, then dj://app/user/selectFans and
 * dj://app/user/groupSend); the server gives him one send a day. He reads back what he sent
 * (dj://app/user/groupSendHistory).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSendJobsTest {

    private StandInServer server;
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // uid is the signed-in user's id, written into every record this class seeds as the sender
        // or the followed user.
        uid = StandIn.signIn(server, StandIn.newPhone()).getUid();
        fan(10001, 1);
        fan(10002, 2);
    }

    /**
     * Stores one follow record in which fanUid (uid) follows the signed-in user (followUid) at the
     * given time.
     */
    private void fan(long fanUid, long time) {
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", fanUid);
        follow.addProperty("followUid", uid);
        follow.addProperty("time", time);
        server.store().insert("follows", follow);
    }

    /**
     * Opens the rule page and waits until its remaining-count text is filled, so callers read the
     * page after the server's answer has been shown.
     */
    private Activity openRule() throws Exception {
        Activity rule = StandIn.route("dj://app/user/groupSendRule", null).get();
        TextView remaining = rule.findViewById(R.id.tv_remaining_count);
        StandIn.await(() -> remaining.getText().length() > 0);
        return rule;
    }

    @Test
    public void aMessageToOnePickedFanIsSentToThatFanOnly() throws Exception {
        Activity rule = openRule();
        // A selected create button means a send is still left today; the daily-limit test below
        // expects it deselected.
        assertTrue(rule.findViewById(R.id.btn_create_group_send).isSelected());
        Screen.tap(rule.findViewById(R.id.btn_create_group_send));
        Intent toSelect = shadowOf(rule).getNextStartedActivity();
        // The fan count handed to the picker is 2, the two follows stored in set-up.
        assertEquals(2, toSelect.getIntExtra("fansCounts", 0));

        // Robolectric only records a started intent, so each step builds the next activity from it
        // by hand.
        Activity select = Robolectric.buildActivity(SelectFansActivity.class, toSelect).setup().get();
        RecyclerView fans = select.findViewById(R.id.recyclerview);
        // The fan list fills asynchronously, so the wait needs both an adapter and the row before
        // tapping it.
        StandIn.await(() -> fans.getAdapter() != null && Screen.rowWith(fans, "测试买家") != null);
        Screen.tap(Screen.rowWith(fans, "测试买家"));
        assertTrue(select.findViewById(R.id.btn_next_step).isEnabled());
        Screen.tap(select.findViewById(R.id.btn_next_step));

        Intent toSend = shadowOf(select).getNextStartedActivity();
        Activity send = Robolectric.buildActivity(GroupSendActivity.class, toSend).setup().get();
        ((EditText) send.findViewById(R.id.et_message)).setText("新作品上架了");
        Screen.tap(send.findViewById(R.id.ib_send));

        // The send reaches the store asynchronously; records are looked up by the user's id as a
        // string.
        StandIn.await(() -> server.store().first("groupSends", "uid", String.valueOf(uid)) != null);
        JsonObject sent = server.store().first("groupSends", "uid", String.valueOf(uid));
        // A text message's content is its JSON ({"text": ...}).
        assertEquals("新作品上架了", JsonParser.parseString(sent.get("content").getAsString())
                .getAsJsonObject().get("text").getAsString());
        // Only the tapped fan, 10001, is a receiver, though 10002 also follows the user.
        assertEquals(1, sent.getAsJsonArray("fansUids").size());
        assertEquals(10001, sent.getAsJsonArray("fansUids").get(0).getAsLong());
    }

    @Test
    public void afterTodaysSendTheRulePageOffersNoOther() throws Exception {
        // A send stamped now falls on today, so the one send a day is already used.
        JsonObject earlier = new JsonObject();
        earlier.addProperty("uid", uid);
        earlier.addProperty("type", 1);
        earlier.addProperty("content", "早上好");
        earlier.addProperty("time", System.currentTimeMillis());
        server.store().insert("groupSends", earlier);

        Activity rule = openRule();

        assertFalse(rule.findViewById(R.id.btn_create_group_send).isSelected());
        assertTrue(((TextView) rule.findViewById(R.id.tv_remaining_count)).getText().toString().endsWith("0"));
    }

    @Test
    public void theHistoryListsTheSentMessagesNewestFirstWithTheirReceivers() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 2; i++) {
            JsonObject sent = new JsonObject();
            sent.addProperty("uid", uid);
            sent.addProperty("type", 1);
            sent.addProperty("content", i == 0 ? "上新了：小木雕" : "周末直播见");
            sent.add("fansUids", JsonParser.parseString(i == 0 ? "[10001]" : "[10001, 10002]"));
            // i=0 is stamped now minus one day, i=1 one hour later (now - 86,400,000 + 3,600,000),
            // so the second record, sent to both fans, is the newest.
            sent.addProperty("time", now - 86_400_000L + i * 3_600_000L);
            server.store().insert("groupSends", sent);
        }

        Activity history = StandIn.route("dj://app/user/groupSendHistory", null).get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // Waits for both rows and the newest row itself, since the history loads from the server.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2
                && Screen.rowWith(list, "周末直播见") != null);
        // The newest heads the list, with the number of fans it went to.
        View newest = Screen.rowWith(list, "周末直播见");
        assertEquals(0, list.getChildAdapterPosition(newest));
        // The receiver text is the app string formatted with 2, the length of the newest record's
        // fansUids.
        assertTrue(CollectJobsTest.findText(newest,
                history.getString(R.string.user_group_send_history_send_counts, 2)) != null);
    }
}
