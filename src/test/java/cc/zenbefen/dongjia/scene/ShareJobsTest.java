package cc.zenbefen.dongjia.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cc.zenbefen.dongjia.djshare.upload.WeChatLogoViewModel;
import cc.zenbefen.dongjia.djshare.view.fragment.SharePosterDialogFragment;
import cc.zenbefen.dongjia.scene.socket.SocketMessenger;
import cc.zenbefen.dongjia.scene.utils.TimeFormatUtils2;
import cc.zenbefen.dongjia.scene.view.activity.LiveSceneActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.DeviceGallery;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.web.view.WebExActivity;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.WebView;

/**
 * Job: a viewer shares a live room or an auction, as a link or as a poster: the room's share
 * button opens the share menu; the poster is drawn with the room's mini-program code (whose scene
 * the server keeps) and can be saved to the device's gallery; a web page's share call for an
 * auction opens the same menu through the auction service.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    private static final long SESSION = 31001;

    private StandInServer server;
    private ActivityController<FragmentActivity> screen;
    private final RoomSocket socket = new RoomSocket();

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        SocketPeer.signIn(SocketPeer.newUser(server, "分享观众"));
        socket.watch();
    }

    /** Closes the room and waits for the room socket (a singleton) to close with the looper idle. */
    @After
    public void closeRoom() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        socket.close();
        ShadowLooper.idleMainLooper();
    }

    private FragmentActivity openRoom(long sessionId) throws InterruptedException {
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("asid", sessionId));
        FragmentActivity room = screen.get();
        StandIn.await(() -> AuctionJobsTest.shows(room, "木雕专场") && socket.get() == SocketMessenger.STATE_CONNECTED);
        return room;
    }

    /** Taps the share menu's item with the given label. */
    private static void tapItem(Dialog menu, String label) {
        RecyclerView items = menu.findViewById(R.id.recycleView);
        View item = Screen.rowWith(items, label);
        if (item == null) {
            throw new AssertionError("no share item " + label);
        }
        Screen.tap(item);
    }

    /** Opens the room's share menu and has the poster drawn; returns its preview once shown. */
    private SharePosterDialogFragment drawRoomPoster(FragmentActivity room) throws InterruptedException {
        Screen.tap(room.findViewById(R.id.ivShare));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        tapItem(menu, "生成海报");
        assertEquals("海报生成中", ShadowToast.getTextOfLatestToast());
        StandIn.await(() -> {
            SharePosterDialogFragment poster = Screen.findFragment(room, SharePosterDialogFragment.class);
            return poster != null && poster.getView() != null;
        });
        return Screen.findFragment(room, SharePosterDialogFragment.class);
    }

    private static android.webkit.WebView systemWebView(FragmentActivity web) {
        WebView page = web.findViewById(cc.zenbefen.dongjia.web.R.id.webview);
        return (android.webkit.WebView) page.getView();
    }

    private static File[] savedPhotos() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File[] files = dcim.listFiles(File::isFile);
        return files == null ? new File[0] : files;
    }

    /** The web screen's page asks the app to share (the bridge's share action), as its script does. */
    private static void pageCallsShare(FragmentActivity web, String shareJson) throws Exception {
        JsonObject call = new JsonObject();
        call.addProperty("action", "13");
        call.addProperty("data", shareJson);
        call.addProperty("handleCallback", "onHandle");
        call.addProperty("resultCallback", "onShared");
        call.addProperty("target", "share1");
        WebView page = web.findViewById(cc.zenbefen.dongjia.web.R.id.webview);
        page.getWebChromeClient().onJsPrompt(page, page.getUrl(), call.toString(), "", new JsPromptResult() {
            @Override
            public void confirm(String value) {
            }

            @Override
            public void confirm() {
            }

            @Override
            public void cancel() {
            }
        });
        ShadowLooper.idleMainLooper();
    }

    /**
     * A web page shares an auction: the auction service opens the share menu for the page's link,
     * and copying it puts the link (with the share's rsc) on the clipboard and tells the page.
     */
    /** What an auction page gives the share call: its link, text and the auction's kind and id. */
    private static String auctionShare(int type, long id) {
        JsonObject auction = new JsonObject();
        auction.addProperty("type", type);
        auction.addProperty("id", id);
        JsonObject share = new JsonObject();
        share.addProperty("shareLink", "https://m.example.com/auction/" + id);
        share.addProperty("title", "木雕摆件开拍");
        share.addProperty("content", "一件木雕作品");
        share.addProperty("pic", "img/sample.png");
        share.add("auction", auction);
        return share.toString();
    }

    private FragmentActivity openWebPage() {
        String pageUrl = server.fileBaseUrl() + "pages/auction.html";
        screen = StandIn.route("dj://app/web", r -> r.putString(WebExActivity.URL, pageUrl));
        return screen.get();
    }

    @Test
    public void aWebPageSharesAnAuctionAndItsLinkIsCopied() throws Exception {
        FragmentActivity web = openWebPage();

        pageCallsShare(web, auctionShare(1, 32001));

        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        assertEquals(5, ((RecyclerView) menu.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        tapItem(menu, "复制链接");

        assertFalse(menu.isShowing());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("https://m.example.com/auction/32001?rsc="));
        // The page hears that the share went through.
        StandIn.await(() -> {
            ShadowLooper.idleMainLooper();
            String js = shadowOf(systemWebView(web)).getLastEvaluatedJavascript();
            return js != null && js.startsWith("javascript:onShared('share1'");
        });
        String js = shadowOf(systemWebView(web)).getLastEvaluatedJavascript();
        assertTrue(js, Uri.decode(js).contains("\"result\":\"1\""));
    }

    /**
     * Moments from a web page's auction share draws a poster whose code leads back to the page
     * (its kind and the auction's id, kept by the server); without WeChat it is not shared.
     */
    @Test
    public void aWebPagesAuctionPosterForMomentsCarriesThePagesCode() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity web = openWebPage();

        pageCallsShare(web, auctionShare(5, 32002));
        tapItem(ShadowDialog.getLatestDialog(), "朋友圈");

        assertEquals("海报生成中", ShadowToast.getTextOfLatestToast());
        StandIn.await(() -> "您未安装微信客户端，无法分享".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> scenes = server.store().list("qrcodeScenes");
        JsonObject scene = JsonParser.parseString(scenes.get(scenes.size() - 1).get("scene").getAsString()).getAsJsonObject();
        assertEquals(5, scene.get("type").getAsInt());
        assertEquals(32002, scene.get("id").getAsLong());
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertTrue(new File(pictures, "POSTER_RSC_" + scene.get("rsc").getAsLong() + ".jpg").isFile());
    }

    /**
     * Saving asks for the storage permission, first explaining why; when the device refuses it,
     * nothing is saved and the viewer is sent to the settings with the app's reason.
     */
    @Test
    public void withTheStoragePermissionRefusedThePosterIsNotSaved() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity room = openRoom(SESSION);
        SharePosterDialogFragment poster = drawRoomPoster(room);

        Screen.tap(Screen.findText(poster.getView(), "保存到相册"));
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        Screen.tap(rationale.findViewById(android.R.id.button1));
        ShadowLooper.idleMainLooper();

        // The device asks the user, who refuses.
        ShadowActivity.IntentForResult ask = shadowOf(room).getNextStartedActivityForResult();
        assertNotNull(ask);
        String[] asked = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", refused);
        shadowOf(room).receiveResult(ask.intent, Activity.RESULT_OK, answer);
        ShadowLooper.idleMainLooper();

        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        assertEquals("保存图片需要使用您的存储权限", ((TextView) settings.findViewById(android.R.id.message)).getText().toString());
        assertEquals(0, savedPhotos().length);
    }

    /**
     * A plain room's poster is drawn by the server from the room (its cover, title and host) and
     * shown for saving or sharing; the room is told the viewer shared it.
     */
    @Test
    public void aPlainRoomsPosterIsDrawnByTheServerFromTheRoom() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject plain = server.store().first("lives", "sessionId", String.valueOf(SESSION)).deepCopy();
        plain.remove("id");
        plain.remove("sessionId");
        long liveId = 30000 + server.store().list("lives").size() + 1;
        plain.addProperty("liveId", liveId);
        plain.addProperty("title", "草木染直播间 " + liveId);
        server.store().insert("lives", plain);
        screen = StandIn.route("dj://app/live/scene", r -> r.putLong("lid", liveId));
        FragmentActivity room = screen.get();
        StandIn.await(() -> AuctionJobsTest.shows(room, plain.get("title").getAsString()));

        Screen.tap(room.findViewById(R.id.ivShare));
        tapItem(ShadowDialog.getLatestDialog(), "生成海报");
        StandIn.await(() -> {
            SharePosterDialogFragment poster = Screen.findFragment(room, SharePosterDialogFragment.class);
            return poster != null && poster.getView() != null;
        });

        List<JsonObject> posters = server.store().list("posters");
        JsonObject drawn = posters.get(posters.size() - 1);
        assertEquals("live", drawn.get("biz").getAsString());
        JsonObject model = drawn.getAsJsonObject("model");
        assertEquals(liveId, model.get("id").getAsLong());
        assertEquals(plain.get("title").getAsString(), model.get("title").getAsString());
        assertEquals("测试匠人", model.getAsJsonObject("craftsman").get("username").getAsString());
        // The app keeps the server's poster under the share's rsc.
        File saved = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                "POSTER_RSC_" + drawn.get("rsc").getAsLong() + ".jpg");
        assertTrue(saved.isFile() && saved.length() > 0);
        StandIn.await(() -> server.store().first("room_notices", "liveId", String.valueOf(liveId)) != null);
        assertEquals(11, server.store().first("room_notices", "liveId", String.valueOf(liveId)).get("type").getAsInt());
    }

    /** The room of a session that starts later (as the home lists route to it) draws its poster too. */
    @Test
    public void theRoomOfASessionNotYetLiveDrawsItsPoster() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        long upcoming = SESSION + 50;
        JsonObject live = server.store().first("lives", "sessionId", String.valueOf(SESSION)).deepCopy();
        live.remove("id");
        live.addProperty("liveId", upcoming);
        live.addProperty("sessionId", upcoming);
        long start = System.currentTimeMillis() + 3_600_000L;
        live.addProperty("startTime", start);
        server.store().insert("lives", live);
        FragmentActivity room = openRoom(upcoming);

        List<TextView> inflated = keepInflatedTexts(room);
        assertNotNull(drawRoomPoster(room));
        List<JsonObject> scenes = server.store().list("qrcodeScenes");
        JsonObject scene = JsonParser.parseString(scenes.get(scenes.size() - 1).get("scene").getAsString()).getAsJsonObject();
        assertEquals(upcoming, scene.get("asid").getAsLong());
        // The poster tells when the session starts, the time the room shows.
        String when = TimeFormatUtils2.formatSmartTime(start);
        assertEquals("开拍时间 " + when, ((TextView) room.findViewById(R.id.tvStartTime)).getText().toString());
        TextView posterState = null;
        for (TextView text : inflated) {
            posterState = text.getId() == R.id.tv_live_state ? text : posterState;
        }
        assertEquals("开播时间：" + when, posterState.getText().toString());
    }

    /**
     * Keeps each text view the room's inflater makes from now on: the poster is drawn from a view
     * inflated off screen into a picture, and these are its words.
     */
    private static List<TextView> keepInflatedTexts(FragmentActivity room) {
        LayoutInflater inflater = LayoutInflater.from(room);
        LayoutInflater.Factory2 maker = inflater.getFactory2();
        List<TextView> kept = new ArrayList<>();
        LayoutInflater.Factory2 keeper = new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                View view = maker.onCreateView(parent, name, context, attrs);
                if (view instanceof TextView) {
                    kept.add((TextView) view);
                }
                return view;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        };
        ReflectionHelpers.setField(inflater, "mFactory2", keeper);
        ReflectionHelpers.setField(inflater, "mFactory", keeper);
        return kept;
    }

    /**
     * Sharing the room to a WeChat friend sends its mini-program card, whose cover the server
     * draws from the host; the share stand-in has no WeChat client, so the app says it cannot
     * share.
     */
    @Test
    public void theRoomsLinkToAWeChatFriendGetsItsCoverAndWithoutWeChatIsNotShared() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity room = openRoom(SESSION);
        Screen.tap(room.findViewById(R.id.ivShare));
        tapItem(ShadowDialog.getLatestDialog(), "微信好友");

        StandIn.await(() -> "您未安装微信客户端，无法分享".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> posters = server.store().list("posters");
        JsonObject cover = posters.get(posters.size() - 1);
        assertEquals("liveMiniAppCover", cover.get("biz").getAsString());
        JsonObject live = server.store().first("lives", "sessionId", String.valueOf(SESSION));
        assertEquals("测试匠人", cover.getAsJsonObject("model").get("name").getAsString());
        assertEquals(live.get("cover").getAsString(), cover.getAsJsonObject("model").get("cover").getAsString());
    }

    /** The room opened again (a link to it) while its poster is drawn: the old room's poster is dropped. */
    @Test
    public void aPosterFinishedAfterTheRoomWasOpenedAgainIsDropped() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FragmentActivity room = openRoom(SESSION);
        Screen.tap(room.findViewById(R.id.ivShare));
        tapItem(ShadowDialog.getLatestDialog(), "生成海报");
        Toast drawing = ShadowToast.getLatestToast();

        screen.newIntent(new Intent(room, LiveSceneActivity.class).putExtra("asid", SESSION));
        // Both the poster's data and the logo come back.
        StandIn.await(() -> {
            Fragment logo = room.getSupportFragmentManager().findFragmentByTag("ShareWeChatLogoFragment");
            WeChatLogoViewModel answer = logo == null ? null : new ViewModelProvider(logo).get(WeChatLogoViewModel.class);
            return shadowOf(drawing).isCancelled() && answer != null
                    && (answer.resultUrl.getValue() != null || answer.errorMessage.getValue() != null);
        });
        assertNull(Screen.findFragment(room, SharePosterDialogFragment.class));
    }

    @Test
    public void theRoomsPosterCarriesItsCodeAndIsSavedToTheGallery() throws Exception {
        DeviceGallery.install();
        drawRoomPoster(openRoom(SESSION));
        // Turning the phone keeps the poster open.
        FragmentActivity room = screen.recreate().get();
        StandIn.await(() -> Screen.findFragment(room, SharePosterDialogFragment.class) != null
                && Screen.findFragment(room, SharePosterDialogFragment.class).getView() != null);
        SharePosterDialogFragment poster = Screen.findFragment(room, SharePosterDialogFragment.class);

        // The poster's code leads to the room: the server keeps its scene under the code's key.
        List<JsonObject> scenes = server.store().list("qrcodeScenes");
        JsonObject scene = JsonParser.parseString(scenes.get(scenes.size() - 1).get("scene").getAsString()).getAsJsonObject();
        assertEquals(SESSION, scene.get("asid").getAsLong());
        // The room is told the viewer shared it.
        JsonObject live = server.store().first("lives", "sessionId", String.valueOf(SESSION));
        StandIn.await(() -> server.store().first("room_notices", "liveId", live.get("liveId").getAsString()) != null);
        assertEquals(11, server.store().first("room_notices", "liveId", live.get("liveId").getAsString()).get("type").getAsInt());

        Screen.tap(Screen.findText(poster.getView(), "保存到相册"));

        assertEquals("保存相册成功", ShadowToast.getTextOfLatestToast());
        File[] saved = savedPhotos();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The media store is told of the new photo, so the gallery lists it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
    }
}
