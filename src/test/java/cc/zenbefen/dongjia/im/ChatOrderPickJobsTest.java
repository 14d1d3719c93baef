package cc.zenbefen.dongjia.im;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cc.zenbefen.dongjia.app.boot.lib.SocketInitializer;
import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.im.datamodel.ChatAddress;
import cc.zenbefen.dongjia.im.datamodel.ProductCard;
import cc.zenbefen.dongjia.im.manager.ImDispatcher;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.message.MessageManager;
import cc.zenbefen.dongjia.refund.repository.RefundRepository;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Job J25: in a private chat with a shop (dj://appim/chat with the craftsman's uid) the buyer
 * taps the quick menu's order or refund entry, picks one of his orders or refunds with that shop
 * from the sheet (v4/order/msgOrderList; refunds through the refund module, v4/refund/search),
 * and it goes out over the chat socket as a card that the server stores and the conversation
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatOrderPickJobsTest {

    /** The seeded craftsman who sells the works StandIn.placeOrder buys. */
    private static final long SHOP_UID = 10002;

    private StandInServer server;
    private long buyerUid;
    private ActivityController<Activity> screen;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        buyerUid = StandIn.signIn(server, StandIn.newPhone()).getUid();
        // What the start does for a signed-in member: the common socket with the session headers.
        SocketInitializer.init(RuntimeEnvironment.getApplication());
        ImDispatcher.getInstance();
        MessageManager.getInstance().setHeaders(ApiParams.commonHeaders());
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);
        StandIn.await(() -> MessageManager.getInstance().isConnected());
    }

    @After
    public void disconnect() throws InterruptedException {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        SocketPeer.disconnectApp();
    }

    /** The chat with the shop, once its quick menu (order, refund) is shown. */
    private FragmentActivity openChatWithShop() throws InterruptedException {
        screen = StandIn.route("dj://appim/chat", r -> r.putLong("uid", SHOP_UID));
        FragmentActivity chat = (FragmentActivity) screen.get();
        RecyclerView menu = chat.findViewById(R.id.rvQuickMenu);
        StandIn.await(() -> chat.findViewById(R.id.layoutQuickMenu).getVisibility() == View.VISIBLE
                && menu.getAdapter().getItemCount() == 2);
        return chat;
    }

    private static void tapQuickMenu(FragmentActivity chat, int position) {
        RecyclerView menu = chat.findViewById(R.id.rvQuickMenu);
        menu.scrollToPosition(position);
        Screen.texts(menu);
        menu.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The sheet's row showing the text, tapped where the row takes taps. */
    private static void tapRow(Fragment sheet, String text) throws InterruptedException {
        AtomicReference<View> row = new AtomicReference<>();
        StandIn.await(() -> {
            View root = sheet.getView();
            if (root == null) {
                return false;
            }
            Screen.texts(root);
            for (RecyclerView list : lists(root)) {
                Screen.texts(list);
            }
            View found = Screen.findText(root, text);
            while (found != null && !found.hasOnClickListeners()) {
                found = found.getParent() instanceof View ? (View) found.getParent() : null;
            }
            row.set(found);
            return found != null;
        });
        row.get().performClick();
    }

    private static List<RecyclerView> lists(View view) {
        List<RecyclerView> out = new ArrayList<>();
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.addAll(lists(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static Fragment sheet(FragmentActivity chat, String tag) throws InterruptedException {
        StandIn.await(() -> chat.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return chat.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The message the buyer sent in the chat with the shop, as the server stored it. */
    private JsonObject sentCard(int type) throws InterruptedException {
        AtomicReference<JsonObject> sent = new AtomicReference<>();
        StandIn.await(() -> {
            for (JsonObject m : server.store().where("chat_messages", "uid", String.valueOf(buyerUid))) {
                if (m.get("type").getAsInt() == type) {
                    sent.set(m);
                }
            }
            return sent.get() != null;
        });
        return sent.get();
    }

    @Test
    public void anOrderPickedFromTheSheetGoesOutAsAnOrderCard() throws Exception {
        String orderId = StandIn.placeOrder(server, "黄杨木雕笔筒", 26800, true).get("id").getAsString();
        FragmentActivity chat = openChatWithShop();

        tapQuickMenu(chat, 0);
        Fragment sheet = sheet(chat, "createBuyerToShop");
        tapRow(sheet, "黄杨木雕笔筒");

        JsonObject card = sentCard(11);
        assertEquals(orderId, ChatAddress.fromJson(card.get("content").getAsString()).getAddr());
        StandIn.await(() -> chat.getSupportFragmentManager().findFragmentByTag("createBuyerToShop") == null);
        Screen.awaitText(chat, "黄杨木雕笔筒");
    }

    @Test
    public void aRefundPickedFromTheSheetGoesOutAsARefundCard() throws Exception {
        String orderId = StandIn.placeOrder(server, "竹编果盘", 15800, true).get("id").getAsString();
        AtomicReference<Result2<Long>> applied = new AtomicReference<>();
        RefundRepository.create(new CompositeDisposable()).applyRefund(15800, "买重了",
                Long.parseLong(orderId) * 100 + 1, new ArrayList<>(), "不想要了", 0, applied::set);
        StandIn.await(() -> applied.get() != null);
        long refundId = applied.get().data;
        FragmentActivity chat = openChatWithShop();

        tapQuickMenu(chat, 1);
        Fragment sheet = sheet(chat, "createBuyerToShop");
        tapRow(sheet, "竹编果盘");

        JsonObject card = sentCard(12);
        assertEquals(String.valueOf(refundId), ProductCard.fromJson(card.get("content").getAsString()).getAddr());
        Screen.awaitText(chat, "竹编果盘");
    }
}
