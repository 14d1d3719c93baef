package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.GoodsListActivity;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a craftsman picks one of his own works to send (dj://app/goods/list, opened for a
 * result by the chat, the group send and the customer-service chat): the list holds his works on
 * shelf, one at a time is picked, and the pick goes back to the caller as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class PickGoodsJobsTest {

    /** The seeded craftsman 10002, who has works on shelf in data/goods.json. */
    private static final String CRAFTSMAN_PHONE = "13800000002";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, CRAFTSMAN_PHONE);
    }

    /** The row of the work with this title; each row is scrolled to at phone size. */
    private static RecyclerView.ViewHolder row(RecyclerView list, String title) {
        if (list.getAdapter() == null) {
            return null;
        }
        Screen.layOut(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = Screen.scrollTo(list, i);
            TextView text = holder == null ? null : holder.itemView.findViewById(R.id.link_goods_title);
            if (text != null && title.equals(text.getText().toString())) {
                return holder;
            }
        }
        return null;
    }

    @Test
    public void theCraftsmanPicksOneOfHisWorksAndItGoesBackToTheCaller() throws Exception {
        Activity pick = StandIn.route("dj://app/goods/list", null).get();
        assertTrue(pick instanceof GoodsListActivity);
        RecyclerView list = pick.findViewById(R.id.recyclerview_linked);
        StandIn.await(() -> row(list, "小木雕摆件") != null && row(list, "竹编茶盘") != null);

        // Nothing picked yet: the page says so and stays.
        Screen.tap(pick.findViewById(R.id.btn_right));
        assertEquals("您还未选择商品哦", ShadowToast.getTextOfLatestToast());

        Screen.tap(row(list, "小木雕摆件").itemView);
        // One work at a time: a second tap is refused while the first is picked.
        Screen.tap(row(list, "竹编茶盘").itemView);
        assertEquals("每次只可选择一件商品哦", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(list, "小木雕摆件").itemView.findViewById(R.id.iv_checked).getVisibility());

        Screen.tap(pick.findViewById(R.id.btn_right));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        JsonObject picked = JsonParser.parseString(shadowOf(pick).getResultIntent()
                .getStringExtra(GoodsListActivity.INTENT_KEY_GOODS)).getAsJsonObject();
        assertEquals("小木雕摆件", picked.get("title").getAsString());
    }
}
