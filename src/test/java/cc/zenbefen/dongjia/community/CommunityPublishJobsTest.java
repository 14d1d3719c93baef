/*
 * Drives the post editor and the community feed against a local test server, checking the server's
 * store and the screens for each case. setUp points the app at the server, clears its store and
 * signs in a fresh phone, keeping that user's uid for the posts it writes. Each screen is opened
 * through the open helper, which records its controller so close can take every opened activity
 * down after the test. Results arrive asynchronously, so each check polls with StandIn.await until
 * the store or the view tree shows them.
 */
package cc.zenbefen.dongjia.community;

import static cc.zenbefen.dongjia.testing.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the user writes a short post in a group (dj://app/community/dynamic/edit with the group,
 * as the group page and the publish menu open it) and publishes it; it is stored under the group
 * and shows in the community tab's feed. A post opened without a group is given one on the group
 * page the editor shows after its upload.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPublishJobsTest {

    /** The seeded group "木作交流". */
    private static final long GROUP = 50001;

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The server returned here is needed by reset and signIn below, so this call comes first.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // Kept as a string because the stored post's uid is compared with getAsString.
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * Every activity opened in a test, in opening order, so close can destroy all of them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Pause, stop and destroy are called in lifecycle order on each controller.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The callback, when not null, adds the route's extras before the activity is built.
     */
    private Activity open(String path, java.util.function.Consumer<cc.zenbefen.dongjia.lib.router.Router2> puts) {
        ActivityController<?> controller = StandIn.route(path, puts);
        opened.add(controller);
        return (Activity) controller.get();
    }

    /**
     * Opens the editor as the group page does: group 50001, topic type 1, the group's name, and no
     * media centre.
     */
    private Activity openEditor() {
        return open("dj://app/community/dynamic/edit", r -> r
                .putLong("topicId", GROUP)
                .putInt("topicType", 1)
                .putString("topicName", "木作交流")
                .putBoolean("showMediaCenter", false));
    }

    @Test
    public void aPublishedPostIsStoredInItsGroupAndShowsInTheFeed() throws Exception {
        Activity editor = openEditor();
        ((EditText) editor.findViewById(R.id.etDynamic)).setText("刚刻好的小鹿，请大家指点。");
        // Accepting the agreement before publishing matters, because a publish without it only
        // shows a toast, as the third test checks.
        Screen.tap(editor.findViewById(R.id.view_agreement));

        Screen.tap(editor.findViewById(R.id.btn_publish));

        // The post is read again after the wait, because the awaited lambda cannot hand its result
        // out.
        StandIn.await(() -> server.store().first("posts", "content", "刚刻好的小鹿，请大家指点。") != null);
        JsonObject post = server.store().first("posts", "content", "刚刻好的小鹿，请大家指点。");
        assertEquals(uid, post.get("uid").getAsString());
        assertEquals(GROUP, post.get("topicId").getAsLong());
        // A successful publish closes the editor and reports RESULT_OK to whatever opened it.
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        Activity main = open("dj://app/main/index", null);
        Screen.tap(main.findViewById(R.id.action_page_shequ));
        StandIn.await(() -> texts(main.getWindow().getDecorView()).contains("刚刻好的小鹿，请大家指点。"));
    }

    @Test
    public void aPostWithoutAGroupIsGivenOneOnTheGroupPage() throws Exception {
        // Only showMediaCenter is put: no topicId, so the editor must ask for a group before it
        // uploads.
        Activity editor = open("dj://app/community/dynamic/edit", r -> r.putBoolean("showMediaCenter", false));
        ((EditText) editor.findViewById(R.id.etDynamic)).setText("新做的榫卯小凳。");
        // The agreement line says 同意 once, before the app's terms.
        List<String> agreeing = new ArrayList<>();
        // Collects every text on the editor, so a second "同意" anywhere would make the count 2 and
        // fail.
        for (String text : texts(editor)) {
            if (text.contains("同意")) {
                agreeing.add(text);
            }
        }
        assertEquals(1, agreeing.size());
        // The text itself is the failure message, so a mismatch shows what the line actually read.
        assertTrue(agreeing.get(0), agreeing.get(0).startsWith("同意 示例APP《"));
        Screen.tap(editor.findViewById(R.id.view_agreement));
        Screen.tap(editor.findViewById(R.id.btn_publish));

        // The group page covers the editor: an opaque page with the groups to pick from.
        Screen.awaitRow(editor, "木作交流");
        // The group page is reached as the parent of its post button.
        View groups = (View) editor.findViewById(R.id.btnPost).getParent();
        // An opaque background keeps the editor from showing through the group page.
        assertEquals(android.graphics.PixelFormat.OPAQUE, groups.getBackground().getOpacity());
        // The phone's back there does what the page's 返回 does: it hides the page and shows the
        // editor with its words, asking nothing; 发布 shows the page again.
        Screen.pressBack(editor);
        assertFalse(groups.isShown());
        assertTrue(editor.findViewById(R.id.etDynamic).isShown());
        assertEquals("新做的榫卯小凳。", ((EditText) editor.findViewById(R.id.etDynamic)).getText().toString());
        // Passes either when no dialog was ever shown or when the latest one is already closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
        Screen.tap(editor.findViewById(R.id.btn_publish));
        // Publishing again must bring the same group page back, not a new one.
        StandIn.await(groups::isShown);
        Screen.tapRow(editor, "木作交流");
        Screen.tap(editor.findViewById(R.id.btnPost));

        StandIn.await(() -> server.store().first("posts", "content", "新做的榫卯小凳。") != null);
        assertEquals(GROUP, server.store().first("posts", "content", "新做的榫卯小凳。").get("topicId").getAsLong());
    }

    @Test
    public void withoutTheAgreementOrWithoutWordsNothingIsPublished() throws Exception {
        Activity editor = openEditor();
        // Counting first lets the end of the test show that neither refused tap added a post.
        int before = server.store().list("posts").size();

        ((EditText) editor.findViewById(R.id.etDynamic)).setText("没有同意协议");
        Screen.tap(editor.findViewById(R.id.btn_publish));
        assertEquals("请查看并同意相关协议方可发布", ShadowToast.getTextOfLatestToast());

        Screen.tap(editor.findViewById(R.id.view_agreement));
        ((EditText) editor.findViewById(R.id.etDynamic)).setText("   ");
        Screen.tap(editor.findViewById(R.id.btn_publish));
        assertEquals("手记不能为空，写点什么吧", ShadowToast.getTextOfLatestToast());

        // Waits so that any upload a refused tap might have started has had time to reach the
        // store before the count is compared.
        Thread.sleep(300);
        StandIn.await(() -> true);
        assertEquals(before, server.store().list("posts").size());
        assertFalse(editor.isFinishing());
        assertNull(server.store().first("posts", "content", "没有同意协议"));
    }
}
