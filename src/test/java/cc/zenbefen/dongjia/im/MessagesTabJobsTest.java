/*
 * Checks the main screen's messages tab against conversations written straight into the
 * StandInServer store. It covers ordering by last message time, loading beyond the first page, and
 * the offline banner. setUp creates and signs in one member and connects the app's socket. Each
 * test seeds chat_sessions and chat_messages rows with conversationWith, routes to the main
 * screen, taps the messages tab and waits for the RecyclerView to fill. tearDown destroys the main
 * screen when a test opened one, then disconnects the app.
 */
package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.im.datamodel.TextContent;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.im.view.activity.NetworkUnavailableActivity;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a signed-in member opens the messages tab of the main screen and sees their private
 * conversations, newest first, with the other member's name and the last text.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabJobsTest {

    private StandInServer server;
    private JsonObject me;
    /**
     * Stays null until a test routes to the main screen; tearDown skips it when null.
     */
    private ActivityController<?> main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        me = SocketPeer.newUser(server, "消息页买家");
        SocketPeer.signIn(me);
        SocketPeer.connectApp();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (main != null) {
            main.pause().stop().destroy();
        }
        SocketPeer.disconnectApp();
    }

    /** A conversation with another member, whose last message (a text) came at time. */
    private void conversationWith(String name, String text, long time) {
        // Each call makes a new user, so every conversation is with a different member.
        JsonObject other = SocketPeer.newUser(server, name);
        long a = me.get("uid").getAsLong();
        long b = other.get("uid").getAsLong();
        JsonObject s = new JsonObject();
        // The smaller uid goes in uidA and the larger in uidB. For example, uids 12 and 5 give
        // uidA 5 and uidB 12.
        s.addProperty("uidA", Math.min(a, b));
        s.addProperty("uidB", Math.max(a, b));
        long sessionId = server.store().insert("chat_sessions", s).get("id").getAsLong();
        JsonObject m = new JsonObject();
        m.addProperty("sessionId", sessionId);
        // The other member is the sender and readed is false, so the message counts as received
        // and unread.
        m.addProperty("uid", b);
        m.addProperty("time", time);
        m.addProperty("type", 1);
        TextContent content = new TextContent(text);
        // Content is stored as the Gson JSON string of a TextContent.
        m.addProperty("content", new com.google.gson.Gson().toJson(content));
        m.addProperty("readed", false);
        m.addProperty("revoked", false);
        server.store().insert("chat_messages", m);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row at position, scrolled to in the list as the phone lays it out. */
    private static View row(RecyclerView list, int position) {
        // The list is laid out first, then scrolled to the position, so rows beyond the visible
        // ones are bound before they are read.
        Screen.layOut(list);
        return Screen.scrollTo(list, position).itemView;
    }

    private static void layout(View root) {
        Screen.layOut(root);
    }

    @Test
    public void theMessagesTabListsTheConversationsNewestFirst() throws Exception {
        // The earlier conversation's last message is 60 seconds older, so it must come second.
        conversationWith("早先的卖家", "早上好", System.currentTimeMillis() - 60_000);
        conversationWith("新近的卖家", "作品已发货", System.currentTimeMillis());

        main = StandIn.route("dj://app/main/index", null);
        Activity activity = (Activity) main.get();
        Screen.tap(activity.findViewById(cc.zenbefen.dongjia.R.id.action_page_message));

        // The window is laid out on each poll because the list appears only after the tab is
        // tapped and must hold both conversations.
        StandIn.await(() -> {
            layout(activity.getWindow().getDecorView());
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Row 0 must be the newer conversation, showing both its member's name and its last text.
        assertNotNull(findText(row(list, 0), "新近的卖家"));
        assertNotNull(findText(row(list, 0), "作品已发货"));
        assertNotNull(findText(row(list, 1), "早先的卖家"));
    }

    @Test
    public void conversationsBeyondTheFirstPageAreListedToo() throws Exception {
        // The server answers 20 conversations a page; the list asks for the next page by itself.
        long now = System.currentTimeMillis();
        // Each conversation is one minute older than the one before it, so conversation 24 is the
        // oldest and belongs last.
        for (int i = 0; i < 25; i++) {
            conversationWith("卖家" + i, "第" + i + "条", now - i * 60_000L);
        }

        main = StandIn.route("dj://app/main/index", null);
        Activity activity = (Activity) main.get();
        Screen.tap(activity.findViewById(cc.zenbefen.dongjia.R.id.action_page_message));

        // A count of 25 means the list fetched a second page of 5 after the first 20.
        StandIn.await(() -> {
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 25;
        });
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layout(activity.getWindow().getDecorView());
        // The last row, at position 24, must be the oldest conversation.
        assertNotNull(findText(row(list, 24), "卖家24"));
    }

    /**
     * While the chat socket is closed the conversation list shows its offline banner,
     * which opens the network help page.
     */
    @Test
    public void withTheSocketClosedTheBannerOpensTheNetworkHelpPage() throws Exception {
        main = StandIn.route("dj://app/main/index", null);
        Activity activity = (Activity) main.get();
        Screen.tap(activity.findViewById(cc.zenbefen.dongjia.R.id.action_page_message));
        // Connected: the list hides the banner its layout shows.
        StandIn.await(() -> activity.findViewById(R.id.networkError) != null
                && activity.findViewById(R.id.networkError).getVisibility() == View.GONE);
        // The banner view is kept so the test can watch its visibility after the socket closes.
        View banner = activity.findViewById(R.id.networkError);

        // Closing the app's socket is what should make the banner show.
        SocketPeer.disconnectApp();
        StandIn.await(() -> banner.getVisibility() == View.VISIBLE);
        Screen.tap(banner);

        // Robolectric only records the started intent, so the test checks its target class and
        // then builds the help page from it.
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(NetworkUnavailableActivity.class.getName(), help.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(NetworkUnavailableActivity.class, help).setup().get();
        assertEquals("未能连接到互联网",
                ((TextView) page.findViewById(cc.zenbefen.dongjia.R.id.tvToolbarTitle)).getText().toString());

        // The socket is reopened, and the test waits until MessageManager reports it connected
        // before ending.
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);
        StandIn.await(() -> MessageManager.getInstance().isConnected());
    }
}
