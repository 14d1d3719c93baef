package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job J26: a craftsman opens the chat auto-reply settings (dj://app/im/setting/autoReply, from the
 * IM settings) and switches auto-reply on; the server keeps the setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    @Test
    public void switchingAutoReplyOnIsStored() throws Exception {
        Activity page = StandIn.route("dj://app/im/setting/autoReply", null).get();
        CompoundButton toggle = page.findViewById(R.id.switchButton);
        StandIn.await(toggle::isEnabled);

        toggle.performClick();

        StandIn.await(() -> server.store().first("autoReplies", "uid", uid) != null);
        JsonObject stored = server.store().first("autoReplies", "uid", uid);
        assertTrue(stored.get("status").getAsBoolean());
        assertTrue(toggle.isChecked());
    }
}
