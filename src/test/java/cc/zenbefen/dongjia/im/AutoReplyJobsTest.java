/*
 * Robolectric tests of the chat auto-reply settings, each checking the autoReplies record the
 * server keeps for the uid signed in by setUp. Two tests start with no record and let the switch,
 * then the question editor, create and fill it. The other two insert a record with status true
 * beforehand, in one case with a question already in it. Each test opens a route, waits for the
 * switch to become enabled or for text to appear, taps, and then polls the store with
 * StandIn.await until the expected field shows. The last test also sets the user's roleType and
 * signs in again, then walks through the example screen from the IM settings.
 */
package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cc.zenbefen.dongjia.im.util.AutoReplyHelper;
import cc.zenbefen.dongjia.im.view.activity.AutoReplyExampleActivity;
import cc.zenbefen.dongjia.im.view.activity.AutoReplySettingActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: a craftsman opens the chat auto-reply settings (dj://app/im/setting/autoReply, from the
 * IM settings) and switches auto-reply on; the server keeps the setting. A question added on its
 * own page is saved into the same settings and listed, back on the settings; a listed one is
 * deleted through its dialog. With auto-reply on, the settings open once on the example, whose
 * 去设置 leads on to them.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyJobsTest {

    private StandInServer server;
    /**
     * The phone signed in by setUp; the last test signs in with it again after changing the user's
     * role.
     */
    private String phone;
    /**
     * The signed-in user's id as a string, the key for the autoReplies and users lookups; the
     * inserted records parse it back to a long.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        phone = StandIn.newPhone();
        uid = String.valueOf(StandIn.signIn(server, phone).getUid());
    }

    @Test
    public void switchingAutoReplyOnIsStored() throws Exception {
        Activity page = StandIn.route("dj://app/im/setting/autoReply", null).get();
        CompoundButton toggle = page.findViewById(R.id.switchButton);
        // Waits until the switch is enabled before tapping it.
        StandIn.await(toggle::isEnabled);

        Screen.tap(toggle);

        // The record appears only after the save's round trip, so the store is polled before it is
        // read.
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
        // The question editor is a fragment tagged EditFaqFragment on the settings activity, not a
        // new activity; its view is awaited before the fields are filled.
        StandIn.await(() -> page.getSupportFragmentManager().findFragmentByTag("EditFaqFragment") != null);
        Fragment edit = page.getSupportFragmentManager().findFragmentByTag("EditFaqFragment");
        StandIn.await(() -> edit.getView() != null);
        ((EditText) edit.getView().findViewById(R.id.etQuestion)).setText("多久发货");
        ((EditText) edit.getView().findViewById(R.id.etAnswer)).setText("付款后三天内");
        Screen.tap(edit.getView().findViewById(R.id.tvSave));

        // The faq array reaching one entry shows the save went through; status must still be true,
        // since the question is saved into the settings the switch stored.
        StandIn.await(() -> server.store().first("autoReplies", "uid", uid).getAsJsonArray("faq").size() == 1);
        JsonObject stored = server.store().first("autoReplies", "uid", uid);
        assertTrue(stored.get("status").getAsBoolean());
        assertEquals("付款后三天内", stored.getAsJsonArray("faq").get(0).getAsJsonObject().get("answer").getAsString());
        // Saved, the question's page goes back to the settings it was shown over.
        StandIn.await(() -> page.getSupportFragmentManager().findFragmentByTag("EditFaqFragment") == null);
        // Removing the editor fragment must not finish the settings activity under it.
        assertFalse(page.isFinishing());
        StandIn.await(() -> Screen.texts(page).contains("多久发货"));
        // The question's row holds the question and its answer, no switch of its own.
        ViewGroup questions = page.findViewById(R.id.layoutQuestion);
        // Child 0 is the first listed question row; it must not carry a switchButton of its own.
        assertNull(questions.getChildAt(0).findViewById(R.id.switchButton));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQuestionIsDeletedThroughADialogWithButtonsThatRead() throws Exception {
        // Seeds the record directly with status on, a greeting and one question, so the page opens
        // with a row whose delete icon can be tapped.
        JsonObject question = new JsonObject();
        question.addProperty("question", "多久发货");
        question.addProperty("answer", "付款后三天内");
        JsonObject on = new JsonObject();
        on.addProperty("uid", Long.parseLong(uid));
        on.addProperty("status", true);
        on.addProperty("content", "欢迎光临~");
        on.add("faq", new JsonArray());
        on.getAsJsonArray("faq").add(question);
        server.store().insert("autoReplies", on);
        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/im/setting/autoReply", null).get();
        StandIn.await(() -> Screen.texts(page).contains("多久发货"));
        ViewGroup questions = page.findViewById(R.id.layoutQuestion);
        Screen.tap(questions.getChildAt(0).findViewById(R.id.ivDelete));

        // The delete icon shows an AlertDialog, taken as the latest dialog; under native graphics
        // its positive button must be in sight and readable, and its negative readable.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        Button confirm = ask.getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Screen.inSight(confirm) && Screen.readable(confirm));
        assertTrue(Screen.readable(ask.getButton(DialogInterface.BUTTON_NEGATIVE)));
        Screen.tap(confirm);
        StandIn.await(() -> server.store().first("autoReplies", "uid", uid).getAsJsonArray("faq").size() == 0);
    }

    @Test
    public void aCraftsmanWithAutoReplyOnSeesTheExampleOnceThenSwitchesItOff() throws Exception {
        // The user's roleType is set to 1, and the phone signs in again so the app's session
        // carries the changed user.
        JsonObject craftsman = new JsonObject();
        craftsman.addProperty("roleType", 1);
        server.store().update("users", "uid", uid, craftsman);
        StandIn.signIn(server, phone);
        JsonObject on = new JsonObject();
        on.addProperty("uid", Long.parseLong(uid));
        on.addProperty("status", true);
        on.addProperty("content", "欢迎光临~");
        on.add("faq", new JsonArray());
        server.store().insert("autoReplies", on);
        Activity messages = StandIn.route("dj://app/im/setting", null).get();
        // Once he looked at the example from the settings: it loads the switch, which is on.
        Screen.tapRow(messages, "自动回复");
        // First visit: the 自动回复 row opens the settings directly; viewing the example from there
        // leads AutoReplyHelper to load the switch, awaited until it reports enabled.
        Activity earlier = Screen.openStarted(messages, AutoReplySettingActivity.class);
        Screen.tap(earlier.findViewById(R.id.tvViewExample));
        Screen.openStarted(earlier, AutoReplyExampleActivity.class).finish();
        StandIn.await(AutoReplyHelper.getInstance()::isEnabled);
        earlier.finish();

        // Second visit: with the helper enabled, the same row opens the example instead, and its
        // 去设置 starts the settings.
        Screen.tapRow(messages, "自动回复");
        Activity example = Screen.openStarted(messages, AutoReplyExampleActivity.class);
        Screen.tap(Screen.findText(example.getWindow().getDecorView(), "去设置"));
        Activity page = Screen.openStarted(example, AutoReplySettingActivity.class);
        CompoundButton toggle = page.findViewById(R.id.switchButton);
        StandIn.await(toggle::isEnabled);
        assertTrue(toggle.isChecked());
        // The switch was on, so this tap turns it off; the change is awaited first in the store,
        // then on the status label.
        Screen.tap(toggle);

        StandIn.await(() -> !server.store().first("autoReplies", "uid", uid).get("status").getAsBoolean());
        StandIn.await(() -> "未启用".equals(((TextView) page.findViewById(R.id.tvStatus)).getText().toString()));
        // Later visits reach the settings.
        page.finish();
        Screen.tapRow(messages, "自动回复");
        // After the example has been shown once, the row goes straight to the settings again.
        Screen.openStarted(messages, AutoReplySettingActivity.class);
    }
}
