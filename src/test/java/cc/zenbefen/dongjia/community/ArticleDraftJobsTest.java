package cc.zenbefen.dongjia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.community.view.activity.ArticleEditActivity;
import cc.zenbefen.dongjia.community.view.activity.MyShareActivity;
import cc.zenbefen.dongjia.community.view.fragment.ArticlePublishGroupFragment;
import cc.zenbefen.dongjia.lib.imageeditor.view.activity.ImageEditActivity;
import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.DeviceGallery;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Jobs: the author leaves the article editor (dj://app/community/article/edit) with a
 * title written; the editor keeps it as a local draft, which "my topics" (dj://app/article/draft,
 * drafts tab) lists, and its edit button opens the editor on that draft again. An article with a
 * cover from the album, a title and a body is published: 发布 shows the group page over the
 * editor, and the phone's back there returns to the editor with all of it kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDraftJobsTest {

    /**
     * Controllers in the order open() received them; close() walks this list after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Pointing the app at the server comes first, since signIn is given the server that call
     * returns.
     */
    @Before
    public void setUp() throws Exception {
        StandInServer server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    @After
    public void close() {
        // Takes each recorded activity through pause, stop and destroy so none is left running
        // into the next test.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The controller is recorded before the activity is handed back, so close() still tears it
     * down if the test fails after this point.
     */
    private <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    /** The title field in the editor's header row. */
    private static EditText titleField(Activity editor) throws InterruptedException {
        // The title field sits in the editor list's header row, which only exists once the list
        // has been laid out.
        RecyclerView content = editor.findViewById(R.id.recyclerView);
        // Each check of the condition lays the list out again before looking for the field by id.
        StandIn.await(() -> {
            Screen.layOut(content);
            return content.findViewById(R.id.tvArticleTitle) != null;
        });
        // Looked up again outside the lambda, as the lambda can only return whether the field was
        // found.
        return content.findViewById(R.id.tvArticleTitle);
    }

    @Test
    public void aDraftKeptOnLeavingTheEditorIsListedAndReopensInTheEditor() throws Exception {
        // The nanoTime suffix makes the title distinct, so the row search below matches this
        // test's draft and no other.
        String title = "小鹿木雕的刻法" + System.nanoTime();
        ArticleEditActivity editor = open(StandIn.route("dj://app/community/article/edit", null));
        titleField(editor).setText(title);

        // Back with a written title asks before leaving; the test takes the negative button as the
        // way out that keeps the draft, and the editor must then be finishing.
        editor.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        Screen.tap(exit.getButton(DialogInterface.BUTTON_NEGATIVE));
        StandIn.await(editor::isFinishing);

        // EXTRA_TYPE 1 is what the test uses to open the page on its drafts tab.
        MyShareActivity mine = open(StandIn.route("dj://app/article/draft",
                r -> r.putInt(MyShareActivity.EXTRA_TYPE, 1)));
        // A one-element array, because the lambda below may only capture effectively final locals;
        // row[0] carries the matched row out of it.
        View[] row = new View[1];
        StandIn.await(() -> {
            Screen.layOut(mine.getWindow().getDecorView());
            RecyclerView list = visibleDrafts(mine);
            // The list is null until an adapter-backed list is laid out; if several rows had the
            // title, the last one seen would win.
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (title.equals(((TextView) child.findViewById(R.id.tvDraftTitle)).getText().toString())) {
                    row[0] = child;
                }
            }
            return row[0] != null;
        });

        Screen.tap(row[0].findViewById(R.id.btnDraftEdit));
        // Robolectric records the started intent without launching it, so the test builds the
        // editor from that intent itself and checks its target class first.
        Intent reopen = shadowOf(mine).getNextStartedActivity();
        assertNotNull(reopen);
        assertEquals(ArticleEditActivity.class.getName(), reopen.getComponent().getClassName());
        ArticleEditActivity again = open(Robolectric.buildActivity(ArticleEditActivity.class, reopen).setup());
        // The header row can appear before the draft's text is filled in, so the title is compared
        // in a separate check that lays the list out again.
        titleField(again);
        StandIn.await(() -> {
            Screen.layOut(again.findViewById(R.id.recyclerView));
            return title.equals(((EditText) again.findViewById(R.id.recyclerView)
                    .findViewById(R.id.tvArticleTitle)).getText().toString());
        });
    }

    /** The editor's row at the position (0 holds cover and title, 1 the body's first line), in sight. */
    private static View row(RecyclerView content, int position) throws InterruptedException {
        // Scrolls first, since a row out of sight has no view holder; for example position 1 (the
        // body's first line) may need a scroll once the cover makes the header tall.
        StandIn.await(() -> {
            content.scrollToPosition(position);
            Screen.layOut(content);
            return content.findViewHolderForAdapterPosition(position) != null;
        });
        return content.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void backOnThePublishGroupPageReturnsToTheEditorWithTheArticleKept() throws Exception {
        // Puts one 1600 by 900 photo in the device album so the picker has something to tick.
        DeviceGallery.install();
        DeviceGallery.takePhoto("deer-cover", 1600, 900);
        String title = "小鹿木雕的刻法" + System.nanoTime();
        String body = "先定大形，再修细节，最后打磨上蜡。";
        ArticleEditActivity editor = open(StandIn.route("dj://app/community/article/edit", null));
        titleField(editor).setText(title);
        RecyclerView content = editor.findViewById(R.id.recyclerView);

        // The cover, from the album through the image editor.
        Screen.tap(row(content, 0).findViewById(R.id.ivArticleCover));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screen.phoneSize(sheet);
        Screen.tap(Screen.findText(sheet, "从相册中选择"));
        // The results go back in the reverse of the order the screens opened: the image editor
        // answers the gallery, then the gallery answers the editor.
        MediaCenterActivity gallery = DeviceGallery.tickPhotos(editor, 1);
        ImageEditActivity imageEditor = Screen.openStarted(gallery, ImageEditActivity.class);
        Screen.tap(Screen.findText(imageEditor.getWindow().getDecorView(), "完成"));
        Screen.returnResult(gallery, imageEditor);
        Screen.returnResult(editor, gallery);
        // The cover counts as set only once the header's cover view holds a drawable.
        StandIn.await(() -> {
            content.scrollToPosition(0);
            Screen.layOut(content);
            RecyclerView.ViewHolder header = content.findViewHolderForAdapterPosition(0);
            return header != null && ((ImageView) header.itemView.findViewById(R.id.ivArticleCover)).getDrawable() != null;
        });

        // The body's first line.
        ((EditText) row(content, 1).findViewById(R.id.editText)).setText(body);

        // 发布 shows the group page over the editor.
        View publish = editor.findViewById(R.id.btnPost);
        Screen.tap(publish);
        // The fragment can be attached before its view is shown, so both are required.
        StandIn.await(() -> Screen.findFragment(editor, ArticlePublishGroupFragment.class) != null
                && Screen.findFragment(editor, ArticlePublishGroupFragment.class).requireView().isShown());
        View groups = Screen.findFragment(editor, ArticlePublishGroupFragment.class).requireView();

        // The phone's back there does what the page's 返回 does: it hides the page and shows the
        // editor with its title, body and cover, asking nothing; 发布 shows the page again.
        Screen.pressBack(editor);
        assertFalse(groups.isShown());
        assertFalse(editor.isFinishing());
        // Either no dialog was ever shown or the latest one is closed, which is how the test
        // checks that back asked nothing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(content.isShown());
        assertEquals(title, ((EditText) row(content, 0).findViewById(R.id.tvArticleTitle)).getText().toString());
        assertNotNull(((ImageView) row(content, 0).findViewById(R.id.ivArticleCover)).getDrawable());
        assertEquals(body, ((EditText) row(content, 1).findViewById(R.id.editText)).getText().toString());
        // The test awaits the same view object it kept earlier, so the page that shows again must
        // be that same view, not a new one.
        Screen.tap(publish);
        StandIn.await(groups::isShown);
    }

    /**
     * A freshly signed-in phone has no drafts, so the drafts tab shows its empty text.
     */
    @Test
    public void withoutADraftTheDraftsTabSaysSoUnderTheTitleAndTabs() throws Exception {
        MyShareActivity mine = open(StandIn.route("dj://app/article/draft",
                r -> r.putInt(MyShareActivity.EXTRA_TYPE, 1)));

        // The empty text is awaited first; the title and both tab labels must then be on screen
        // with it.
        Screen.awaitText(mine, "暂无数据");
        assertTrue(Screen.texts(mine).containsAll(Arrays.asList("我的主题", "已发布", "草稿箱")));
        Screen.tap(mine.findViewById(R.id.btnToolbarBack));
        assertTrue(mine.isFinishing());
    }

    /** The drafts tab's list (in the page the pager shows; the rows' own lists have no adapter). */
    private static RecyclerView visibleDrafts(Activity mine) {
        // Gathers every RecyclerView in the window, because the pager keeps more than one page's
        // list in the tree.
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(mine.getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            // Row lists inside the drafts share the recyclerView id but have no adapter, so the
            // first adapter-backed one is taken; null if none is laid out yet.
            if (list.getId() == R.id.recyclerView && list.getAdapter() != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Depth-first and parent before children, so an outer list comes ahead of any list inside its
     * rows.
     */
    private static void collectLists(View view, List<RecyclerView> out) {
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectLists(group.getChildAt(i), out);
            }
        }
    }
}
