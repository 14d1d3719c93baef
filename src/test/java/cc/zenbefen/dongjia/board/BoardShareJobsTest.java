package cc.zenbefen.dongjia.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.BoardService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job J47: the buyer of a group-buy ("board") invites friends to the group. The order screens call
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

    @Test
    public void aGroupInviteOffersTheWeChatTargetsAndWithoutWeChatSharesNothing() throws Exception {
        JsonObject group = server.store().list("boardGroups").get(0);
        JsonObject board = server.store().first("boards", "id", group.get("bid").getAsString());
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> results = new ArrayList<>();

        ServiceFactory.create(BoardService.class).shareBoard(caller,
                board.get("activityAddr").getAsString(), board.get("title").getAsString(),
                board.get("username").getAsString(), board.get("cover").getAsString(),
                board.get("id").getAsLong(), group.get("boid").getAsLong(), -1, results::add);

        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        assertEquals("邀请好友", ((TextView) panel.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView items = panel.findViewById(R.id.recycleView);
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 2000);
        assertEquals(2, items.getAdapter().getItemCount());
        View wechat = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("微信好友", ((TextView) wechat.findViewById(R.id.tvText)).getText().toString());
        assertEquals("朋友圈", ((TextView) items.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tvText)).getText().toString());

        wechat.performClick();

        assertFalse(panel.isShowing());
        assertEquals("您未安装微信客户端，无法分享", ShadowToast.getTextOfLatestToast());
        StandIn.await(() -> true);
        assertTrue(results.isEmpty());
    }
}
