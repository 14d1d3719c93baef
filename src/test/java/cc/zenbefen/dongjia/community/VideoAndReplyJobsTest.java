package cc.zenbefen.dongjia.community;

import static cc.zenbefen.dongjia.testing.Screen.findText;
import static cc.zenbefen.dongjia.testing.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.view.activity.CommentDetailActivity;
import cc.zenbefen.dongjia.community.view.fragment.VideoDetailFragment;
import cc.zenbefen.dongjia.community.widget.CommentDetailDialog;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.login.utils.LoginServiceImpl;
import cc.zenbefen.dongjia.login.view.activity.LoginActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Jobs on a video post and on a comment's replies. The video page
 * (dj://app/community/video/detail, as a video row opens it): a like is kept as a like and a
 * collection as a collection, the follow button follows the author, and the author deletes the
 * video from the share panel. The comment's page (dj://app/shequ/comment/detail, as a reply
 * notice opens it): a signed-out reader signs in first, a reply sent shows under the comment, a
 * reply to a reply lands under the same comment addressed to that reply's author, a like on the
 * comment is kept and taken back, the author deletes a reply of theirs, and the author of the
 * comment deletes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAndReplyJobsTest {

    /** The seeded article of user 10002 and its comment by user 10001 (测试买家). */
    private static final long ARTICLE = 40001;
    /**
     * Rid of the seeded comment; replyOf hangs its replies under it through parentRid.
     */
    private static final long COMMENT = 1;

    private StandInServer server;
    /**
     * Set only by signIn, so it stays 0 in the signed-out test; marked and the store checks
     * compare against it.
     */
    private long uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /**
     * Kept out of setUp so the signed-out test can run without a session.
     */
    private void signIn() throws InterruptedException {
        uid = StandIn.signIn(server, StandIn.newPhone()).getUid();
    }

    // ---- the video page ----

    private long videoPost(long author, String content) {
        JsonObject post = new JsonObject();
        post.addProperty("uid", author);
        // Type 5 here, where PostDetailJobsTest's short posts use 4; openVideo routes to this row
        // by its postId.
        post.addProperty("type", 5);
        post.addProperty("title", "");
        post.addProperty("content", content);
        post.addProperty("contentFormat", content);
        post.add("imageList", new JsonArray());
        post.addProperty("videoUrl", server.baseUrl() + "files/video.mp4");
        post.add("tagList", new JsonArray());
        post.addProperty("likeCount", 0);
        // Both counters start at 0, so one tap must read 1 on the button and, for a like, in the
        // store.
        post.addProperty("collectCount", 0);
        post.addProperty("createTime", System.currentTimeMillis());
        return server.store().insert("posts", post).get("id").getAsLong();
    }

    /** Opens the video page on the post and waits for its first page to show the post. */
    private static FragmentActivity openVideo(long postId, String content) throws InterruptedException {
        FragmentActivity activity = (FragmentActivity) StandIn.route("dj://app/community/video/detail",
                r -> r.putLong("postId", postId)).get();
        // The page fragment, its view and the content text appear in that order, so each is
        // checked before the next is read.
        StandIn.await(() -> {
            VideoDetailFragment page = Screen.findFragment(activity, VideoDetailFragment.class);
            return page != null && page.getView() != null && texts(page.requireView()).toString().contains(content);
        });
        return activity;
    }

    private static View pageView(FragmentActivity activity) {
        return Screen.findFragment(activity, VideoDetailFragment.class).requireView();
    }

    private boolean marked(String collection, long postId) {
        // Scans every mark of the post in the named collection and keeps only those of the
        // signed-in uid, so marks by other users never count; no rows gives false.
        for (JsonObject m : server.store().where(collection, "postId", String.valueOf(postId))) {
            if (m.get("uid").getAsLong() == uid) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLikeOnAVideoIsKeptAsALike() throws Exception {
        signIn();
        long postId = videoPost(10001, "拉坯的过程");
        FragmentActivity activity = openVideo(postId, "拉坯的过程");
        TextView like = pageView(activity).findViewById(R.id.btnLike);

        Screen.tap(like);

        // The store is waited on before the label; the next two checks then rule out the like
        // having been kept as a collection or counted twice.
        StandIn.await(() -> marked("postLikes", postId));
        StandIn.await(() -> "1".equals(like.getText().toString()));
        assertFalse(marked("postCollects", postId));
        assertEquals(1, server.store().first("posts", "id", String.valueOf(postId)).get("likeCount").getAsInt());
    }

    @Test
    public void aCollectionOnAVideoIsKeptAndTheSecondTapTakesItBack() throws Exception {
        signIn();
        long postId = videoPost(10001, "修坯");
        FragmentActivity activity = openVideo(postId, "修坯");
        TextView favorite = pageView(activity).findViewById(R.id.btnFavorite);

        Screen.tap(favorite);
        StandIn.await(() -> marked("postCollects", postId));
        StandIn.await(() -> "1".equals(favorite.getText().toString()));
        assertFalse(marked("postLikes", postId));

        // A second tap on the same button must undo the collection both on the server and in the
        // shown count.
        Screen.tap(favorite);
        StandIn.await(() -> !marked("postCollects", postId));
        StandIn.await(() -> "0".equals(favorite.getText().toString()));
    }

    @Test
    public void theFollowButtonFollowsTheVideosAuthor() throws Exception {
        signIn();
        long postId = videoPost(10001, "上釉");
        FragmentActivity activity = openVideo(postId, "上釉");
        View follow = pageView(activity).findViewById(R.id.btnFollow);
        assertEquals(View.VISIBLE, follow.getVisibility());

        Screen.tap(follow);

        // The button hides once the follow has answered, which is the sign that the store can be
        // read.
        StandIn.await(() -> follow.getVisibility() == View.GONE);
        boolean following = false;
        for (JsonObject f : server.store().where("follows", "uid", String.valueOf(uid))) {
            // The flag is ORed over all of the user's follows, so the test passes when any row
            // points at user 10001.
            following |= f.get("followUid").getAsLong() == 10001;
        }
        assertTrue(following);
    }

    @Test
    public void theAuthorDeletesTheirVideoFromTheSharePanel() throws Exception {
        signIn();
        // The signed-in uid as author makes this page's share panel offer delete.
        long postId = videoPost(uid, "这段视频我要删掉");
        FragmentActivity activity = openVideo(postId, "这段视频我要删掉");

        Screen.tap(activity.findViewById(R.id.btnShare));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        texts(panel);
        // The tap goes straight to the matched label here, unlike PostDetailJobsTest's tap helper,
        // which climbs to a clickable parent.
        Screen.tap(findText(panel, "删除"));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(activity::isFinishing);
        assertNull(server.store().first("posts", "id", String.valueOf(postId)));
    }

    // ---- a comment's replies ----

    private static FragmentActivity openComment(long postId, long rid, int type) throws InterruptedException {
        FragmentActivity activity = (FragmentActivity) StandIn.route("dj://app/shequ/comment/detail",
                r -> r.putLong("pid", postId).putLong("rid", rid).putInt("type", type)).get();
        // The comment shows inside a tagged dialog fragment, so the waits cover the fragment and
        // its view first, then the content text, which fills once the comment has loaded.
        StandIn.await(() -> dialogOf(activity) != null && dialogOf(activity).getView() != null);
        View view = dialogOf(activity).requireView();
        StandIn.await(() -> ((TextView) view.findViewById(R.id.tvContent)).getText().length() > 0);
        return activity;
    }

    private static CommentDetailDialog dialogOf(FragmentActivity activity) {
        return (CommentDetailDialog) activity.getSupportFragmentManager().findFragmentByTag("CommentDetailDialog");
    }

    /**
     * The reply row at the position, laid out on its own (the plain row layouts take all the
     * height they are offered), or null past the rows.
     */
    private static View row(FragmentActivity activity, int position) {
        RecyclerView list = dialogOf(activity).requireView().findViewById(R.id.recyclerView);
        // No adapter, or a position at or past the item count, returns null, which ends the loops
        // in rows and rowWith.
        if (list.getAdapter() == null || position >= list.getAdapter().getItemCount()) {
            return null;
        }
        // Scrolling to the position and laying the list out again makes the recycler bind a holder
        // for it; rows out of view have none otherwise.
        list.scrollToPosition(position);
        Screen.layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position in range that still has no holder gives an empty View, so loops keep going to
        // later rows while its texts add nothing.
        return holder == null ? new View(activity) : holder.itemView;
    }

    /** The texts of the reply rows. */
    private static String rows(FragmentActivity activity) {
        StringBuilder out = new StringBuilder();
        // Each index calls row twice, once to test for the end and once to read, and each call
        // scrolls and lays out again.
        for (int i = 0; row(activity, i) != null; i++) {
            out.append(texts(row(activity, i)));
        }
        return out.toString();
    }

    private static CommentInputDialog inputOf(androidx.fragment.app.FragmentManager fm) throws InterruptedException {
        // The fragment is found under its tag before its view exists, and send reads fields from
        // that view, so both conditions are awaited.
        StandIn.await(() -> fm.findFragmentByTag("CommentInputDialog") != null
                && fm.findFragmentByTag("CommentInputDialog").getView() != null);
        return (CommentInputDialog) fm.findFragmentByTag("CommentInputDialog");
    }

    private static void send(CommentInputDialog input, String text) {
        ((EditText) input.requireView().findViewById(R.id.editText)).setText(text);
        Screen.tap(input.requireView().findViewById(R.id.btnSend));
    }

    @Test
    public void aSignedOutReaderSignsInFirstAndThenTheCommentOpens() throws Exception {
        // A new process finds no earlier login click (see AccountBanJobsTest).
        Field last = LoginServiceImpl.class.getDeclaredField("lastLoginClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        // A bare FragmentActivity routes the path, so the test can read which activities the
        // router starts from it.
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        Router2.from(caller).putLong("pid", ARTICLE).putLong("rid", COMMENT).putInt("type", 1)
                .go("dj://app/shequ/comment/detail");

        // Signed out, the router starts the login screen, and the next check confirms the comment
        // page is not started alongside it.
        Intent login = shadowOf(caller).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertNull(shadowOf(caller).getNextStartedActivity());
        // Signing in before the login result is delivered gives the router a session when it goes
        // on.
        signIn();
        // Delivering RESULT_OK for the login intent is what makes the router go on to the comment
        // page with the extras it was given.
        shadowOf(caller).receiveResult(login, Activity.RESULT_OK, null);

        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), started.getComponent().getClassName());
        // The comment's rid must still be in the started intent after the login step.
        assertEquals(COMMENT, started.getLongExtra("rid", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReplySentOnTheCommentsPageShowsUnderTheComment() throws Exception {
        signIn();
        FragmentActivity activity = openComment(ARTICLE, COMMENT, 1);
        CommentDetailDialog dialog = dialogOf(activity);
        assertEquals("学到了，谢谢分享", ((TextView) dialog.requireView().findViewById(R.id.tvContent)).getText().toString());

        Screen.tap(dialog.requireView().findViewById(R.id.layoutInput));
        // The comment box's input dialog is a child of the comment dialog, so that dialog's child
        // manager is searched, not the activity's.
        send(inputOf(dialog.getChildFragmentManager()), "不客气，欢迎常来");

        StandIn.await(() -> rows(activity).contains("不客气，欢迎常来"));
        assertTrue(Screen.readable(rowWith(activity, "不客气，欢迎常来").findViewById(R.id.btnLike)));
        assertEquals("1条回复", ((TextView) dialog.requireView().findViewById(R.id.tvCommentCount)).getText().toString());
        JsonObject stored = server.store().first("replies", "content", "不客气，欢迎常来");
        // The stored reply must hang under the comment and carry the signed-in user as its author.
        assertEquals(COMMENT, stored.get("parentRid").getAsLong());
        assertEquals(uid, stored.get("uid").getAsLong());
    }

    /** A reply to the seeded comment, addressed to its author. */
    private long replyOf(long author, String content) {
        JsonObject r = new JsonObject();
        // The next rid is one more than the largest stored: rids 1 and 3 give 4, and an empty list
        // gives 1.
        long rid = 0;
        for (JsonObject o : server.store().list("replies")) {
            rid = Math.max(rid, o.get("rid").getAsLong());
        }
        r.addProperty("rid", rid + 1);
        r.addProperty("pid", ARTICLE);
        r.addProperty("type", 1);
        r.addProperty("uid", author);
        r.addProperty("content", content);
        r.add("imageList", new JsonArray());
        r.addProperty("createtm", System.currentTimeMillis());
        r.addProperty("likecnt", 0);
        r.addProperty("isdelete", false);
        r.addProperty("parentRid", COMMENT);
        // tuid 10001, the seeded comment's author, is the user this reply is addressed to.
        r.addProperty("tuid", 10001);
        server.store().insert("replies", r);
        return rid + 1;
    }

    /** The row of the reply list that shows the text, left in view for a tap. */
    private static View rowWith(FragmentActivity activity, String text) {
        for (int i = 0; row(activity, i) != null; i++) {
            View row = row(activity, i);
            if (texts(row).toString().contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(activity));
    }

    @Test
    public void aReplyToAReplyLandsUnderTheSameCommentAddressedToThatRepliesAuthor() throws Exception {
        signIn();
        replyOf(10002, "茶盘是老料");
        FragmentActivity activity = openComment(ARTICLE, COMMENT, 1);
        StandIn.await(() -> rows(activity).contains("茶盘是老料"));

        // Tapping the reply row, not the comment box, opens an input addressed to that reply's
        // author; this input sits in the activity's fragment manager.
        Screen.tap(rowWith(activity, "茶盘是老料"));
        send(inputOf(activity.getSupportFragmentManager()), "请问是什么木？");

        StandIn.await(() -> rows(activity).contains("请问是什么木？"));
        JsonObject stored = server.store().first("replies", "content", "请问是什么木？");
        assertEquals(COMMENT, stored.get("parentRid").getAsLong());
        // 10002 wrote the tapped reply, so the new reply is addressed to them while its parent
        // stays the comment.
        assertEquals(10002, stored.get("tuid").getAsLong());
        // Opened again, the comment lists both replies, the new one addressed to the craftsman.
        FragmentActivity again = openComment(ARTICLE, COMMENT, 1);
        StandIn.await(() -> rows(again).contains("回复测试匠人：请问是什么木？") && rows(again).contains("茶盘是老料"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLikeOnTheCommentIsKeptAndTheSecondTapTakesItBack() throws Exception {
        signIn();
        FragmentActivity activity = openComment(ARTICLE, COMMENT, 1);
        TextView like = dialogOf(activity).requireView().findViewById(R.id.btnLike);
        assertEquals("0", like.getText().toString());
        assertTrue(Screen.readable(like));

        Screen.tap(like);

        StandIn.await(() -> "1".equals(like.getText().toString()));
        // The liked count (the code's red) is drawn on the page's own ground: the button has no fill.
        assertEquals(0, Color.alpha(((MaterialButton) like).getBackgroundTintList().getColorForState(like.getDrawableState(), 0)));
        assertEquals(1, server.store().first("replies", "rid", String.valueOf(COMMENT)).get("likecnt").getAsInt());
        // Besides the counter, exactly one replyLikes row must exist, and the second tap must
        // remove it as well as lower the count.
        assertEquals(1, server.store().where("replyLikes", "rid", String.valueOf(COMMENT)).size());

        Screen.tap(like);

        StandIn.await(() -> "0".equals(like.getText().toString()));
        assertTrue(Screen.readable(like));
        assertEquals(0, server.store().first("replies", "rid", String.valueOf(COMMENT)).get("likecnt").getAsInt());
        assertTrue(server.store().where("replyLikes", "rid", String.valueOf(COMMENT)).isEmpty());
    }

    @Test
    public void theAuthorDeletesTheirCommentFromItsPage() throws Exception {
        signIn();
        long rid = replyOf(uid, "这条评论我要删掉");
        // Clearing parentRid and tuid turns the new reply into a top-level comment, so its own
        // page opens on it and shows its author the delete button.
        server.store().update("replies", "rid", String.valueOf(rid), parentless());
        FragmentActivity activity = openComment(ARTICLE, rid, 1);
        View page = dialogOf(activity).requireView();

        Screen.tap(page.findViewById(R.id.btnDelete));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        TextView content = page.findViewById(R.id.tvContent);
        // A deleted comment stays on its page with the deleted text, and the store keeps its row
        // flagged isdelete instead of removing it.
        StandIn.await(() -> "评论已删除".equals(content.getText().toString()));
        assertTrue(server.store().first("replies", "rid", String.valueOf(rid)).get("isdelete").getAsBoolean());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.btnDelete).getVisibility());
    }

    /** Makes a reply a top-level comment of the article. */
    private static JsonObject parentless() {
        JsonObject change = new JsonObject();
        change.addProperty("parentRid", 0);
        change.addProperty("tuid", 0);
        return change;
    }

    @Test
    public void theAuthorDeletesTheirReplyAndItIsGone() throws Exception {
        signIn();
        // One reply by the signed-in user and one by user 10002 let the test check that delete
        // shows only on one's own row and that the other reply survives.
        replyOf(uid, "这条回复发错了");
        replyOf(10002, "茶盘是老料");
        FragmentActivity activity = openComment(ARTICLE, COMMENT, 1);
        StandIn.await(() -> rows(activity).contains("这条回复发错了"));
        // Only one's own reply offers a delete.
        assertEquals(View.GONE, rowWith(activity, "茶盘是老料").findViewById(R.id.btnDelete).getVisibility());

        // The delete button sits inside the reply row, which rowWith has scrolled into view and
        // laid out for the tap.
        Screen.tap(rowWith(activity, "这条回复发错了").findViewById(R.id.btnDelete));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        // The row goes when the answer comes (the list is not scrolled meanwhile).
        StandIn.await(() -> "评论已删除".equals(ShadowToast.getTextOfLatestToast()));
        // The rows are read only after the toast, because the list drops the row when the answer
        // arrives.
        assertFalse(rows(activity).contains("这条回复发错了"));
        assertTrue(rows(activity).contains("茶盘是老料"));
        // Opened again, the comment lists the other reply only.
        FragmentActivity again = openComment(ARTICLE, COMMENT, 1);
        // A freshly opened page shows the reply was removed on the server, not only from the first
        // page's list.
        StandIn.await(() -> rows(again).contains("茶盘是老料"));
        assertFalse(rows(again).contains("这条回复发错了"));
    }
}
