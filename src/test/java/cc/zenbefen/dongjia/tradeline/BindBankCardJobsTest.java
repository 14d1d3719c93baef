/*
 * Drives the whole card-binding flow against the in-process test server. setUp creates a
 * private-person user with a registered name and id number and signs in as that user. The test
 * then opens the card list, follows its add button to the form, and fills the form through three
 * pickers. Robolectric only records the activities the app starts, so pick builds each picker from
 * the form's started intent, lets a lambda act on it, and feeds its result back to the form by
 * hand. row and region find list rows by their text. The test ends by checking the server store
 * and the list once it has reloaded.
 */
package cc.zenbefen.dongjia.tradeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.tradeline.view.activity.AddTlBankActivity;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a seller with no card binds one from the card list (dj://app/bankCard/choose, its add
 * button opens dj://app/bankCard/add): the form shows the owner's registered name, the bank, the
 * region and the branch are picked in their pickers, the card account is opened on first binding
 * and the card bound is listed when the seller comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class BindBankCardJobsTest {

    /**
     * The test reads the same server's store after submitting to check the stored card and the
     * user flag.
     */
    private StandInServer server;
    /**
     * Uid of the user created in setUp; the stored card and user record are looked up by it.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The server is obtained first because newUser, update and signIn all take it.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // A private person (nature 1) whose registration holds the owner's name and id number.
        String phone = StandIn.newPhone();
        // The uid comes from the JSON the server returns for the new user, and every later store
        // lookup keys on it.
        uid = SocketPeer.newUser(server, "新卖家").get("uid").getAsString();
        JsonObject person = new JsonObject();
        person.addProperty("mobile", phone);
        person.addProperty("nature", 1);
        person.addProperty("legalmen", "王小明");
        // The form's id-card field is asserted to show exactly this companyName value, so the two
        // must stay equal.
        person.addProperty("companyName", "330106199001011234");
        person.add("picListIdCard", new JsonArray());
        // The fields are merged into the user's record before signIn, and the form's name and id
        // fields are asserted against them.
        server.store().update("users", "uid", uid, person);
        StandIn.signIn(server, phone);
    }

    /** The view textId of the list's row that shows text, laid out on a screen, or null. */
    private static View row(RecyclerView list, int textId, String text) {
        // Returning null instead of throwing lets await callers keep polling while the page is
        // still loading its list.
        if (list == null || list.getAdapter() == null) {
            return null;
        }
        // Each row is scrolled to at phone size before it is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Layout runs again on each pass because scrolling changes which holders exist;
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // and such positions are skipped.
            Screen.layOut(list);
            Screen.scrollTo(list, i);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView view = holder == null ? null : holder.itemView.findViewById(textId);
            // The match is exact, not a substring match, and the first matching row is returned.
            if (view != null && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** Starts the picker the page opened, lets pick act on it and hands its answer back. */
    private static void pick(Activity page, PickerAction pick) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so pick must run once for each tap
        // that opens a picker, directly after that tap.
        Intent started = shadowOf(page).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, started).setup().get();
        pick.on(picker);
        // Waiting for isFinishing makes sure the picker has set its result before that result is
        // read.
        StandIn.await(picker::isFinishing);
        // The picker's result code and intent go to the page as its activity result, with the
        // started intent as the request.
        shadowOf(page).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * A lambda type whose method may throw checked exceptions; the await and tap calls inside the
     * lambdas need that.
     */
    private interface PickerAction {
        void on(Activity picker) throws Exception;
    }

    /** Taps a region in the region picker's current level. */
    private static void region(Activity picker, String name) throws Exception {
        // A one-element array lets the lambda hand out the found row, because captured locals must
        // be effectively final.
        View[] found = new View[1];
        StandIn.await(() -> {
            // Every fragment that has a view is searched, so the row is found whichever fragment
            // shows the current level; the first match wins.
            List<Fragment> pages = ((FragmentActivity) picker).getSupportFragmentManager().getFragments();
            for (Fragment f : pages) {
                if (f.getView() != null) {
                    found[0] = row(f.getView().findViewById(cc.zenbefen.dongjia.address.R.id.recycler_view), android.R.id.text1, name);
                    if (found[0] != null) {
                        return true;
                    }
                }
            }
            return false;
        });
        // found[0] is set only on the poll that returned true, so it is non-null here.
        Screen.tap(found[0]);
    }

    @Test
    public void aSellerBindsANewCardAndFindsItListed() throws Exception {
        // The list is routed with an empty bankCardId, and the test waits for its add button to
        // become visible.
        ActivityController<Activity> cards = StandIn.route("dj://app/bankCard/choose", r -> r.putString("bankCardId", ""));
        Activity list = cards.get();
        StandIn.await(() -> list.findViewById(R.id.tvAdd).getVisibility() == View.VISIBLE);
        Screen.tap(list.findViewById(R.id.tvAdd));
        // Tapping tvAdd only records the intent; the form is built from that intent on the next
        // line.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddTlBankActivity.class.getName(), add.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(AddTlBankActivity.class, add).setup().get();
        StandIn.await(() -> form.findViewById(R.id.btn_ok).getVisibility() == View.VISIBLE);
        // Name and id fields come prefilled from the registration written in setUp, with no
        // typing.
        assertEquals("王小明", ((TextView) form.findViewById(R.id.etReceiver)).getText().toString());
        assertEquals("330106199001011234", ((TextView) form.findViewById(R.id.et_id_card)).getText().toString());

        Screen.tap(form.findViewById(R.id.layout_bank));
        pick(form, picker -> {
            StandIn.await(() -> row(picker.findViewById(R.id.recyclerView), R.id.tv_title, "测试银行") != null);
            RecyclerView banks = picker.findViewById(R.id.recyclerView);
            // row returns the title view; findContainingItemView climbs to the row's item view, so
            // the tap lands on the whole row.
            Screen.tap(banks.findContainingItemView(row(banks, R.id.tv_title, "测试银行")));
        });
        assertEquals("测试银行", ((TextView) form.findViewById(R.id.tv_bank_name)).getText().toString());

        Screen.tap(form.findViewById(R.id.layout_sub_bank_area));
        pick(form, picker -> {
            // Three taps walk down province, city and district, and the form joins them with no
            // separator, as the assertion below checks.
            region(picker, "浙江省");
            region(picker, "杭州市");
            region(picker, "西湖区");
        });
        assertEquals("浙江省杭州市西湖区", ((TextView) form.findViewById(R.id.tv_sub_bank_area_name)).getText().toString());

        Screen.tap(form.findViewById(R.id.layout_sub_bank_name));
        pick(form, picker -> {
            StandIn.await(() -> row(picker.findViewById(R.id.recyclerview), R.id.tv_sub_bank, "测试银行城东支行") != null);
            // Here the branch text view itself is tapped, unlike in the bank picker.
            Screen.tap(row(picker.findViewById(R.id.recyclerview), R.id.tv_sub_bank, "测试银行城东支行"));
        });
        assertEquals("测试银行城东支行", ((TextView) form.findViewById(R.id.tv_sub_bank_name)).getText().toString());

        ((EditText) form.findViewById(R.id.et_card_num)).setText("6222020000005678");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900001111");
        Screen.tap(form.findViewById(R.id.btn_ok));
        // btn_ok opens a confirm dialog, and binding goes ahead only on its positive button.
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        StandIn.await(form::isFinishing);

        JsonObject card = server.store().first("bankCards", "uid", uid);
        assertEquals("6222020000005678", card.get("cardNo").getAsString());
        assertEquals("王小明", card.get("accountName").getAsString());
        // tlRegister set on the user shows that the card account was opened along with this first
        // binding.
        assertTrue(server.store().first("users", "uid", uid).get("tlRegister").getAsBoolean());

        // Back on the card list, which reloads as it shows again.
        cards.pause().resume();
        // For card number 6222020000005678 the row shows the last four digits, 5678.
        StandIn.await(() -> row(list.findViewById(R.id.recyclerView), R.id.tvNumber, "5678") != null);
        assertEquals(View.GONE, list.findViewById(R.id.tvAdd).getVisibility());
    }
}
