package cc.zenbefen.dongjia.community;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens a community campaign (dj://app/shequ/activity/detail, as a post's campaign
 * chip opens it): its rules, who started it, how many people take part and whether it still runs;
 * a share sends its title and picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest {

    /** The seeded running campaign "晒晒你的木作", started by 测试匠人. */
    private static final long RUNNING = 70001;
    /** The seeded campaign "茶盘征集", ended in 2022. */
    private static final long ENDED = 70002;

    private StandInServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // The store is reset here, so posts from postIn never carry over between tests.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The route's bundle gets the campaign id under "id"; the controller is recorded so close()
     * can destroy the page.
     */
    private Activity open(long id) {
        ActivityController<?> controller = StandIn.route("dj://app/shequ/activity/detail", r -> r.putLong("id", id));
        opened.add(controller);
        return (Activity) controller.get();
    }

    /**
     * A post joins a campaign through topicId, and uid is its author; the remaining fields are
     * filled with empty values.
     */
    private void postIn(long campaign, long uid) {
        JsonObject post = new JsonObject();
        post.addProperty("uid", uid);
        post.addProperty("type", 4);
        post.addProperty("title", "");
        post.addProperty("content", "我的木作");
        post.addProperty("contentFormat", "我的木作");
        post.add("imageList", new JsonArray());
        post.addProperty("videoUrl", "");
        post.add("tagList", new JsonArray());
        post.addProperty("likeCount", 0);
        post.addProperty("topicId", campaign);
        post.addProperty("createTime", System.currentTimeMillis());
        server.store().insert("posts", post);
    }

    /**
     * Three posts from two authors: 10001 posts twice and 10002 once, so the page must count 2
     * people, not 3.
     */
    @Test
    public void aRunningCampaignShowsItsStarterAndCountsEachAuthorOnce() throws Exception {
        postIn(RUNNING, 10001);
        postIn(RUNNING, 10001);
        postIn(RUNNING, 10002);
        Activity campaign = open(RUNNING);

        awaitText(campaign, "发一件自己做的木作，写下用料和工时。");
        awaitText(campaign, "测试匠人 发起");
        awaitText(campaign, "进行中");
        awaitText(campaign, "2人");
    }

    @Test
    public void aSharedCampaignSendsItsOwnTitleAndPicture() throws Exception {
        Activity campaign = open(RUNNING);
        awaitText(campaign, "发一件自己做的木作，写下用料和工时。");

        // The shared card must carry this campaign's own title and picture path.
        CoursesJobsTest.assertSharedCard(CoursesJobsTest.shareOnWeibo(campaign), "晒晒你的木作", "img/sample.png");
    }

    @Test
    public void aCampaignPastItsEndShowsEnded() throws Exception {
        Activity campaign = open(ENDED);

        awaitText(campaign, "已结束");
        // No posts are inserted for the ended campaign, so its count is 0.
        awaitText(campaign, "0人");
    }

    @Test
    public void aCampaignsGroupsTabListsItsLinkedGroupWhichOpensItsPage() throws Exception {
        Activity campaign = open(RUNNING);
        // The groups tab's linked group row reads 1 person taking part.
        Screen.awaitRow(campaign, "1人参与");

        Screen.tapRow(campaign, "木作交流");

        // getLongExtra falls back to 0, so a start without a groupId fails against 50001.
        assertEquals(50001, shadowOf(campaign).getNextStartedActivity().getLongExtra("groupId", 0));
    }
}
