/*
 * Robolectric tests of the return-address page, opened by route with the refund flag set, each
 * with a newly signed-in user on the test server. One test first adds an address through
 * AddressRepository. It then checks that the page shows the address, hides the bottom add bar and
 * returns the address as the result when tapped. The other test checks the empty state, and that a
 * tap then returns nothing.
 */
package cc.zenbefen.dongjia.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.address.view.activity.ReturnAddressActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a seller agreeing to take a work back picks the return address
 * (dj://app/refund/address with "choose", as the seller's refund page opens it for a result): a
 * seller without one is asked to add one; a stored one is shown and handed back when tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnAddressJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, StandIn.newPhone());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theStoredAddressIsShownAndHandedBackWhenTapped() throws Exception {
        AtomicReference<Result2<Address>> added = new AtomicReference<>();
        AddressRepository.create(new CompositeDisposable())
                .addAddress("330106", "李四", "13900002222", "文二路8号", 1, added::set);
        StandIn.await(() -> added.get() != null);

        Activity page = StandIn.route("dj://app/refund/address",
                r -> r.putBoolean(ReturnAddressActivity.INTENT_KEY_REFUND, true)).get();
        // The name appears only after the page's load, so it is awaited before the phone and the
        // bar are read.
        StandIn.await(() -> "李四".equals(text(page, R.id.tv_receiver_name)));
        assertEquals("13900002222", text(page, R.id.tv_receiver_phone));
        // With an address present, the bottom add bar is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.layout_bottom).getVisibility());

        Screen.tap(page.findViewById(R.id.include_return_address));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Address picked = (Address) shadowOf(page).getResultIntent().getSerializableExtra("result");
        assertEquals("文二路8号", picked.address);
    }

    @Test
    public void aSellerWithoutAnAddressIsOfferedToAddOne() throws Exception {
        Activity page = StandIn.route("dj://app/refund/address",
                r -> r.putBoolean(ReturnAddressActivity.INTENT_KEY_REFUND, true)).get();
        // The layout shows the add bar before the load: wait for the page's answer, its empty message.
        TextView message = page.findViewById(R.id.statusLayout).findViewById(cc.zenbefen.dongjia.R.id.tvStatusError);
        // The expected text is read from the page's own string resource, so the check follows that
        // resource instead of a copied literal.
        String empty = page.getString(R.string.address_text_empty_return);
        StandIn.await(() -> message.getVisibility() == View.VISIBLE && empty.equals(message.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_bottom).getVisibility());
        Screen.tap(page.findViewById(R.id.include_return_address));
        // With no address to hand back, the tap leaves the result as canceled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }
}
