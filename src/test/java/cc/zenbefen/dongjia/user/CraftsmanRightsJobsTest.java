/*
 * Drives the craftsman rights page through two purchases, one for jade-check rights and one for
 * the default rights package, and checks what each purchase leaves on the server. Fragments are
 * located by class name through find, because the pages nest them in child fragment managers. Each
 * test waits for its price data before buying, then checks that a balance row appears with the
 * expected amount, that the pay dialog fragment opens, and that the balance status is still 0.
 */
package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.user.view.activity.CraftsmanActivityViewModel;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a craftsman buys jade-check rights (dj://app/crafts/rights, the rights choice,
 * then the jade rights page): the buy creates an unpaid balance for the number chosen and opens
 * the pay centre; nothing is granted without payment.
 */
@RunWith(RobolectricTestRunner.class)
public class CraftsmanRightsJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * Depth-first over the given fragments and each one's child fragments, returning the first
     * whose simple class name equals name, or null; matching by name avoids referring to those
     * fragment classes directly.
     */
    private static Fragment find(List<Fragment> fragments, String name) {
        for (Fragment f : fragments) {
            if (f.getClass().getSimpleName().equals(name)) {
                return f;
            }
            Fragment inner = find(f.getChildFragmentManager().getFragments(), name);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @Test
    public void buyingJadeRightsOpensThePayCentreForAnUnpaidBalance() throws Exception {
        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/crafts/rights", null).get();
        Screen.tap(page.findViewById(R.id.btnToJade));
        AtomicReference<Fragment> jade = new AtomicReference<>();
        // Waits for the jade fragment to exist and to have a view, because its buy button is
        // looked up in that view.
        StandIn.await(() -> {
            jade.set(find(page.getSupportFragmentManager().getFragments(), "CraftsmanJadeRightsFragment"));
            return jade.get() != null && jade.get().getView() != null;
        });
        // The price comes with the rights info the choice page loaded.
        CraftsmanActivityViewModel rights = new ViewModelProvider(page).get(CraftsmanActivityViewModel.class);
        // The activity-scoped ViewModelProvider returns the instance the activity's fragments
        // share through the activity, so this wait sees the rights info once it has loaded.
        StandIn.await(() -> rights.getJadeRightBean() != null);
        Screen.tap(jade.get().getView().findViewById(R.id.btnBuy));
        AtomicReference<Fragment> dialog = new AtomicReference<>();
        StandIn.await(() -> {
            dialog.set(find(page.getSupportFragmentManager().getFragments(), "CraftsRightBuyDialog"));
            return dialog.get() != null && ((DialogFragment) dialog.get()).getDialog() != null;
        });
        View sheet = ((DialogFragment) dialog.get()).getDialog().getWindow().getDecorView();
        // One tap on btnAdd before OK is expected to produce a balance for 2 jade rights, with an
        // amount of 10000.
        Screen.tap(sheet.findViewById(R.id.btnAdd));
        Screen.tap(sheet.findViewById(R.id.btnOk));

        StandIn.await(() -> !server.store().where("balances", "uid", uid).isEmpty());
        JsonObject balance = server.store().where("balances", "uid", uid).get(0);
        assertEquals(2, balance.get("jadeRights").getAsInt());
        assertEquals(10000, balance.get("amount").getAsLong());
        StandIn.await(() -> find(page.getSupportFragmentManager().getFragments(), "PayDialogFragment") != null);
        // The status is read again from the store by balanceId after the pay dialog has opened; 0
        // means the balance is still unpaid, so nothing has been granted.
        assertEquals(0, server.store().first("balances", "balanceId", balance.get("balanceId").getAsString())
                .get("status").getAsInt());
    }

    /** The rights package (the choice's default rights): the buy creates an unpaid balance at its price. */
    @Test
    public void buyingTheRightsPackageOpensThePayCentreForAnUnpaidBalance() throws Exception {
        FragmentActivity page = (FragmentActivity) StandIn.route("dj://app/crafts/rights", null).get();
        Screen.tap(page.findViewById(R.id.btnToDefualt));
        AtomicReference<Fragment> rights = new AtomicReference<>();
        StandIn.await(() -> {
            rights.set(find(page.getSupportFragmentManager().getFragments(), "CraftsmanRightsBuyFragment"));
            // Waiting until the price reads 9.9 ensures the package has loaded before buying; the
            // protocol box is ticked before the buy button is tapped.
            return rights.get() != null && rights.get().getView() != null
                    && "9.9".equals(((TextView) rights.get().getView().findViewById(R.id.tv_price)).getText().toString());
        });
        Screen.tap(rights.get().getView().findViewById(R.id.iv_protocol_select));
        Screen.tap(rights.get().getView().findViewById(R.id.tv_buy));

        StandIn.await(() -> !server.store().where("balances", "uid", uid).isEmpty());
        JsonObject balance = server.store().where("balances", "uid", uid).get(0);
        // The 9.9 shown becomes a stored amount of 990, a hundred times the shown price.
        assertEquals(990, balance.get("amount").getAsLong());
        StandIn.await(() -> find(page.getSupportFragmentManager().getFragments(), "PayDialogFragment") != null);
        assertEquals(0, balance.get("status").getAsInt());
    }
}
