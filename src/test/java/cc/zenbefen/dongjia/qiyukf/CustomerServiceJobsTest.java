package cc.zenbefen.dongjia.qiyukf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.login.utils.LoginServiceImpl;
import cc.zenbefen.dongjia.login.view.activity.LoginActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens the customer-service chat (dj://app/qiyu, which needs a signed-in
 * user). The chat asks the server for the robot that answers this kind of user (buyers 1,
 * craftsmen 2) and opens the Qiyu service page under the platform's title.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // A new process has fetched no robot yet (signing out resets it too).
        QiYuManager.robotId = 0;
        // A new process finds no earlier login click (see AccountBanJobsTest).
        Field last = LoginServiceImpl.class.getDeclaredField("lastLoginClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
    }

    @Test
    public void aSignedInBuyerGetsTheBuyersRobotAndTheServicePage() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());

        FragmentActivity chat = (FragmentActivity) StandIn.route("dj://app/qiyu", r -> r.putString("title", "订单咨询")).get();

        assertEquals("平台客服", ((TextView) chat.findViewById(R.id.tvToolbarTitle)).getText().toString());
        StandIn.await(() -> chat.getSupportFragmentManager().findFragmentById(R.id.layout_container) != null);
        assertTrue(chat.getSupportFragmentManager().findFragmentById(R.id.layout_container) instanceof ServiceMessageFragment);
        assertEquals(1, QiYuManager.robotId);
    }

    @Test
    public void aRefundLinkWithoutItsIdInTheChatOpensNothing() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        QiYuChatActivity chat = (QiYuChatActivity) StandIn.route("dj://app/qiyu", null).get();

        chat.ysfOptions.onMessageItemClickListener.onURLClicked(chat, "https://m.example.cn/refund/?qyType=3");

        assertNull(shadowOf(chat).getNextStartedActivity());
    }

    @Test
    public void aSignedOutUserIsSentToSignInFirst() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Router2.from(caller).go("dj://app/qiyu");

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }
}
