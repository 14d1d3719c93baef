package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job J26: a craftsman opens the chat auto-reply settings (dj://app/im/setting/autoReply, from the
 * IM settings) and switches auto-reply on; the server keeps the setting. A question added on its
 * own page is saved into the same settings and listed, back on the settings.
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

        Screen.tap(toggle);

        StandIn.await(() -> server.store().first("autoReplies", "uid", uid) != null);
        JsonObject stored = server.store().first("autoReplies", "uid", uid);
        assertTrue(stored.get("status").getAsBoolean());
        assertTrue(toggle.isChecked());
    }

    @Test
    public void aQuestionAddedOnItsPageIsSavedIntoTheSettingsAndListed() throws Exception {
        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/im/setting/autoReply", null).get();
        CompoundButton toggle = page.findViewById(R.id.switchButton);
        StandIn.await(toggle::isEnabled);
        Screen.tap(toggle);
        // the switch's save answered: the settings the question goes into are the stored ones
        StandIn.await(() -> "已启用".equals(((TextView) page.findViewById(R.id.tvStatus)).getText().toString()));
        assertTrue(page.findViewById(R.id.tvAddQuestion).isEnabled());

        Screen.tap(page.findViewById(R.id.tvAddQuestion));
        StandIn.await(() -> page.getSupportFragmentManager().findFragmentByTag("EditFaqFragment") != null);
        Fragment edit = page.getSupportFragmentManager().findFragmentByTag("EditFaqFragment");
        StandIn.await(() -> edit.getView() != null);
        ((EditText) edit.getView().findViewById(R.id.etQuestion)).setText("多久发货");
        ((EditText) edit.getView().findViewById(R.id.etAnswer)).setText("付款后三天内");
        Screen.tap(edit.getView().findViewById(R.id.tvSave));

        StandIn.await(() -> server.store().first("autoReplies", "uid", uid).getAsJsonArray("faq").size() == 1);
        JsonObject stored = server.store().first("autoReplies", "uid", uid);
        assertTrue(stored.get("status").getAsBoolean());
        assertEquals("付款后三天内", stored.getAsJsonArray("faq").get(0).getAsJsonObject().get("answer").getAsString());
        // Saved, the question's page goes back to the settings it was shown over.
        StandIn.await(() -> page.getSupportFragmentManager().findFragmentByTag("EditFaqFragment") == null);
        assertFalse(page.isFinishing());
        StandIn.await(() -> Screen.texts(page).contains("多久发货"));
        // The question's row holds the question and its answer, no switch of its own.
        ViewGroup questions = page.findViewById(R.id.layoutQuestion);
        assertNull(questions.getChildAt(0).findViewById(R.id.switchButton));
    }
}
