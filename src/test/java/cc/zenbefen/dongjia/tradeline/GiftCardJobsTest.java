package cc.zenbefen.dongjia.tradeline;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cc.zenbefen.dongjia.djshare.view.dialog.BottomMenuDialog;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.tradeline.view.fragment.MyGiftCardFragment;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the user opens their gift cards (dj://app/trade/mygift): the tabs list the cards
 * the server holds for them still to exchange, exchanged and expired.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobsTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // The seeded buyer 10001, whose cards data/giftCards.json holds.
        StandIn.signIn(server, "13800000001");
    }

    /** The list of the tab showing kind (1 to exchange, 2 exchanged, 3 expired), or null. */
    private static RecyclerView tab(AppCompatActivity activity, int kind) throws Exception {
        Field type = MyGiftCardFragment.class.getDeclaredField("giftCardType");
        type.setAccessible(true);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyGiftCardFragment && f.getView() != null && type.getInt(f) == kind) {
                return f.getView().findViewById(R.id.recycleView);
            }
        }
        return null;
    }

    /** The titles of the list's rows, each scrolled into view on a phone-sized screen. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            Screen.layOut(list);
            Screen.scrollTo(list, i);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.tvTitle);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    private static List<String> titles(AppCompatActivity activity, int kind) {
        try {
            return titles(tab(activity, kind));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theTabsListTheCardsToExchangeExchangedAndExpired() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/trade/mygift", null).get();

        StandIn.await(() -> titles(activity, 1).contains("新春礼品卡"));
        assertEquals(1, titles(activity, 1).size());
        RecyclerView first = tab(activity, 1);
        assertEquals("面额: 200", ((TextView) first.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tvPrice)).getText().toString());

        StandIn.await(() -> titles(activity, 2).contains("中秋礼品卡"));
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        StandIn.await(() -> titles(activity, 3).contains("周年礼品卡"));
        assertEquals(1, titles(activity, 3).size());
    }

    /** An exchanged card shows its validity as a range, start and end apart. */
    @Test
    public void anExchangedCardShowsItsValidityAsARange() throws Exception {
        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/trade/mygift", null).get();
        StandIn.await(() -> titles(activity, 2).contains("中秋礼品卡"));

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("有效期: " + day.format(new Date(1700000000000L)) + " - " + day.format(new Date(4102444800000L)),
                ((TextView) tab(activity, 2).findViewHolderForAdapterPosition(0).itemView
                        .findViewById(R.id.tvDate)).getText().toString());
    }

    /**
     * Sharing a card to exchange asks the server for its picture, downloads it, draws the card's
     * code onto it and opens the share menu (on a device whose storage is mounted).
     */
    @Test
    public void sharingACardOpensTheShareMenu() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppCompatActivity activity = (AppCompatActivity) StandIn.route("dj://app/trade/mygift", null).get();
        StandIn.await(() -> titles(activity, 1).contains("新春礼品卡"));
        Screen.tap(tab(activity, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnShareToFriend));

        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof BottomMenuDialog
                && ShadowDialog.getLatestDialog().isShowing());
    }
}
