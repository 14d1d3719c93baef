/*
 * Robolectric tests sign in as the seeded craftsman or buyer, open the message lists by route and
 * check the rows shown and what a tap starts. Every activity opened through open is recorded and
 * taken down after the test; one test takes its first page down itself so it can open the list a
 * second time. The mention test publishes a post through DynamicPublishApi as the buyer, then
 * signs in as the craftsman to read the mention.
 */
package cc.zenbefen.dongjia.community;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.app.boot.lib.RouterInitializer;
import cc.zenbefen.dongjia.community.api.DynamicPublishApi;
import cc.zenbefen.dongjia.community.datamodel.DynamicPublishModel;
import cc.zenbefen.dongjia.community.datamodel.PublishRelatedItemModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserHomeActivity;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Jobs: a craftsman reads his community notifications — the comments on his posts in groups
 * (dj://app/message/community/list) and the posts of others that link his works
 * (dj://app/message/mentioned/list), both as the message centre opens them; a comment opens its
 * post, a mention's avatar its poster's homepage.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityMessagesJobsTest {

    /** The seeded craftsman 测试匠人 (his works 20001, 20002; his post 40001 in group 木作交流). */
    private static final String CRAFTSMAN = "13800000002";
    /** The seeded buyer 测试买家. */
    private static final String BUYER = "13800000001";

    private StandInServer server;
    /**
     * Every controller open returns, so close can take each one down after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The start registers the link types the messages open, as LibUgly does.
        RouterInitializer.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Records the controller before returning its activity, so the page is closed even when the
     * test fails.
     */
    private Activity open(String path) {
        ActivityController<?> controller = StandIn.route(path, null);
        opened.add(controller);
        return (Activity) controller.get();
    }

    @Test
    public void aCommentOnHisGroupPostIsAGroupMessage() throws Exception {
        StandIn.signIn(server, CRAFTSMAN);
        Activity messages = open("dj://app/message/community/list");

        awaitText(messages, "测试买家 评论了你的帖子");
        awaitText(messages, "学到了，谢谢分享");

        // The message, its post's picture shown, opens the post it answers.
        View row = Screen.rowWith(messages.findViewById(R.id.recycleView), "学到了，谢谢分享");
        ImageView cover = row.findViewById(R.id.ivCover);
        StandIn.await(() -> cover.getDrawable() != null);
        Screen.tap(row);
        // The extras' string form is searched for the post id 40001, whatever key holds it.
        assertTrue(String.valueOf(shadowOf(messages).getNextStartedActivity().getExtras()).contains("40001"));
    }

    @Test
    public void aGroupMessageIsSentOnceAndKeptOnTheDevice() throws Exception {
        StandIn.signIn(server, CRAFTSMAN);
        awaitText(open("dj://app/message/community/list"), "学到了，谢谢分享");
        // Removed from the list as well, so close does not take this page down a second time.
        opened.remove(0).pause().stop().destroy();

        Activity again = open("dj://app/message/community/list");
        awaitText(again, "学到了，谢谢分享");
        // The group notice is sent once although the list opened twice; the second page reads it
        // from the device.
        assertEquals(1, server.store().list("noticesSent").stream()
                .filter(n -> n.get("notice").getAsString().contains("/group/")).count());
    }

    @Test
    public void aPostLinkingHisWorkMentionsHim() throws Exception {
        StandIn.signIn(server, BUYER);
        DynamicPublishModel post = new DynamicPublishModel();
        post.setContent("入手的小木雕");
        post.setTopicId(50001);
        // The post, in topic 50001, links work 20001, one of the craftsman's seeded works.
        post.setItems(Collections.singletonList(new PublishRelatedItemModel("20001", 11, 20001L, 1)));
        AtomicReference<Result2<?>> published = new AtomicReference<>();
        // The callback stores the result; the wait below holds until the publish has answered.
        DynamicPublishApi.create(new CompositeDisposable()).publishDynamic(post, published::set);
        StandIn.await(() -> published.get() != null);
        assertTrue(published.get().success);

        StandIn.signIn(server, CRAFTSMAN);
        Activity mentions = open("dj://app/message/mentioned/list");

        awaitText(mentions, "测试买家");
        awaitText(mentions, "发表了文章提到了您的作品");

        // The poster's avatar opens his homepage.
        ImageView avatar = Screen.rowWith(mentions.findViewById(R.id.recyclerView), "测试买家").findViewById(R.id.ivAvatar);
        // The avatar is tapped only after its picture has loaded.
        StandIn.await(() -> avatar.getDrawable() != null);
        Screen.tap(avatar);
        Intent home = Screen.startedIntent(mentions, UserHomeActivity.class);
        // The homepage opened is the buyer's, uid 10001, the poster of the mention.
        assertEquals(10001L, home.getLongExtra("uid", 0));
    }
}
