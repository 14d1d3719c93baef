package cc.zenbefen.dongjia.community;

import static org.junit.Assert.assertEquals;

import static cc.zenbefen.dongjia.testing.Screen.awaitRow;
import static cc.zenbefen.dongjia.testing.Screen.awaitText;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.share.ShareActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens a course column (dj://app/shequ/column/detail, as a comment card or a server
 * link opens it), reads what it holds and collects it; collecting counts once and can be taken back;
 * a share sends the column's title and picture.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesJobsTest {

    /** The seeded free column "木雕入门课" with two courses. */
    private static final long COLUMN = 70001;

    private StandInServer server;
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private int collects() {
        return server.store().where("columnCollects", "columnId", String.valueOf(COLUMN)).size();
    }

    /** The column's page for a user signed in, once its detail is in. */
    private Activity openColumn() throws InterruptedException {
        StandIn.signIn(server, StandIn.newPhone());
        controller = StandIn.route("dj://app/shequ/column/detail", r -> r.putLong("columnId", COLUMN));
        Activity column = (Activity) controller.get();
        awaitText(column, "课程 2节");
        return column;
    }

    @Test
    public void aColumnShowsItsCoursesAndIsCollectedOnceAndTakenBack() throws Exception {
        Activity column = openColumn();

        awaitText(column, "木雕入门课");
        awaitText(column, "讲师 测试匠人");
        awaitText(column, "第一课 选料");
        // The column's answer sets the collected flag the tap reads, and shows it as the icon.
        ImageView icon = column.findViewById(R.id.ivCollect);
        StandIn.await(() -> icon.getDrawable() != null && Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId()
                == R.drawable.community_ic_courses_uncollected);

        Screen.tap(column.findViewById(R.id.layoutCollect));
        StandIn.await(() -> collects() == 1);
        // The page marks the column collected only once its answer is in; the next tap reads that.
        StandIn.await(() -> Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId()
                == R.drawable.community_ic_courses_collected);
        Screen.tap(column.findViewById(R.id.layoutCollect));
        StandIn.await(() -> collects() == 0);
        assertEquals(0, collects());
    }

    /** Shares the page on 微博 from its toolbar's share menu; gives what the share screen is sent. */
    static Intent shareOnWeibo(Activity page) throws InterruptedException {
        Screen.tap(page.findViewById(R.id.btnToolbarShare));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof BottomMenuDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Screen.tap(Screen.rowWith(ShadowDialog.getLatestDialog().findViewById(R.id.recycleView), "微博"));
        return Screen.startedIntent(page, ShareActivity.class);
    }

    /** Asserts the card a share sends: the item's own title and its picture. */
    static void assertSharedCard(Intent shared, String title, String picture) {
        assertEquals(title, shared.getStringExtra("KEY_SHARE_TITLE"));
        assertEquals(ImageUrlHelper.resolveUrl(picture), shared.getStringExtra("KEY_SHARE_THUMB"));
    }

    @Test
    public void sharingAColumnSendsItsTitleAndPicture() throws Exception {
        Activity column = openColumn();

        assertSharedCard(shareOnWeibo(column), "木雕入门课", "img/sample.png");
    }

    @Test
    public void aLessonsDescriptionTabShowsItsText() throws Exception {
        Activity column = openColumn();
        awaitRow(column, "第一课 选料");

        // The preview lesson opens on its 课程阐述 tab, which shows the lesson's text.
        Activity lesson = Screen.tapAndOpen(column, "第一课 选料");
        awaitRow(lesson, "木料的纹理与干湿决定作品的成败。");
    }
}
