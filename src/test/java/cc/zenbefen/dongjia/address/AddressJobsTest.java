/*
 * Robolectric tests of the delivery-address list and its edit form, each with a newly signed-in
 * user on a test server. Addresses are created through the app's own AddressRepository (add), and
 * then the list screen is opened by route. Assertions read both the rendered RecyclerView rows and
 * the server's stored records for this uid (stored). Because the list fills asynchronously, each
 * test first awaits the adapter's item count and only then reads rows through the Screen helpers.
 */
package cc.zenbefen.dongjia.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.address.datamodel.Address;
import cc.zenbefen.dongjia.address.repository.AddressRepository;
import cc.zenbefen.dongjia.address.view.activity.DeliverAddressManagerActivity;
import cc.zenbefen.dongjia.address.view.activity.EditAddressActivity;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the user manages delivery addresses (dj://app/user/address/choose, reached from settings
 * and the checkout screens): the list shows what the server stores for this user, the default
 * first; delete, set-default and choose act on the server and on the list; a row's edit opens the
 * form (dj://app/user/address/edit), which sends only a complete address.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

    private static final String ROUTE = "dj://app/user/address/choose";

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The uid is kept as a string because stored() matches the records' uid field against this
        // value.
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * Adds an address on the server and waits until the repository's callback delivers a result,
     * which must report success. Every address gets the same area code and phone, so tests tell
     * addresses apart by name and detail. The tests pass type 1 for the address that is then
     * listed first with its mark selected.
     */
    private Address add(String name, String detail, int type) throws Exception {
        AtomicReference<Result2<Address>> result = new AtomicReference<>();
        AddressRepository.create(new CompositeDisposable())
                .addAddress("330106", name, "13900001111", detail, type, result::set);
        // The callback may arrive after addAddress returns, so the AtomicReference carries the
        // result out and await polls it until it is set.
        StandIn.await(() -> result.get() != null);
        assertTrue(result.get().success);
        return result.get().data;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.list);
    }

    /**
     * Lays the list out before scrolling to the position, then returns the view of the holder at
     * that position.
     */
    private static View row(Activity activity, int position) {
        RecyclerView list = list(activity);
        Screen.layOut(list);
        return Screen.scrollTo(list, position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Activity open(boolean choose) throws Exception {
        // With chooseItem false the screen only manages addresses; with true, tapping a row
        // returns that address to the caller, as the choose-mode test shows.
        Activity activity = StandIn.route(ROUTE, r -> r.putBoolean("chooseItem", choose)).get();
        assertTrue(activity instanceof DeliverAddressManagerActivity);
        return activity;
    }

    private List<JsonObject> stored() {
        return server.store().where("addresses", "uid", uid);
    }

    @Test
    public void listShowsTheStoredAddressesWithTheDefaultFirst() throws Exception {
        add("张三", "文三路1号", 0);
        Address home = add("李四", "文二路8号", 1);

        ActivityController<Activity> page = StandIn.route(ROUTE, r -> r.putBoolean("chooseItem", false));
        Activity activity = page.get();
        // The adapter fills only after the server answers, so no row is read until both addresses
        // are in.
        StandIn.await(() -> list(activity).getAdapter().getItemCount() == 2);

        View first = row(activity, 0);
        assertEquals("李四", text(first, R.id.tv_name));
        assertEquals("13900001111", text(first, R.id.tv_phone));
        // The address line is the stored area followed directly by the detail, with no separator
        // between them.
        assertEquals(home.area + "文二路8号", text(first, R.id.tv_address));
        // The default address is shown by its choose mark being selected, and it is the first row
        // even though it was added second.
        assertTrue(first.findViewById(R.id.iv_choose).isSelected());
        View second = row(activity, 1);
        assertEquals("张三", text(second, R.id.tv_name));
        assertFalse(second.findViewById(R.id.iv_choose).isSelected());

        // Turning the phone re-creates the list, which shows the same addresses.
        Activity turned = page.recreate().get();
        // After recreation the rows are awaited again instead of read at once.
        Screen.awaitRow(turned, "李四");
        Screen.awaitRow(turned, "张三");
    }

    @Test
    public void deleteAsksFirstThenRemovesOnTheServerAndFromTheList() throws Exception {
        add("张三", "文三路1号", 0);
        add("李四", "文二路8号", 0);
        Activity activity = open(false);
        StandIn.await(() -> list(activity).getAdapter().getItemCount() == 2);

        // Both addresses have the same type, so the test records whichever name is in the second
        // row before deleting. The check then does not depend on the server's order.
        String kept = text(row(activity, 1), R.id.tv_name);
        Screen.tap(row(activity, 0).findViewById(R.id.tv_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The server still holds both addresses while the dialog is up: the delete tap only asks,
        // and the positive button deletes.
        assertEquals(2, stored().size());
        Screen.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        StandIn.await(() -> list(activity).getAdapter().getItemCount() == 1);
        assertEquals(1, stored().size());
        assertEquals(kept, stored().get(0).get("username").getAsString());
        assertEquals(kept, text(row(activity, 0), R.id.tv_name));
    }

    @Test
    public void theLastAddressCannotBeDeleted() throws Exception {
        add("张三", "文三路1号", 0);
        Activity activity = open(false);
        StandIn.await(() -> list(activity).getAdapter().getItemCount() == 1);

        // With a single address, the delete tap shows a toast instead of a confirm dialog, and the
        // server keeps the address.
        Screen.tap(row(activity, 0).findViewById(R.id.tv_delete));

        assertEquals("收货地址至少要有一个", ShadowToast.getTextOfLatestToast());
        assertEquals(1, stored().size());
    }

    @Test
    public void tappingTheMarkOfAnotherAddressMakesItTheDefault() throws Exception {
        add("张三", "文三路1号", 0);
        add("李四", "文二路8号", 1);
        Activity activity = open(false);
        StandIn.await(() -> list(activity).getAdapter().getItemCount() == 2);

        Screen.tap(row(activity, 1).findViewById(R.id.iv_choose));

        // The tapped address moves to the top when it becomes the default, so the test waits until
        // row 0 shows its name.
        StandIn.await(() -> "张三".equals(text(row(activity, 0), R.id.tv_name)));
        assertTrue(row(activity, 0).findViewById(R.id.iv_choose).isSelected());
        assertFalse(row(activity, 1).findViewById(R.id.iv_choose).isSelected());
        for (JsonObject a : stored()) {
            // In the stored records, the new default must have status 2 and the other address
            // status 1.
            assertEquals(a.get("username").getAsString().equals("张三") ? 2 : 1, a.get("status").getAsInt());
        }
    }

    @Test
    public void aUserWithoutAddressesIsToldSo() throws Exception {
        Activity activity = open(false);
        View status = activity.findViewById(R.id.statusLayout);
        // The id comes from cc.zenbefen.dongjia.R, not from the R of this test's own package, and
        // it is looked up inside the status layout.
        TextView message = status.findViewById(cc.zenbefen.dongjia.R.id.tvStatusError);
        StandIn.await(() -> message.getVisibility() == View.VISIBLE && "您还没添加收货地址".equals(message.getText().toString()));
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void inChooseModeTheTappedAddressGoesBackToTheCaller() throws Exception {
        Address first = add("张三", "文三路1号", 0);
        add("李四", "文二路8号", 0);
        Activity activity = open(true);
        StandIn.await(() -> list(activity).getAdapter().getItemCount() == 2);

        // In choose mode, tapping the row itself, not one of its buttons, picks the address.
        Screen.tap(row(activity, 0));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        // The chosen address comes back as the serializable result extra. The size extra carries
        // how many addresses the list held, which is two here.
        assertEquals(first.uaid, ((Address) data.getSerializableExtra("result")).uaid);
        assertEquals(2, data.getIntExtra("size", 0));
    }

    @Test
    public void aLongPressCopiesTheWholeAddress() throws Exception {
        Address stored = add("张三", "文三路1号", 0);
        Activity activity = open(false);
        StandIn.await(() -> list(activity).getAdapter().getItemCount() == 1);

        // A long press opens a menu dialog, and its first item copies the address.
        row(activity, 0).performLongClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the name, the phone, and the area plus detail, joined by newlines.
        assertEquals("张三\n13900001111\n" + stored.area + "文三路1号",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("地址已经复制到剪切板", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a row's edit as the user does and opens the form it started. */
    private Activity edit(Activity list, int position) {
        // Robolectric only records the started intent, so the form is built from that intent and
        // its extras by hand.
        Screen.tap(row(list, position).findViewById(R.id.tv_edit));
        Intent form = shadowOf(list).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), form.getComponent().getClassName());
        return Robolectric.buildActivity(EditAddressActivity.class, form).setup().get();
    }

    @Test
    public void anEditedAddressIsStoredAndListed() throws Exception {
        Address stored = add("张三", "文三路1号", 0);
        Activity activity = open(false);
        StandIn.await(() -> list(activity).getAdapter().getItemCount() == 1);

        Activity form = edit(activity, 0);
        assertEquals("13900001111", ((EditText) form.findViewById(R.id.et_return_phone)).getText().toString());
        ((EditText) form.findViewById(R.id.et_return_phone)).setText("13700002222");
        ((EditText) form.findViewById(R.id.et_return_address)).setText("文一路5号");
        // The phone and the detail are both changed, so the server check below sees two fields
        // updated.
        Screen.tap(form.findViewById(R.id.tv_confirm_change));

        StandIn.await(form::isFinishing);
        assertEquals("地址修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.store().first("addresses", "uaid", String.valueOf(stored.uaid));
        assertEquals("13700002222", saved.get("mobile").getAsString());
        assertEquals("文一路5号", saved.get("address").getAsString());
        // The list shows the new phone once the form has finished.
        StandIn.await(() -> "13700002222".equals(text(row(activity, 0), R.id.tv_phone)));
    }

    @Test
    public void anAddressWithoutAPhoneNumberIsNotSent() throws Exception {
        Address stored = add("张三", "文三路1号", 0);
        Activity activity = open(false);
        StandIn.await(() -> list(activity).getAdapter().getItemCount() == 1);

        Activity form = edit(activity, 0);
        ((EditText) form.findViewById(R.id.et_return_phone)).setText("");
        Screen.tap(form.findViewById(R.id.tv_confirm_change));

        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("13900001111", server.store().first("addresses", "uaid", String.valueOf(stored.uaid)).get("mobile").getAsString());
    }
}
