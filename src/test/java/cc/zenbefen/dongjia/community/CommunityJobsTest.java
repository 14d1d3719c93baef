package cc.zenbefen.dongjia.community;

import static cc.zenbefen.dongjia.testing.Screen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.view.activity.ArticleEditActivity;
import cc.zenbefen.dongjia.community.view.activity.GroupActivity;
import cc.zenbefen.dongjia.community.view.fragment.HomePageSheQuFollowFragment;
import cc.zenbefen.dongjia.community.view.fragment.SheQuFragment;
import cc.zenbefen.dongjia.community.widget.CommentInputDialog;
import cc.zenbefen.dongjia.community.widget.CommunityPublishDialog;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens the community tab of the main screen and reads the recommended posts and, on
 * its follow page, the posts of those followed; its publish button asks the community whether the
 * user may write an article (CommunityService).
 * Job: the user opens a short post (dj://app/community/dynamic/detail, as a post row opens it),
 * likes it and takes the like back, and comments on it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /** The seeded short post of user 10001. */
    private static final long POST = 40002;

    private StandInServer server;
    /**
     * Kept as a string because store records are compared by their string fields, as in likedByMe.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The app is pointed at the server before the reset and the sign-in, so both act on the
        // server returned here.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // A new phone number per test gives a fresh account, and its uid is what likes and replies
        // are matched against.
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * Every controller openMain returns, so closeMain takes all of them down, even when a test
     * opens the main screen more than once.
     */
    private final List<ActivityController<?>> mains = new ArrayList<>();

    /** The main screen, as the start opens it; closed after the test, like the app closes it. */
    private Activity openMain() {
        // The route returns the activity's controller, not just the activity, so it can be driven
        // through its later lifecycle steps.
        ActivityController<?> main = StandIn.route("dj://app/main/index", null);
        mains.add(main);
        return (Activity) main.get();
    }

    @After
    public void closeMain() {
        // Runs after each test, taking each opened main screen through pause, stop and destroy in
        // the order it was opened.
        for (ActivityController<?> main : mains) {
            main.pause().stop().destroy();
        }
    }

    private Activity openPost() throws InterruptedException {
        // The route's lambda adds the postId extra, so the detail page loads the seeded post
        // 40002.
        Activity activity = StandIn.route("dj://app/community/dynamic/detail", r -> r.putLong("postId", POST)).get();
        TextView content = activity.findViewById(R.id.tvContent);
        // If the text never arrives, the await's failure is replaced by one listing what the field
        // shows, the latest toast and every text on screen.
        try {
            StandIn.await(() -> "新买的茶盘，纹理很好看。".equals(content.getText().toString()));
        } catch (AssertionError e) {
            throw new AssertionError("post shows [" + content.getText() + "], toast " + ShadowToast.getTextOfLatestToast()
                    + ", texts " + texts(activity.getWindow().getDecorView()));
        }
        return activity;
    }

    private boolean likedByMe() {
        // Scans all like records of POST; true as soon as one belongs to this user, false when
        // there are none.
        for (JsonObject like : server.store().where("postLikes", "postId", String.valueOf(POST))) {
            if (uid.equals(like.get("uid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theCommunityTabShowsTheRecommendedPosts() throws Exception {
        // A browse count of 11000 on the seeded article, so the tab must show it in units of ten
        // thousand: 11000 / 10000 = 1.1, shown as "1.1万".
        JsonObject read = new JsonObject();
        read.addProperty("browseCount", 11000);
        server.store().update("posts", "id", "40001", read);
        Activity main = openMain();

        Screen.tap(main.findViewById(R.id.action_page_shequ));

        // The seeded article's title shows once the recommended list has loaded; only then is the
        // count checked.
        StandIn.await(() -> texts(main.getWindow().getDecorView()).contains("木雕入门"));
        StandIn.await(() -> texts(main.getWindow().getDecorView()).contains("1.1万"));
    }

    /** The follow page's own list, the user following the authors (as the user area's follow call stores it). */
    private View followPage(FragmentActivity main, long... authors) throws InterruptedException {
        // With no authors passed, no follow records are written and the page lists no one's posts.
        for (long author : authors) {
            JsonObject follow = new JsonObject();
            // The uid is stored as a number, parsed from the string form kept in the field.
            follow.addProperty("uid", Long.parseLong(uid));
            follow.addProperty("followUid", author);
            follow.addProperty("time", System.currentTimeMillis());
            server.store().insert("follows", follow);
        }
        Screen.tap(main.findViewById(R.id.action_page_shequ));
        TabLayout tabs = Screen.findFragment(main, SheQuFragment.class).requireView().findViewById(R.id.tabLayout);

        // Tab 0 of the community tab's layout is the one that brings up
        // HomePageSheQuFollowFragment, as the wait below checks.
        Screen.tap(tabs.getTabAt(0).view);

        // Both conditions matter: the fragment must exist and its view must be made, or
        // requireView below would throw.
        StandIn.await(() -> Screen.findFragment(main, HomePageSheQuFollowFragment.class) != null
                && Screen.findFragment(main, HomePageSheQuFollowFragment.class).getView() != null);
        // The follow page's own list (the recommended page beside it lists every post).
        return Screen.findFragment(main, HomePageSheQuFollowFragment.class).requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void theFollowPageShowsThePostsOfThoseFollowed() throws Exception {
        // 10002 wrote the seeded article, 10001 the seeded short post and this video.
        JsonObject video = server.store().first("posts", "id", String.valueOf(POST)).deepCopy();
        // Without the copied id the insert is a post of its own rather than the seeded one, with
        // the same author 10001.
        video.remove("id");
        // Type 5 with a video address makes it a video post, shown by its contentFormat text.
        video.addProperty("type", 5);
        video.addProperty("videoUrl", "video/sample.mp4");
        video.addProperty("contentFormat", "拉坯的视频");
        server.store().insert("posts", video);
        // Following 10002 and 10001 covers the article, the short post and the video.
        View list = followPage((FragmentActivity) openMain(), 10002L, 10001L);

        StandIn.await(() -> Screen.showsRow(list, "木雕入门"));
        StandIn.await(() -> Screen.showsRow(list, "新买的茶盘，纹理很好看。"));
        StandIn.await(() -> Screen.showsRow(list, "拉坯的视频"));
    }

    @Test
    public void aGroupInTheFollowPagesStripOpensItsGroupPage() throws Exception {
        FragmentActivity main = (FragmentActivity) openMain();
        // No authors followed: the group strip still shows "茶器".
        View list = followPage(main);
        StandIn.await(() -> Screen.showsRow(list, "茶器"));

        Screen.tapRow(main, "茶器");

        // The tapped group starts GroupActivity with the group's id 50002 as its groupId extra.
        Intent group = Screen.startedIntent(main, GroupActivity.class);
        assertEquals(50002, group.getLongExtra("groupId", 0));
    }

    @Test
    public void theTabsPublishMenuLetsACraftsmanWriteAnArticle() throws Exception {
        // Signing in again switches the session from setUp's new user to the seeded craftsman.
        StandIn.signIn(server, "13800000002");
        FragmentActivity main = (FragmentActivity) openMain();
        Screen.tap(main.findViewById(R.id.action_page_shequ));
        SheQuFragment tab = Screen.findFragment(main, SheQuFragment.class);

        Screen.tap(Screen.findOwn(tab.requireView(), R.id.ivPublish));
        // The menu opens once the community has answered what the user may publish.
        StandIn.await(() -> tab.getChildFragmentManager().findFragmentByTag("CommunityPublishDialog") != null
                && tab.getChildFragmentManager().findFragmentByTag("CommunityPublishDialog").getView() != null);
        CommunityPublishDialog menu = (CommunityPublishDialog) tab.getChildFragmentManager().findFragmentByTag("CommunityPublishDialog");
        View article = menu.requireView().findViewById(R.id.btnArticle);
        // For the craftsman the article entry is shown, and tapping it starts ArticleEditActivity.
        assertEquals(View.VISIBLE, article.getVisibility());

        Screen.tap(article);
        assertNotNull(Screen.startedIntent(main, ArticleEditActivity.class));
    }

    @Test
    public void aLikeIsStoredAndCountedAndTakingItBackRemovesIt() throws Exception {
        Activity activity = openPost();
        TextView count = activity.findViewById(R.id.tvLikeCount);
        // The seeded post starts without likes.
        assertEquals("0", count.getText().toString());

        Screen.tap(activity.findViewById(R.id.layoutLike));
        StandIn.await(() -> "1".equals(count.getText().toString()));
        assertTrue(likedByMe());
        // The like is both stored as a record and counted on the post itself.
        assertEquals(1, server.store().first("posts", "id", String.valueOf(POST)).get("likeCount").getAsInt());

        // A second tap on the same view takes the like back, and its record goes with it.
        Screen.tap(activity.findViewById(R.id.layoutLike));
        StandIn.await(() -> "0".equals(count.getText().toString()));
        assertTrue(!likedByMe());
    }

    private static CommentInputDialog openCommentInput(Activity activity) throws InterruptedException {
        Screen.tap(activity.findViewById(R.id.btnCommentInput));
        // The dialog is added by tag in the activity's own manager; the wait covers both its
        // adding and its view.
        StandIn.await(() -> ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("CommentInputDialog") != null);
        CommentInputDialog dialog = (CommentInputDialog) ((FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("CommentInputDialog");
        StandIn.await(() -> dialog.getView() != null);
        return dialog;
    }

    @Test
    public void aCommentIsStoredUnderThePost() throws Exception {
        Activity activity = openPost();
        CommentInputDialog dialog = openCommentInput(activity);

        ((EditText) dialog.requireView().findViewById(R.id.editText)).setText("茶盘在哪里买的？");
        Screen.tap(dialog.requireView().findViewById(R.id.btnSend));

        // The reply is found by its content; its pid must be the post and its uid the signed-in
        // user.
        StandIn.await(() -> server.store().first("replies", "content", "茶盘在哪里买的？") != null);
        JsonObject reply = server.store().first("replies", "content", "茶盘在哪里买的？");
        assertEquals(POST, reply.get("pid").getAsLong());
        assertEquals(uid, reply.get("uid").getAsString());
    }

    @Test
    public void anEmptyCommentIsRefusedBeforeItReachesTheServer() throws Exception {
        Activity activity = openPost();
        CommentInputDialog dialog = openCommentInput(activity);
        // The count is taken before the tap, so the check below shows that nothing was added.
        int before = server.store().where("replies", "pid", String.valueOf(POST)).size();

        Screen.tap(dialog.requireView().findViewById(R.id.btnSend));

        // The empty text is refused with a toast, no reply is stored and the dialog's view stays,
        // so the dialog remains open.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store().where("replies", "pid", String.valueOf(POST)).size());
        assertNotNull(dialog.getView());
    }
}
