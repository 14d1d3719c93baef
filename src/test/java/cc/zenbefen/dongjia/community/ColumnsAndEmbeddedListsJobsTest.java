package cc.zenbefen.dongjia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cc.zenbefen.dongjia.testing.Screen.awaitRow;
import static cc.zenbefen.dongjia.testing.Screen.awaitText;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.view.activity.ColumnDetailActivity;
import cc.zenbefen.dongjia.community.view.activity.TextCoursesActivity;
import cc.zenbefen.dongjia.community.view.activity.VideoCoursesActivity;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.preview.OldVideoPreviewFragment;
import cc.zenbefen.dongjia.publish.view.activity.VideoPreviewActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Jobs: the user's courses (their study page dj://app/shequ/paid/courses, joining a free column
 * and opening its lessons), community lists other modules embed (collections, homepages) and
 * previewing a video (dj://app/preview/video, which nothing in the app links to: a link from
 * the server opens it with the video in its query).
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnsAndEmbeddedListsJobsTest {

    /** The seeded free column "木雕入门课": a preview lesson and "第二课 打坯" (video) for members. */
    private static final long FREE_COLUMN = 70001;

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    private int members(String uid) {
        return server.store().where("columnMembers", "uid", uid).size();
    }

    /** The screen's own view with the id, not one of its pager's pages (they reuse its ids). */
    private static View outsidePages(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = outsidePages(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aFreeColumnJoinedFromTheStudyPageUnlocksItsLessonsAndIsStudied() throws Exception {
        String uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        Activity study = StandIn.route("dj://app/shequ/paid/courses", null).get();
        awaitRow(study, "木雕入门课");
        assertTrue(Screen.texts(study).contains("为您推荐"));

        Activity column = Screen.tapAndOpen(study, "木雕入门课");
        assertTrue(column instanceof ColumnDetailActivity);
        // The page knows whether the column is free once its detail is in.
        awaitText(column, "课程 2节");
        awaitRow(column, "第二课 打坯");
        // Not joined: the members' lesson stays locked and the page asks to join.
        Screen.tapRow(column, "第二课 打坯");
        assertNull(shadowOf(column).getNextStartedActivity());
        assertEquals(View.VISIBLE, column.findViewById(R.id.ivToast).getVisibility());

        Screen.tap(column.findViewById(R.id.btnBuy));
        StandIn.await(() -> members(uid) == 1);
        StandIn.await(() -> "已成功加入学习".equals(ShadowToast.getTextOfLatestToast()));

        Activity lesson = Screen.tapAndOpen(column, "第二课 打坯");
        assertTrue(lesson instanceof VideoCoursesActivity);
        awaitText(lesson, "第二课 打坯");
        Screen.tap(lesson.findViewById(R.id.btnPlayCenter));
        // The lesson's media comes from the server and plays: the cover gives way to the video.
        View cover = outsidePages(lesson.getWindow().getDecorView(), R.id.ivCover);
        StandIn.await(() -> cover.getVisibility() == View.GONE);
        // The lesson is wide (1280x720): 全屏 turns the page to landscape, and again back to portrait.
        Screen.holdAsTheManifestAsks(lesson);
        Screen.tap(lesson.findViewById(R.id.btnFullScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, lesson.getRequestedOrientation());
        Screen.tap(lesson.findViewById(R.id.btnFullScreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, lesson.getRequestedOrientation());

        // Back on the study page the column is studied, no longer recommended.
        Activity again = StandIn.route("dj://app/shequ/paid/courses", null).get();
        awaitRow(again, "木雕入门课");
        awaitRow(again, "漆艺进阶课");
        assertTrue(Screen.texts(again).indexOf("木雕入门课") < Screen.texts(again).indexOf("为您推荐"));
    }

    /** The upgrade notice the page shows for a paid column, or null when none is showing. */
    private static String shownNotice() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void aPaidColumnNotPaidForKeepsEvenItsPreviewLessonClosedAndIsNotJoined() throws Exception {
        String uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        Activity study = StandIn.route("dj://app/shequ/paid/courses", null).get();
        awaitRow(study, "漆艺进阶课");
        Activity column = Screen.tapAndOpen(study, "漆艺进阶课");
        awaitText(column, "课程 2节");
        awaitRow(column, "第一课 髹涂");

        Screen.tapRow(column, "第一课 髹涂");
        assertEquals("版本过低～前往最新版本学习吧!", shownNotice());
        assertNull(shadowOf(column).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        Screen.tap(column.findViewById(R.id.btnBuy));
        assertEquals("版本过低～前往最新版本学习吧!", shownNotice());
        StandIn.await(() -> true);
        assertEquals(0, members(uid));
    }

    @Test
    public void aMembersLessonOpenedByLinkWithoutJoiningCloses() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        // A server link to the lesson "第二课 研磨" (text) of the paid column.
        Activity link = StandIn.route("dj://app/shequ/courses", r -> r.putLong("coursesId", 71004)).get();
        StandIn.await(() -> shadowOf(link).peekNextStartedActivity() != null);
        Activity lesson = Screen.openNext(link);
        assertTrue(lesson instanceof TextCoursesActivity);
        StandIn.await(lesson::isFinishing);
        assertEquals("您未购买该课程", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the tab with the text and taps it (a tab takes the tap itself, with no listener). */
    private static void chooseTab(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        StandIn.await(() -> Screen.findText(root, text) != null);
        View tab = Screen.findText(root, text);
        while (!tab.hasOnClickListeners() && !(tab instanceof TabLayout.TabView)) {
            tab = (View) tab.getParent();
        }
        Screen.tap(tab);
    }

    /** A collection kept as the app's collect calls store it (uid, the target's id field, time). */
    private void collected(String kind, String uid, String field, long id) {
        JsonObject c = new JsonObject();
        c.addProperty("uid", uid);
        c.addProperty(field, String.valueOf(id));
        c.addProperty("time", System.currentTimeMillis());
        server.store().insert(kind, c);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCollectionsPageEmbedsTheCollectedPostsAndCourses() throws Exception {
        String uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        collected("postCollects", uid, "postId", 40002);
        collected("columnCollects", uid, "columnId", FREE_COLUMN);

        Activity page = StandIn.route("dj://app/user/collect", null).get();
        chooseTab(page, "社区");
        awaitRow(page, "新买的茶盘，纹理很好看。");
        // The chosen tab's words read on its fill, and the other tab's on the page.
        View root = page.getWindow().getDecorView();
        assertTrue(Screen.readable(Screen.findText(root, "交流")) && Screen.readable(Screen.findText(root, "学习")));

        chooseTab(page, "学习");
        awaitRow(page, "木雕入门课");
        assertTrue(Screen.readable(Screen.findText(root, "学习")) && Screen.readable(Screen.findText(root, "交流")));
        Activity column = Screen.tapAndOpen(page, "木雕入门课");
        assertTrue(column instanceof ColumnDetailActivity);
        awaitText(column, "课程 2节");
    }

    @Test
    public void aCollectedVideoPostShowsItsCover() throws Exception {
        String uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        // The seeded post 40002 (one picture) as a video post: its cover is that picture.
        JsonObject video = new JsonObject();
        video.addProperty("type", 5);
        video.addProperty("videoUrl", "video/sample.mp4");
        server.store().update("posts", "id", "40002", video);
        collected("postCollects", uid, "postId", 40002);

        Activity page = StandIn.route("dj://app/user/collect", null).get();
        chooseTab(page, "社区");
        awaitRow(page, "新买的茶盘，纹理很好看。");

        View row = Screen.findText(page.getWindow().getDecorView(), "新买的茶盘，纹理很好看。");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ImageView shown = row.findViewById(R.id.ivCover);
        assertNotNull(shown);
        StandIn.await(() -> shown.getDrawable() != null);
    }

    @Test
    public void aUsersHomepageStoryTabEmbedsHisPosts() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().toUserHome(10001).navigate(caller);
        Activity home = Screen.openNext(caller);

        chooseTab(home, "故事");
        awaitRow(home, "新买的茶盘，纹理很好看。");
    }

    @Test
    public void aHomepageWithoutANameListsTheUsersPostsAndGroups() throws Exception {
        StandIn.signIn(server, StandIn.newPhone());
        // A profile without a name gets the buyer's homepage, which embeds his groups.
        JsonObject nameless = new JsonObject();
        nameless.addProperty("username", "");
        server.store().update("users", "uid", "10001", nameless);
        JsonObject member = new JsonObject();
        member.addProperty("topicId", 50002);
        member.addProperty("uid", 10001);
        server.store().insert("topicMembers", member);

        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().toUserHome(10001).navigate(caller);
        Activity home = Screen.openNext(caller);

        chooseTab(home, "交流");
        awaitRow(home, "新买的茶盘，纹理很好看。");
        chooseTab(home, "话题");
        awaitRow(home, "茶器");
        Screen.tapRow(home, "茶器");
        Intent group = shadowOf(home).getNextStartedActivity();
        assertEquals(50002, group.getLongExtra("groupId", 0));
    }

    @Test
    public void aVideoLinkPreviewsTheVideoWhichPausesAndCloses() throws Exception {
        String video = server.fileBaseUrl() + "video/71001.mp4";
        // A link to the preview (a push or a banner) carries the video in its query.
        Activity preview = StandIn.route("dj://app/preview/video?url=" + Uri.encode(video), null).get();
        assertTrue(preview instanceof VideoPreviewActivity);
        View loading = preview.findViewById(R.id.progressbar);
        StandIn.await(() -> loading.getVisibility() == View.GONE);

        ImageView play = preview.findViewById(R.id.app_video_play);
        Screen.tap(play);
        assertEquals(R.drawable.ic_video_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        Screen.tap(preview.findViewById(R.id.btn_left));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aVideoThePlayerPausedStaysPausedWhenThePageComesBack() throws Exception {
        String video = server.fileBaseUrl() + "video/71001.mp4";
        ActivityController<Activity> page = StandIn.route("dj://app/preview/video?url=" + Uri.encode(video), null);
        Activity preview = page.get();
        View loading = preview.findViewById(R.id.progressbar);
        StandIn.await(() -> loading.getVisibility() == View.GONE);

        ImageView play = preview.findViewById(R.id.app_video_play);
        Screen.tap(play);
        // The user leaves the app and comes back: the video is still paused, so play plays it.
        page.pause().stop().restart().resume();
        Screen.tap(play);
        assertEquals(R.drawable.ic_video_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void turningThePhoneKeepsOnePreviewThatStillCloses() {
        String video = server.fileBaseUrl() + "video/71001.mp4";
        ActivityController<Activity> page = StandIn.route("dj://app/preview/video?url=" + Uri.encode(video), null);
        page.recreate();
        FragmentActivity preview = (FragmentActivity) page.get();
        assertEquals(1, preview.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof OldVideoPreviewFragment).count());
        Screen.tap(preview.findViewById(R.id.btn_left));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aPreviewWithoutAVideoClosesAtOnce() {
        Activity preview = StandIn.route("dj://app/preview/video", null).get();
        assertTrue(preview.isFinishing());
        assertNull(((FragmentActivity) preview).getSupportFragmentManager().findFragmentByTag("videoPreview"));
    }
}
