package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.account.AccountDispatcher;
import cc.zenbefen.dongjia.account.AccountInitializer;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.app.AccountStateListener;
import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.goods.view.activity.GoodsManagerActivity;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.center.UserCenterViewModel;
import cc.zenbefen.dongjia.user.util.CollectionManager;
import cc.zenbefen.dongjia.user.view.activity.CraftsDepositProtocolActivity;
import cc.zenbefen.dongjia.user.view.fragment.UserCenterSellerFragment;
import cc.zenbefen.dongjia.user.view.fragment.UserForceProtocolFragmentDialog;

/**
 * Job: a craftsman with an updated protocol pending (v3/protocol/list, data/protocols.json)
 * opens the seller view of the mine tab and taps "publish"; the protocol dialog comes first and
 * cannot be put away; only ticking "agree" and submitting (v3/protocol/agree) opens the goods
 * manager, and once agreed the dialog does not come back.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceProtocolJobsTest {

    private static final String CRAFTSMAN_PHONE = "13800000002";

    private StandInServer server;
    private ActivityController<?> main;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        StandIn.signIn(server, CRAFTSMAN_PHONE);
    }

    @After
    public void closeMain() {
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    /** The seller view of the mine tab, once it shows its goods row and the pending protocols are in. */
    private FragmentActivity openSellerCentre() throws InterruptedException {
        main = StandIn.route("dj://app/main/index", null);
        FragmentActivity activity = (FragmentActivity) main.get();
        Screen.tap(activity.findViewById(R.id.action_page_account));
        StandIn.await(() -> publishButton(activity) != null && !CollectionManager.getInstance().isEmpty());
        return activity;
    }

    /** The goods row's publish button, scrolled to in the seller view's list. */
    private static View publishButton(Activity activity) {
        return rowButton(activity, R.id.tvPublish);
    }

    /** The button with the id in a row of the seller view's list, scrolled to. */
    private static View rowButton(Activity activity, int id) {
        Screen.texts(activity);
        return rowButtonIn(activity.getWindow().getDecorView(), id);
    }

    private static View rowButtonIn(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
                list.scrollToPosition(i);
                Screen.texts(list);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                if (row != null && row.itemView.findViewById(id) != null) {
                    return row.itemView.findViewById(id);
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowButtonIn(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static UserForceProtocolFragmentDialog protocolDialog(FragmentActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("ForceProtocolFragment");
        return f instanceof UserForceProtocolFragmentDialog && f.isAdded() ? (UserForceProtocolFragmentDialog) f : null;
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theGoodsManagerOpensOnlyOnceThePendingProtocolIsAgreed() throws Exception {
        FragmentActivity centre = openSellerCentre();

        Screen.tap(publishButton(centre));
        StandIn.await(() -> protocolDialog(centre) != null && protocolDialog(centre).getView() != null);
        View dialog = protocolDialog(centre).getView();
        assertEquals("用户协议", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        View submit = dialog.findViewById(R.id.btn_submit);
        assertFalse(submit.isEnabled());
        assertNull(started(centre));

        ((CheckBox) dialog.findViewById(R.id.check_agree)).setChecked(true);
        assertTrue(submit.isEnabled());
        Screen.tap(submit);

        StandIn.await(() -> protocolDialog(centre) == null);
        assertEquals(1, server.store().where("protocolAgreements", "uid", "10002").size());
        Intent manager = started(centre);
        assertEquals(GoodsManagerActivity.class.getName(), manager.getComponent().getClassName());

        // Agreed: the next tap goes straight to the goods manager.
        Screen.tap(publishButton(centre));
        assertNull(protocolDialog(centre));
        assertEquals(GoodsManagerActivity.class.getName(), started(centre).getComponent().getClassName());
    }

    @Test
    public void withoutAgreeingTheDialogStaysAndTheGoodsManagerStaysClosed() throws Exception {
        FragmentActivity centre = openSellerCentre();

        Screen.tap(publishButton(centre));
        StandIn.await(() -> protocolDialog(centre) != null && protocolDialog(centre).getDialog() != null);
        UserForceProtocolFragmentDialog dialog = protocolDialog(centre);
        // Back is swallowed and the dialog is not cancelable: it stays, and nothing opens.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
        assertNull(started(centre));
        assertTrue(server.store().where("protocolAgreements", "uid", "10002").isEmpty());
    }

    @Test
    public void aProtocolTheServerNoLongerKnowsIsRefusedAndTheDialogStays() throws Exception {
        FragmentActivity centre = openSellerCentre();
        Screen.tap(publishButton(centre));
        StandIn.await(() -> protocolDialog(centre) != null && protocolDialog(centre).getView() != null);
        View dialog = protocolDialog(centre).getView();

        server.store().remove("protocols", "id", "1");
        ((CheckBox) dialog.findViewById(R.id.check_agree)).setChecked(true);
        Screen.tap(dialog.findViewById(R.id.btn_submit));

        StandIn.await(() -> "协议不存在".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(protocolDialog(centre).getDialog().isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.progress).getVisibility());
        assertNull(started(centre));
    }

    /**
     * The seller terms (type 1, ProtocolStore over v4/user/protocol/agreed): the approved
     * auctioneer who has not agreed to them taps "publish a lot" and gets the terms page instead;
     * a "not agreed" answer is not kept, so once the server holds his agreement the next tap goes
     * on to the deposit check.
     */
    @Test
    public void publishingALotWaitsForTheSellerTermsAndAsksAgainUntilAgreed() throws Exception {
        FragmentActivity centre = openSellerCentre();

        // His auction permission (v4/auction/crafts/apply/auctionneer) is asked as the page opens;
        // until it is in, a tap only says to apply.
        UserCenterViewModel seller = new ViewModelProvider(Screen.findFragment(centre, UserCenterSellerFragment.class))
                .get(UserCenterViewModel.class);
        StandIn.await(() -> seller.craftsmanVerified);
        Screen.tap(rowButton(centre, R.id.btnPublish));
        StandIn.await(() -> shadowOf(centre).peekNextStartedActivity() != null);
        assertEquals(CraftsDepositProtocolActivity.class.getName(), started(centre).getComponent().getClassName());

        JsonObject terms = new JsonObject();
        terms.addProperty("uid", 10002);
        terms.addProperty("type", 1);
        server.store().insert("typedProtocolAgreements", terms);
        Screen.tap(rowButton(centre, R.id.btnPublish));

        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("限制说明"));
        assertNull(started(centre));
    }

    /**
     * The pending protocol is asked again after the craftsman logs out from Settings (the app's
     * account listener, as the start registers it) and signs back in: the goods manager still waits
     * for his agreement.
     */
    @Test
    public void afterLoggingOutAndBackInThePendingProtocolIsAskedAgain() throws Exception {
        AccountInitializer.init(RuntimeEnvironment.getApplication());
        SocketInitializer.init(RuntimeEnvironment.getApplication());
        AccountStateListener accountListener = new AccountStateListener();
        AccountDispatcher.getInstance().addListener(accountListener);
        try {
            openSellerCentre();
            main.pause().stop().destroy();
            main = null;

            Activity settings = StandIn.route("dj://app/user/setting", null).get();
            RecyclerView rows = settings.findViewById(R.id.recyclerView);
            int last = rows.getAdapter().getItemCount() - 1;
            Screen.layOut(rows);
            Screen.tap(Screen.scrollTo(rows, last).itemView);
            StandIn.await(() -> !UserSession.INSTANCE.isLoggedIn());
            StandIn.signIn(server, CRAFTSMAN_PHONE);

            FragmentActivity centre = openSellerCentre();
            Screen.tap(publishButton(centre));
            StandIn.await(() -> protocolDialog(centre) != null && protocolDialog(centre).getView() != null);
            assertNull(started(centre));
        } finally {
            AccountDispatcher.getInstance().removeListener(accountListener);
            SocketPeer.disconnectApp();
        }
    }
}
