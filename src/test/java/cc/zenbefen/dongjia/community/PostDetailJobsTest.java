package cc.zenbefen.dongjia.community;

import static cc.zenbefen.dongjia.testing.Screen.findText;
import static cc.zenbefen.dongjia.testing.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Jobs on a short post's page (dj://app/community/dynamic/detail, as a post row opens it): a
 * comment sent shows in the post's comments; a like counts once per user; the author deletes the
 * post from the share panel; a reader copies the post's link from the share panel; a share sends the
 * post's title (its text when it has none) and picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailJobsTest {

    /** The seeded short post of user 10001. */
    private static final long POST = 40002;

    private StandInServer server;
    /**
     * Set by setUp to the signed-in user's id; myPost writes it as the author, which is what makes
     * the panel offer delete.
     */
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        // Resetting after pointing the app at the server means each test sees only seeded data,
        // with no likes or comments left by an earlier test.
        StandIn.reset();
        uid = StandIn.signIn(server, StandIn.newPhone()).getUid();
    }

    /** Taps the menu entry that shows the text (the row holding it takes the tap). */
    private static void tap(Dialog dialog, String text) {
        View root = dialog.getWindow().getDecorView();
        texts(root);
        View view = findText(root, text);
        assertNotNull("no entry " + text + " in " + texts(root), view);
        // Climbs from the matched label to the nearest ancestor with a click listener, because the
        // entry's row handles the tap and the label does not; if no ancestor has one, the cast
        // fails once the parent is no longer a View.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        Screen.tap(view);
    }

    private Activity openPost(long postId, String content) throws InterruptedException {
        Activity activity = StandIn.route("dj://app/community/dynamic/detail", r -> r.putLong("postId", postId)).get();
        TextView shown = activity.findViewById(R.id.tvContent);
        // Waiting for this exact text, and not just for the activity, makes sure the page's load
        // has answered before any tap.
        StandIn.await(() -> content.equals(shown.getText().toString()));
        return activity;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aSentCommentShowsInThePostsComments() throws Exception {
        Activity activity = openPost(POST, "新买的茶盘，纹理很好看。");
        // The header's name, time, text and 全部评论 read on its ground.
        for (int id : new int[]{R.id.tvUserName, R.id.tvTime, R.id.tvContent, R.id.tvCommentCount}) {
            TextView header = activity.findViewById(id);
            assertTrue(header.getText().toString(), Screen.inSight(header) && Screen.readable(header));
        }
        Screen.tap(activity.findViewById(R.id.btnCommentInput));
        // The input is a fragment added under a tag, so the test first waits for it to be attached
        // and then for its view before reaching the edit field.
        StandIn.await(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("CommentInputDialog") != null);
        CommentInputDialog dialog = (CommentInputDialog) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("CommentInputDialog");
        StandIn.await(() -> dialog.getView() != null);

        ((EditText) dialog.requireView().findViewById(R.id.editText)).setText("纹理是什么木？");
        Screen.tap(dialog.requireView().findViewById(R.id.btnSend));

        StandIn.await(() -> texts(activity.findViewById(R.id.recycleView)).contains("纹理是什么木？"));
        // The comment's like count reads on its row.
        assertTrue(Screen.readable(Screen.rowWith(activity.findViewById(R.id.recycleView), "纹理是什么木？").findViewById(R.id.btnLike)));
    }

    @Test
    public void aLikeFromTwoScreensCountsOnce() throws Exception {
        // The user opens the post twice (from the feed and from a notification): neither has
        // the like yet.
        Activity first = openPost(POST, "新买的茶盘，纹理很好看。");
        Activity second = openPost(POST, "新买的茶盘，纹理很好看。");

        Screen.tap(first.findViewById(R.id.layoutLike));
        // The first screen must show 1 before the second tap, so the second request is made while
        // the server already holds the like.
        StandIn.await(() -> "1".equals(((TextView) first.findViewById(R.id.tvLikeCount)).getText().toString()));
        Screen.tap(second.findViewById(R.id.layoutLike));
        // The second tap is expected to change nothing, so there is no condition to wait on; the
        // pause and the empty await give its request time to reach the server before the store is
        // read.
        Thread.sleep(300);
        StandIn.await(() -> true);

        // Checking both the post's counter and the number of like rows covers a second like that
        // was stored as a row as well as one that was only counted.
        assertEquals(1, server.store().first("posts", "id", String.valueOf(POST)).get("likeCount").getAsInt());
        assertEquals(1, server.store().where("postLikes", "postId", String.valueOf(POST)).size());
    }

    private long myPost(String content) {
        JsonObject post = new JsonObject();
        post.addProperty("uid", uid);
        // An empty title makes the share fall back to the text, and the signed-in uid as author
        // makes the panel offer delete.
        post.addProperty("type", 4);
        post.addProperty("title", "");
        post.addProperty("content", content);
        post.addProperty("contentFormat", content);
        post.add("imageList", new JsonArray());
        post.addProperty("videoUrl", "");
        post.add("tagList", new JsonArray());
        post.addProperty("likeCount", 0);
        post.addProperty("createTime", System.currentTimeMillis());
        return server.store().insert("posts", post).get("id").getAsLong();
    }

    private static Dialog sharePanel(Activity activity) throws InterruptedException {
        Screen.tap(activity.findViewById(R.id.btnToolbarShare));
        // The panel is taken as the latest dialog, so the wait also requires it to be showing.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theAuthorDeletesThePostFromTheSharePanelAndItIsGone() throws Exception {
        long postId = myPost("这条我要删掉");
        Activity activity = openPost(postId, "这条我要删掉");

        Dialog panel = sharePanel(activity);
        tap(panel, "删除");
        // Tapping 删除 only opens a confirmation; the post goes after its positive button is
        // pressed.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The page finishing signals that the delete has answered, so the store is checked only
        // after that.
        StandIn.await(activity::isFinishing);
        assertNull(server.store().first("posts", "id", String.valueOf(postId)));
    }

    @Test
    public void aReaderCopiesThePostsLinkFromTheSharePanel() throws Exception {
        Activity activity = openPost(POST, "新买的茶盘，纹理很好看。");

        Dialog panel = sharePanel(activity);
        // A reader's panel offers a report, not a delete.
        assertFalse(texts(panel.getWindow().getDecorView()).contains("删除"));
        tap(panel, "复制链接");

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy can land after the tap returns, so the test waits for a primary clip before
        // reading it.
        StandIn.await(() -> clipboard.hasPrimaryClip());
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the post id is required in the link, so its scheme and host can change without
        // failing this test.
        assertTrue(link, link.contains(String.valueOf(POST)));
    }

    @Test
    public void aSharedPostSendsItsOwnTitleAndPicture() throws Exception {
        Activity activity = openPost(POST, "新买的茶盘，纹理很好看。");

        // A post without a title is sent under its text.
        CoursesJobsTest.assertSharedCard(CoursesJobsTest.shareOnWeibo(activity), "新买的茶盘，纹理很好看。", "img/sample.png");
    }
}
