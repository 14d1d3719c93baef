package cc.zenbefen.dongjia.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.imageeditor.view.activity.ImageEditActivity;
import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;
import cc.zenbefen.dongjia.community.view.fragment.SheQuFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.DeviceGallery;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserHomeActivity;

/**
 * Job: the user writes a short post in a group (dj://app/community/dynamic/edit with the
 * group); the editor opens the media picker by itself, the user ticks two photos of the phone's
 * gallery and takes them through the image editor, and publishes. The queued task uploads the
 * photos to the stand-in's object store and publishes the post with their addresses; the post
 * shows in the community feed and in the author's own post list (his homepage, opened from the
 * community tab's avatar). When the object store refuses an upload, nothing is published and the
 * task shows failed on the community tab's follow page; its retry button publishes the post.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishWithPhotosJobsTest {

    /** The seeded group "木作交流". */
    private static final long GROUP = 50001;

    private StandInServer server;
    private String uid;

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        DeviceGallery.install();
        // The editor asks for the recorder's microphone too, as it offers videos.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private Activity open(String path, java.util.function.Consumer<cc.zenbefen.dongjia.lib.router.Router2> puts) {
        ActivityController<?> controller = StandIn.route(path, puts);
        opened.add(controller);
        return (Activity) controller.get();
    }

    /** The editor of a post in the group, as the group page opens it; it opens the picker at once. */
    private Activity openEditor() {
        return open("dj://app/community/dynamic/edit", r -> r
                .putLong("topicId", GROUP)
                .putInt("topicType", 1)
                .putString("topicName", "木作交流"));
    }

    /** Ticks the first photos in the picker the editor opened and completes the image editor. */
    private void pickPhotos(Activity editor, int count) throws Exception {
        MediaCenterActivity gallery = DeviceGallery.tickPhotos(editor, count);
        ImageEditActivity imageEditor = Screen.openStarted(gallery, ImageEditActivity.class);
        Screen.tap(Screen.findText(imageEditor.getWindow().getDecorView(), "完成"));
        Screen.returnResult(gallery, imageEditor);
        Screen.returnResult(editor, gallery);
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aPostWithTwoGalleryPhotosIsUploadedPublishedAndListed() throws Exception {
        DeviceGallery.takePhoto("deer-front", 400, 300);
        DeviceGallery.takePhoto("deer-side", 300, 400);

        Activity editor = openEditor();
        pickPhotos(editor, 2);
        ((EditText) editor.findViewById(R.id.etDynamic)).setText("小鹿两面，请指点。");
        Screen.tap(editor.findViewById(R.id.view_agreement));
        Screen.tap(editor.findViewById(R.id.btn_publish));

        StandIn.await(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        StandIn.await(() -> server.store().first("posts", "content", "小鹿两面，请指点。") != null);
        JsonObject post = server.store().first("posts", "content", "小鹿两面，请指点。");
        assertEquals(uid, post.get("uid").getAsString());
        assertEquals(GROUP, post.get("topicId").getAsLong());
        assertEquals(4, post.get("type").getAsInt());
        JsonArray images = post.getAsJsonArray("imageList");
        assertEquals(2, images.size());
        for (JsonElement image : images) {
            String address = image.getAsJsonObject().get("mediaUrl").getAsString();
            assertTrue(address, address.startsWith("upload/image/"));
            assertTrue(fetch(server.fileBaseUrl() + address).length > 0);
        }

        // The community tab's feed shows it.
        FragmentActivity main = (FragmentActivity) open("dj://app/main/index", null);
        Screen.tap(main.findViewById(R.id.action_page_shequ));
        StandIn.await(() -> Screen.texts(main.getWindow().getDecorView()).contains("小鹿两面，请指点。"));

        // The author's own posts: his homepage, from the tab's avatar; its story tab lists them.
        View tab = Screen.findFragment(main, SheQuFragment.class).getView();
        Screen.tap(Screen.findOwn(tab, R.id.ivAvatar));
        UserHomeActivity home = Screen.openStarted(main, UserHomeActivity.class);
        StandIn.await(() -> home.findViewById(R.id.user_action_story) != null);
        Screen.tap(home.findViewById(R.id.user_action_story));
        Screen.awaitRow(home, "小鹿两面，请指点。");
    }

    @Test
    public void aRefusedUploadShowsTheTaskFailedAndItsRetryPublishesThePost() throws Exception {
        DeviceGallery.takePhoto("bowl-top", 400, 300);
        int before = server.store().list("posts").size();
        server.refuseNextObject();

        Activity editor = openEditor();
        pickPhotos(editor, 1);
        ((EditText) editor.findViewById(R.id.etDynamic)).setText("新旋的木碗。");
        Screen.tap(editor.findViewById(R.id.view_agreement));
        Screen.tap(editor.findViewById(R.id.btn_publish));
        StandIn.await(editor::isFinishing);

        // The community tab's follow page shows the queued task failed, with its retry button.
        FragmentActivity main = (FragmentActivity) open("dj://app/main/index", null);
        Screen.tap(main.findViewById(R.id.action_page_shequ));
        View tab = Screen.findFragment(main, SheQuFragment.class).getView();
        TabLayout tabs = tab.findViewById(R.id.tabLayout);
        assertEquals("关注", tabs.getTabAt(0).getText().toString());
        Screen.tap(tabs.getTabAt(0).view);
        Screen.awaitText(main, "发布失败");
        assertEquals(before, server.store().list("posts").size());
        assertNull(server.store().first("posts", "content", "新旋的木碗。"));

        View row = Screen.findText(tab, "发布失败");
        while (row.findViewById(R.id.btnRetry) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.btnRetry).getVisibility());
        Screen.tap(row.findViewById(R.id.btnRetry));

        StandIn.await(() -> server.store().first("posts", "content", "新旋的木碗。") != null);
        JsonArray images = server.store().first("posts", "content", "新旋的木碗。").getAsJsonArray("imageList");
        assertEquals(1, images.size());
        String address = images.get(0).getAsJsonObject().get("mediaUrl").getAsString();
        assertTrue(address, address.startsWith("upload/image/"));
        assertTrue(fetch(server.fileBaseUrl() + address).length > 0);

        // The task holds at 99% until the publish answers, and leaves the page a moment later.
        Screen.awaitText(main, "正在发布99%...");
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        StandIn.await(() -> !Screen.texts(main).contains("发布失败") && !Screen.texts(main).contains("正在发布99%..."));
    }
}
