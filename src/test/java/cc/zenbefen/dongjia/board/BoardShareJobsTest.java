package cc.zenbefen.dongjia.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.djshare.poster.PosterUtils;
import cc.zenbefen.dongjia.httpnew.RetrofitClientUtil;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the buyer of a group-buy ("board") invites friends to the group. The order screens call
 * BoardService.shareBoard with the board's link, text and cover, the board id and the group's id
 * (remaining places -1: not known yet). A group invite offers only WeChat and Moments; the share
 * stand-in has no WeChat client, so the app says it cannot share and shares nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardShareJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    private final List<String> results = new ArrayList<>();

    /** Opens the invite panel as the order screens do, for the first group of the store's boards. */
    private Dialog openInvitePanel(JsonObject group) throws Exception {
        JsonObject board = server.store().first("boards", "id", group.get("bid").getAsString());
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ServiceFactory.create(BoardService.class).shareBoard(caller,
                board.get("activityAddr").getAsString(), board.get("title").getAsString(),
                board.get("username").getAsString(), board.get("cover").getAsString(),
                board.get("id").getAsLong(), group.get("boid").getAsLong(), -1, results::add);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        return panel;
    }

    private static View item(Dialog panel, int position) {
        RecyclerView items = panel.findViewById(R.id.recycleView);
        Screen.layOut(items);
        return Screen.scrollTo(items, position).itemView;
    }

    @Test
    public void aGroupInviteOffersTheWeChatTargetsAndWithoutWeChatSharesNothing() throws Exception {
        Dialog panel = openInvitePanel(server.store().list("boardGroups").get(0));
        assertEquals("邀请好友", ((TextView) panel.findViewById(R.id.tvTitle)).getText().toString());
        View wechat = item(panel, 0);
        assertEquals(2, ((RecyclerView) panel.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        assertEquals("微信好友", ((TextView) wechat.findViewById(R.id.tvText)).getText().toString());
        assertEquals("朋友圈", ((TextView) item(panel, 1).findViewById(R.id.tvText)).getText().toString());

        Screen.tap(wechat);

        assertFalse(panel.isShowing());
        assertEquals("您未安装微信客户端，无法分享", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());
    }

    /**
     * Moments, once the board has loaded, draws a poster whose mini-program code leads to the
     * group's invite page: the server keeps the code's scene (the group) under the short key the
     * code holds. Without WeChat the poster is then not shared.
     */
    @Test
    public void momentsDrawsThePosterWithTheGroupsCodeAndWithoutWeChatSharesNothing() throws Exception {
        // The code and the poster are kept in the app's external files area.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        JsonObject group = server.store().list("boardGroups").get(0);
        Dialog panel = openInvitePanel(group);
        // The panel loads the board (and the group) while it shows; their answers come on the
        // main thread.
        Dispatcher calls = ((OkHttpClient) RetrofitClientUtil.INSTANCE.getRetrofit().callFactory()).dispatcher();
        Thread.sleep(300);
        StandIn.await(() -> calls.runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();

        Screen.tap(item(panel, 1));

        assertEquals("海报生成中", ShadowToast.getTextOfLatestToast());
        StandIn.await(() -> "您未安装微信客户端，无法分享".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> scenes = server.store().list("qrcodeScenes");
        JsonObject sceneParams = JsonParser.parseString(scenes.get(scenes.size() - 1).get("scene").getAsString())
                .getAsJsonObject();
        assertEquals(group.get("boid").getAsLong(), sceneParams.get("boid").getAsLong());
        // The code and the poster are named after the share's rsc, which the scene carries.
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        long rsc = sceneParams.get("rsc").getAsLong();
        assertTrue(new File(pictures, PosterUtils.QRCODE_RSC_PREFIX + rsc + ".jpg").isFile());
        assertTrue(new File(pictures, PosterUtils.RSC_PREFIX + rsc + ".jpg").isFile());
        assertTrue(results.isEmpty());
    }
}
