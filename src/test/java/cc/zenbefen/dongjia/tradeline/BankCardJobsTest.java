package cc.zenbefen.dongjia.tradeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the seller chooses the card to withdraw to among their bound cards
 * (dj://app/bankCard/choose, from balance management through BankCardLauncher), or unbinds one.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest {

    private StandInServer server;
    private String uid;
    private String cardId;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // A seller account of a private person (nature 0), which unbinding a card sends along.
        String phone = StandIn.newPhone();
        uid = SocketPeer.newUser(server, "持卡卖家").get("uid").getAsString();
        JsonObject person = new JsonObject();
        person.addProperty("mobile", phone);
        person.addProperty("nature", 0);
        // The update puts the fresh phone on this uid's record, so signing in with it below uses
        // this account.
        server.store().update("users", "uid", uid, person);
        StandIn.signIn(server, phone);
        JsonObject card = new JsonObject();
        card.addProperty("uid", uid);
        card.addProperty("cardNo", "6222020000001234");
        card.addProperty("bankId", "1");
        // The id the server's insert gives the card; choosing the row must hand back exactly this
        // string as the result's "id" extra.
        cardId = server.store().insert("bankCards", card).get("id").getAsString();
    }

    private static RecyclerView cards(Activity page) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Rows appear only after the server's answer lands, so each pass lays the list out again;
        // it returns once position 0 holds a view with tvName, or await fails after ten seconds.
        StandIn.await(() -> {
            Screen.layOut(list);
            return list.findViewHolderForAdapterPosition(0) != null
                    && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvName) != null;
        });
        return list;
    }

    @Test
    public void theSellerChoosesABoundCard() throws Exception {
        // Each test opens the page with an empty bankCardId put through Router2.
        Activity page = StandIn.route("dj://app/bankCard/choose", r -> r.putString("bankCardId", "")).get();
        View row = cards(page).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("测试银行", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // The number field shows only the last four digits: "6222020000001234" stored in set-up
        // yields "1234".
        assertEquals("1234", ((TextView) row.findViewById(R.id.tvNumber)).getText().toString());

        Screen.tap(row);
        assertTrue(page.isFinishing());
        // A chosen card closes the page with RESULT_OK, the result a caller's activity result
        // would read.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(cardId, shadowOf(page).getResultIntent().getStringExtra("id"));
    }

    @Test
    public void theCardListsBarShowsItsBackButtonBesideItsTitleAndLeaves() throws Exception {
        Activity page = StandIn.route("dj://app/bankCard/choose", r -> r.putString("bankCardId", "")).get();
        cards(page);
        View back = page.findViewById(R.id.btnToolbarBack);
        TextView title = Screen.findText(page.findViewById(R.id.toolbar), "选择银行卡");

        // One row: the button its own width, the title on its right at the same height.
        assertTrue(Screen.inSight(back) && Screen.inSight(title));
        assertTrue(back.getRight() <= title.getLeft() && title.getTop() < back.getBottom() && back.getTop() < title.getBottom());
        Screen.tap(back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void unbindingACardTakesItOffTheServer() throws Exception {
        Activity page = StandIn.route("dj://app/bankCard/choose", r -> r.putString("bankCardId", "")).get();
        cards(page).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Two confirmations: delete, then unbind (a dialog button acts from the main looper).
        AlertDialog delete = (AlertDialog) ShadowDialog.getLatestDialog();
        Screen.tap(delete.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waiting until the latest dialog is no longer the delete one keeps the next tap off that
        // first dialog.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != delete);
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Passes once the server's store holds no bankCards row for this uid.
        StandIn.await(() -> server.store().where("bankCards", "uid", uid).isEmpty());
    }
}
