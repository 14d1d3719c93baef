package cc.zenbefen.dongjia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cc.zenbefen.dongjia.testing.Screen.awaitRow;
import static cc.zenbefen.dongjia.testing.Screen.awaitText;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.view.activity.ColumnDetailActivity;
import cc.zenbefen.dongjia.community.view.activity.TextCoursesActivity;
import cc.zenbefen.dongjia.community.view.activity.VideoCoursesActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Jobs J30 (the user's courses: their study page dj://app/shequ/paid/courses, joining a free column
 * and opening its lessons), J35 (community lists other modules embed) and J44 (previewing a video).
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
        awaitRow(column, "第二课 打坯");
        // Not joined: the members' lesson stays locked and the page asks to join.
        Screen.tapRow(column, "第二课 打坯");
        assertNull(shadowOf(column).getNextStartedActivity());
        assertEquals(View.VISIBLE, column.findViewById(R.id.ivToast).getVisibility());

        column.findViewById(R.id.btnBuy).performClick();
        StandIn.await(() -> members(uid) == 1);
        StandIn.await(() -> "已成功加入学习".equals(ShadowToast.getTextOfLatestToast()));

        Activity lesson = Screen.tapAndOpen(column, "第二课 打坯");
        assertTrue(lesson instanceof VideoCoursesActivity);
        awaitText(lesson, "第二课 打坯");
        lesson.findViewById(R.id.btnPlayCenter).performClick();
        // The lesson's media comes from the server and plays: the cover gives way to the video.
        View cover = outsidePages(lesson.getWindow().getDecorView(), R.id.ivCover);
        StandIn.await(() -> cover.getVisibility() == View.GONE);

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
        awaitRow(column, "第一课 髹涂");

        Screen.tapRow(column, "第一课 髹涂");
        assertEquals("版本过低～前往最新版本学习吧!", shownNotice());
        assertNull(shadowOf(column).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();

        column.findViewById(R.id.btnBuy).performClick();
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
}
