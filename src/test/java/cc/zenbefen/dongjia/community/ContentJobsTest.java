/*
 * Opens the community's reading screens by route or from captured intents, seeds or edits records
 * in the test server's store, and waits for the texts and stored records each job should produce.
 * setUp points the app at the server and clears its store. Both open (by route) and start (by a
 * captured intent) add their controller to opened, and close destroys every controller still in
 * that list. Helpers build the records the app would store (likes, collections, replies) and the
 * report form, so each test starts from a known state.
 */
package cc.zenbefen.dongjia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbefen.dongjia.playmanager.JCVideoPlayerStandard;
import com.zenbefen.dongjia.playmanager.PlayerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.Utils.PushNavigator;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.lib.router.Router2;
import cc.zenbefen.dongjia.model2.PushMessage;
import cc.zenbefen.dongjia.community.view.activity.DynamicDetailActivity;
import cc.zenbefen.dongjia.community.view.activity.GroupActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;

/**
 * Jobs of the community's reading screens, each opened by its route as a post, a chip or a
 * server link opens it: an article (dj://app/community/article/detail), the topic square
 * (dj://app/shequ/topic/square, whose groups open their pages), a tag's posts
 * (dj://app/shequ/chiptag/dynamic), a report on a
 * post (dj://app/report/report, then the reason's form), and the likes an author received
 * (dj://app/message/praise/list), the replies received (from a reply push, or the link
 * dj://app/message/comment/list, whose rows open their posts) and the new followers (from a follow
 * push).
 */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    /** The seeded article of craftsman 10002. */
    private static final long ARTICLE = 40001;
    /** The seeded short post of user 10001. */
    private static final long POST = 40002;

    private StandInServer server;
    /**
     * Controllers of activities opened in a test; a test may remove one early to close it itself.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private Activity open(String path, Consumer<Router2> puts) {
        ActivityController<?> controller = StandIn.route(path, puts);
        opened.add(controller);
        return (Activity) controller.get();
    }

    /**
     * Builds the activity an intent names and runs it to resumed, registering it for teardown.
     */
    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws ClassNotFoundException {
        // A screen that started nothing gives null here, which fails clearly instead of throwing a
        // NullPointerException below.
        assertNotNull(intent);
        // Needs an explicit component; the class is loaded by that name and cast to an Activity
        // type.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return (Activity) controller.get();
    }

    /**
     * Uses Robolectric's native graphics mode for the header checks that follow.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anArticleShowsItsTitleAndItsText() throws Exception {
        Activity article = open("dj://app/community/article/detail", r -> r.putLong("postId", ARTICLE));

        awaitText(article, "木雕入门");
        awaitText(article, "选料、打坯、修光，木雕的三个步骤。");
        // The header's title, name and time read on its ground.
        for (int id : new int[]{R.id.tvTitle, R.id.tvUserName, R.id.tvTime}) {
            TextView header = article.findViewById(id);
            assertTrue(header.getText().toString(), Screen.inSight(header) && Screen.readable(header));
        }
    }

    @Test
    public void anArticleVideoKeepsItsSpinnerWhileItBuffers() throws Exception {
        // The article holds a video; the reader is on wifi.
        String mp4 = "http://video.example/mudiao.mp4";
        JsonObject video = new JsonObject();
        // Content is a JSON array in a string: one text block, then one video block with its mp4
        // link and size.
        video.addProperty("content", "[{\"type\":\"txt\",\"textType\":\"text\",\"content\":\"选料、打坯、修光，木雕的三个步骤。\"},"
                + "{\"type\":\"video\",\"mp4\":\"" + mp4 + "\",\"width\":1280,\"height\":720}]");
        // Merges the new content into the seeded article whose id is 40001.
        server.store().update("posts", "id", String.valueOf(ARTICLE), video);
        // Registers the link with the shadow media player: 60000 ms long and prepared with no
        // delay, so playback can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp4), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected wifi network: type TYPE_WIFI, subtype 0, available.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity article = open("dj://app/community/article/detail", r -> r.putLong("postId", ARTICLE));
        awaitText(article, "选料、打坯、修光，木雕的三个步骤。");
        RecyclerView list = article.findViewById(R.id.recyclerView);
        JCVideoPlayerStandard player = null;
        // Rows are bound only once scrolled into view, so the list is scrolled row by row until
        // one holds a video view.
        for (int i = 0; player == null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = Screen.scrollTo(list, i);
            player = row == null ? null : row.itemView.findViewById(R.id.videoView);
        }
        assertNotNull(player);

        // It plays, and a second later the network stalls: the spinner shows until it goes on.
        Screen.tap(player.startButton);
        // Advances the main looper's clock by one second, running the tasks posted in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reports buffering start on the shared player's media player, as a stalled network would.
        shadowOf(PlayerManager.get().mediaPlayer).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        // Three more seconds pass with no buffering end sent, so the spinner must still be up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(Screen.hasRoom(player.loadingProgressBar));
    }

    @Test
    public void theTopicSquareListsTheGroupsAndOpensTheOneTapped() throws Exception {
        Activity square = open("dj://app/shequ/topic/square", null);

        awaitText(square, "木作交流");
        awaitText(square, "茶器");
        Screen.tapRow(square, "茶器");
        // The tapped row must start GroupActivity with the tapped group's id.
        Intent group = Screen.startedIntent(square, GroupActivity.class);
        assertEquals(50002, group.getLongExtra("groupId", 0));
    }

    @Test
    public void aTagPageListsThePostsOfTheTag() throws Exception {
        // A one-item tag list with id 60002 is merged into the seeded post, so the tag page has a
        // post to list.
        JsonObject tag = new JsonObject();
        tag.addProperty("id", 60002);
        tag.addProperty("title", "茶盘");
        JsonArray tags = new JsonArray();
        tags.add(tag);
        JsonObject tagged = new JsonObject();
        tagged.add("tagList", tags);
        server.store().update("posts", "id", String.valueOf(POST), tagged);

        // The tag's id and name are passed as the route's extras.
        Activity page = open("dj://app/shequ/chiptag/dynamic", r -> r.putLong("tagId", 60002L).putString("tagName", "茶盘"));

        awaitText(page, "新买的茶盘，纹理很好看。");
    }

    /** Opens the report screen for the post, taps the reason and returns the form it opens. */
    private Activity reportForm(int reason) throws ClassNotFoundException {
        // The post id goes in as a string, and type "1" marks the target of the report.
        Activity classify = open("dj://app/report/report", r -> r.putString("pid", String.valueOf(POST)).putString("type", "1"));
        Screen.tap(classify.findViewById(reason));
        // Tapping a reason only starts the form's intent; start builds and runs it.
        return start(shadowOf(classify).getNextStartedActivity());
    }

    @Test
    public void aReportIsStoredWithItsReasonAndText() throws Exception {
        // A report is sent as a signed-in user, so a fresh one signs in first.
        StandIn.signIn(server, StandIn.newPhone());
        Activity form = reportForm(R.id.tv_undeserved);

        ((EditText) form.findViewById(R.id.et_feedback)).setText("广告");
        Screen.tap(form.findViewById(R.id.btn_right));

        StandIn.await(() -> server.store().first("reports", "targetId", String.valueOf(POST)) != null);
        JsonObject report = server.store().first("reports", "targetId", String.valueOf(POST));
        // The reason behind tv_undeserved is stored as detail type "4".
        assertEquals("4", report.get("detailType").getAsString());
        assertEquals("广告", report.get("detail").getAsString());
    }

    @Test
    public void aReportWithoutTextIsRefused() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        Activity form = reportForm(R.id.tv_others);

        ((EditText) form.findViewById(R.id.et_feedback)).setText("   ");
        Screen.tap(form.findViewById(R.id.btn_right));

        assertEquals("请填写举报内容", ShadowToast.getTextOfLatestToast());
        // Gives a refused send time to reach the store before checking that no report was stored.
        Thread.sleep(300);
        StandIn.await(() -> true);
        assertNull(server.store().first("reports", "targetId", String.valueOf(POST)));
    }

    @Test
    public void theAuthorReadsWhoLikedTheirPost() throws Exception {
        // The craftsman likes the buyer's post through the app, then the buyer signs in and reads.
        StandIn.signIn(server, "13800000002");
        Activity post = open("dj://app/community/dynamic/detail", r -> r.putLong("postId", POST));
        TextView count = post.findViewById(R.id.tvLikeCount);
        // Waiting for "0" ensures the post's data is in before the tap, so the count can then
        // become "1".
        StandIn.await(() -> "0".equals(count.getText().toString()));
        Screen.tap(post.findViewById(R.id.layoutLike));
        StandIn.await(() -> "1".equals(count.getText().toString()));

        // Signing in as the post's author switches the app's user before the praise list opens.
        StandIn.signIn(server, "13800000001");
        Activity praise = open("dj://app/message/praise/list", null);

        awaitText(praise, "测试匠人");
    }

    /** A like or collection (postLikes, postCollects) of the buyer's post by the user, as the post page stores it. */
    private void marked(String collection, long uid) {
        JsonObject mark = new JsonObject();
        mark.addProperty("postId", POST);
        mark.addProperty("uid", uid);
        mark.addProperty("time", System.currentTimeMillis());
        server.store().insert(collection, mark);
    }

    @Test
    public void aReopenedPraiseListShowsEachNoticeOnceAndNoDeletedOne() throws Exception {
        // The craftsman both likes and collects the post, giving two notices.
        marked("postLikes", 10002);
        marked("postCollects", 10002);
        StandIn.signIn(server, "13800000001");
        Activity praise = open("dj://app/message/praise/list", null);
        Screen.awaitRow(praise, "点赞了你的主题");
        // A long press on the collection notice asks to delete it; the positive button confirms.
        Screen.rowWith(praise.findViewById(R.id.recycleView), "收藏了你的主题").performLongClick();
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The first controller, the praise list, is taken out of opened and destroyed, so close
        // does not destroy it twice and the list below is a fresh screen.
        opened.remove(0).pause().stop().destroy();

        // Someone else likes the post before the buyer comes back.
        JsonObject user = new JsonObject();
        // The new liker is stored as a user so the notice can show a name.
        user.addProperty("uid", 10009);
        user.addProperty("username", "木友");
        server.store().insert("users", user);
        marked("postLikes", 10009);
        Activity again = open("dj://app/message/praise/list", null);
        Screen.awaitRow(again, "木友");
        List<String> rows = Screen.texts(again.findViewById(R.id.recycleView));
        // Keeping only the two likers' names checks both that each appears once and that the later
        // like comes first.
        assertEquals(Arrays.asList("木友", "测试匠人"), rows.stream().filter(t -> t.equals("木友") || t.equals("测试匠人")).collect(Collectors.toList()));
        // The deleted collection notice must not come back after reopening.
        assertFalse(rows.contains("收藏了你的主题"));
    }

    @Test
    public void aReplyPushOpensTheRepliesReceived() throws Exception {
        // The craftsman has commented on the buyer's post (the comment job stores it so).
        JsonObject reply = new JsonObject();
        reply.addProperty("rid", 9001);
        reply.addProperty("pid", POST);
        reply.addProperty("type", 1);
        reply.addProperty("uid", 10002);
        reply.addProperty("content", "纹理确实漂亮");
        reply.add("imageList", new JsonArray());
        reply.addProperty("createtm", System.currentTimeMillis());
        reply.addProperty("likecnt", 0);
        reply.addProperty("isdelete", false);
        // A reply of type 1 by user 10002 on the post, not deleted and with no pictures.
        server.store().insert("replies", reply);
        StandIn.signIn(server, "13800000001");

        // The buyer taps the reply push.
        Activity tapped = Robolectric.buildActivity(Activity.class).setup().get();
        PushMessage push = new PushMessage();
        // Push type "r" is the reply push.
        push.set_tp("r");
        new PushNavigator(tapped).handlePush(tapped, push);
        // The replies screen is whatever the handler started.
        Activity replies = start(shadowOf(tapped).getNextStartedActivity());

        awaitText(replies, "纹理确实漂亮");
        awaitText(replies, "测试匠人");
    }

    /** A reply of the craftsman on the buyer's post (what the comment job stores). */
    private void replyOnPost(long rid, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("rid", rid);
        reply.addProperty("pid", POST);
        reply.addProperty("type", 1);
        reply.addProperty("uid", 10002);
        reply.addProperty("content", content);
        reply.add("imageList", new JsonArray());
        reply.addProperty("createtm", System.currentTimeMillis());
        reply.addProperty("likecnt", 0);
        reply.addProperty("isdelete", false);
        server.store().insert("replies", reply);
    }

    @Test
    public void aReplyInTheRepliesReceivedOpensItsPostUnlessItWasDeleted() throws Exception {
        replyOnPost(9001, "纹理确实漂亮");
        replyOnPost(9002, "这条我删了");
        // The app's start registers the link types a row opens.
        RouterInitializer.init(RuntimeEnvironment.getApplication());
        StandIn.signIn(server, "13800000001");
        Activity replies = open("dj://app/message/comment/list", null);
        Screen.awaitRow(replies, "纹理确实漂亮");
        Screen.awaitRow(replies, "这条我删了");

        // The craftsman deletes his second reply after the list came in.
        JsonObject deleted = new JsonObject();
        deleted.addProperty("isdelete", true);
        // The reply is marked deleted only after the list is shown, so the row still shows and the
        // tap must find out from the server.
        server.store().update("replies", "rid", "9002", deleted);
        Screen.tapRow(replies, "这条我删了");
        StandIn.await(() -> "该回复已被删除".equals(ShadowToast.getTextOfLatestToast()));
        // A deleted reply shows the toast and opens no post.
        assertNull(shadowOf(replies).getNextStartedActivity());

        Screen.tapRow(replies, "纹理确实漂亮");
        // The other reply opens the post's detail screen, which must show the post's text.
        Activity post = start(Screen.startedIntent(replies, DynamicDetailActivity.class));
        awaitText(post, "新买的茶盘，纹理很好看。");
    }

    @Test
    public void aFollowPushOpensTheNewFollowers() throws Exception {
        // The craftsman has followed the buyer (what the follow button stores).
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", 10002);
        follow.addProperty("followUid", 10001);
        follow.addProperty("time", System.currentTimeMillis());
        // A follow record of user 10002 following user 10001, stamped with the current time.
        server.store().insert("follows", follow);
        StandIn.signIn(server, "13800000001");

        // The buyer taps the follow push.
        Activity tapped = Robolectric.buildActivity(Activity.class).setup().get();
        PushMessage push = new PushMessage();
        // Push type "f" is the follow push.
        push.set_tp("f");
        new PushNavigator(tapped).handlePush(tapped, push);
        Activity followers = start(shadowOf(tapped).getNextStartedActivity());

        awaitText(followers, "测试匠人");
    }
}
