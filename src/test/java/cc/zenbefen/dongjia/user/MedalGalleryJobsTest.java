package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.UserMedalGalleryActivity;
import cc.zenbefen.dongjia.user.view.fragment.UserMedalListFragment;
import cc.zenbefen.dongjia.user.widget.UserMedalChooseDialog;

/**
 * Job: from the medal wall (dj://app/user/medal) the user opens a medal's detail gallery
 * (v4/user/medal/detail), shares the medal as a picture, and wears one of their dynamic medals
 * through the chooser (v4/user/medal/dynamic/list, v4/user/medal/install).
 */
@RunWith(RobolectricTestRunner.class)
public class MedalGalleryJobsTest {

    private StandInServer server;
    /**
     * Kept as a string: it is written that way into seeded records and used as the key in store
     * queries.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    /**
     * Stores a userMedals record: the signed-in user earned medalId at time, in epoch millis,
     * stored as obtainTime.
     */
    private void earned(int medalId, long time) {
        JsonObject own = new JsonObject();
        own.addProperty("uid", uid);
        own.addProperty("medalId", medalId);
        own.addProperty("obtainTime", time);
        server.store().insert("userMedals", own);
    }

    @Test
    public void tappingARecentMedalOpensItsDetailWithTheDayItWasEarned() throws Exception {
        long time = System.currentTimeMillis();
        earned(2, time);

        Activity wall = StandIn.route("dj://app/user/medal", null).get();
        View recent = wall.findViewById(R.id.layout_recent1);
        // The first recent slot becomes visible once the wall has loaded, so the tap waits for it.
        StandIn.await(() -> recent.getVisibility() == View.VISIBLE);
        Screen.tap(recent);

        UserMedalGalleryActivity gallery = Screen.openStarted(wall, UserMedalGalleryActivity.class);
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        // For medal 2 the gallery is expected to hold two pages and open on the second, index 1.
        StandIn.await(() -> pager.getAdapter().getCount() == 2 && pager.getCurrentItem() == 1);
        Screen.awaitText(gallery, "收藏达人");
        // The date line is formatted here from the same time that was stored, in the Chinese
        // pattern, so it names the day the store holds.
        Screen.awaitText(gallery, new SimpleDateFormat("于yyyy年MM月dd日获得", Locale.CHINA).format(new Date(time)));
        Screen.awaitText(gallery, "达成条件：收藏 50 件作品");
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.tv_share).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMedalsPictureSharedFromTheGalleryShowsItsWordsOnALightGround() throws Exception {
        // Native graphics mode draws real pixels, so the picture written to a file can be read
        // back and sampled.
        earned(2, System.currentTimeMillis());
        // The phone's storage is mounted: the picture is saved in the app's external cache.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Activity wall = StandIn.route("dj://app/user/medal", null).get();
        View recent = wall.findViewById(R.id.layout_recent1);
        StandIn.await(() -> recent.getVisibility() == View.VISIBLE);
        Screen.tap(recent);
        UserMedalGalleryActivity gallery = Screen.openStarted(wall, UserMedalGalleryActivity.class);
        View share = gallery.findViewById(R.id.tv_share_to_social);
        StandIn.await(() -> share.getVisibility() == View.VISIBLE);
        Screen.tap(share);

        // The picture opens in the preview; its words are black, so the ground they lie on is light.
        StandIn.await(() -> shadowOf(gallery).peekNextStartedActivity() != null);
        // The share opens a preview whose intent carries a list of maps; the first map's cover
        // value is the saved picture's file path.
        List<?> pictures = (List<?>) shadowOf(gallery).getNextStartedActivity().getSerializableExtra("media_info_list_map");
        BufferedImage picture = ImageIO.read(new File(((Map<?, ?>) pictures.get(0)).get("cover").toString()));
        // The corner pixel at (0,0) is taken as the ground; Color.luminance returns 0 to 1, so
        // above 0.5 means light.
        assertTrue(Color.luminance(picture.getRGB(0, 0)) > 0.5f);
    }

    /** The row of the wall's medal groups whose choose line shows, or null. */
    private static View visibleChooseRow(View view) {
        // Matches the medal-group list by its adapter's simple class name and checks only the rows
        // it has laid out, so callers lay the page out before calling.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && "MedalGroupAdapter".equals(((RecyclerView) view).getAdapter().getClass().getSimpleName())) {
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                View row = ((RecyclerView) view).getChildAt(i);
                // The first laid-out row whose choose line is visible is returned.
                if (Screen.findOwn(row, R.id.layout_medal_choose).getVisibility() == View.VISIBLE) {
                    return row;
                }
            }
        }
        // A RecyclerView is also a ViewGroup, so when none of its rows matched the search goes on
        // depth-first through its children and every other group, returning null when nothing in
        // the tree matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visibleChooseRow(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the chooser once it is shown and its list holds 鉴赏家, the sign that the dynamic
     * medals have loaded. The first wait needs the fragment, its dialog and its view all present;
     * the second lays the view out on each try so newly bound rows can be found.
     */
    private static UserMedalChooseDialog chooser(FragmentActivity wall) throws InterruptedException {
        StandIn.await(() -> {
            UserMedalChooseDialog d = Screen.findFragment(wall, UserMedalChooseDialog.class);
            return d != null && d.getDialog() != null && d.getView() != null;
        });
        UserMedalChooseDialog dialog = Screen.findFragment(wall, UserMedalChooseDialog.class);
        StandIn.await(() -> {
            Screen.layOut(dialog.getView());
            return Screen.findText(dialog.getView(), "鉴赏家") != null;
        });
        return dialog;
    }

    /** Shows dynamic medals for the user, opens the medal wall and waits for a row to choose from. */
    private FragmentActivity dynamicMedalWall() throws Exception {
        // Stored before the wall opens, so the wall's first load already sees dynamic medals
        // turned on for this user.
        JsonObject setting = new JsonObject();
        setting.addProperty("uid", uid);
        setting.addProperty("isShowDynamicMedal", true);
        server.store().insert("medalSettings", setting);

        FragmentActivity wall = (FragmentActivity) StandIn.route("dj://app/user/medal", null).get();
        // Waits for the earned-medals fragment, then lays its view out on every try until a choose
        // row shows.
        StandIn.await(() -> Screen.findFragment(wall, UserMedalListFragment.class) != null);
        View earnedPage = Screen.findFragment(wall, UserMedalListFragment.class).getView();
        StandIn.await(() -> {
            Screen.layOut(earnedPage);
            return visibleChooseRow(earnedPage) != null;
        });
        return wall;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wearingADynamicMedalFromTheWallShowsItWornNextTime() throws Exception {
        // Two earned medals, 4 a day ago and 5 now; the store check below ties 鉴赏家 to medal 5.
        earned(4, System.currentTimeMillis() - 86_400_000L);
        earned(5, System.currentTimeMillis());
        FragmentActivity wall = dynamicMedalWall();
        View earnedPage = Screen.findFragment(wall, UserMedalListFragment.class).getView();
        View row = visibleChooseRow(earnedPage);
        View choose = Screen.findOwn(row, R.id.tv_medal_choose);
        assertEquals(true, choose.isEnabled());
        Screen.tap(choose);

        UserMedalChooseDialog dialog = chooser(wall);
        // The chooser shows on its own ground (nothing drawn is black), its words reading on it.
        for (String word : new String[]{"竞拍先锋", "鉴赏家", "取消", "确定"}) {
            // The assertion message is the word whose text view failed the readability check.
            assertTrue(word, Screen.readable(Screen.findText(dialog.getView(), word)));
        }
        Screen.tap(Screen.findText(dialog.getView(), "鉴赏家"));
        Screen.tap(Screen.findOwn(dialog.getView(), R.id.tv_confirm));
        // Picking 鉴赏家 and confirming writes a wornMedals record asynchronously, hence the wait.
        StandIn.await(() -> !server.store().where("wornMedals", "uid", uid).isEmpty());
        assertEquals(5, server.store().first("wornMedals", "uid", uid).get("medalId").getAsInt());
        // The chooser must be gone before the same choose line is tapped again, so the lookup in
        // chooser finds the new dialog and not the old one.
        StandIn.await(() -> Screen.findFragment(wall, UserMedalChooseDialog.class) == null);

        Screen.tap(choose);
        UserMedalChooseDialog again = chooser(wall);
        // Each word's parent is its row, which holds that row's check image.
        View worn = (View) Screen.findText(again.getView(), "鉴赏家").getParent();
        View other = (View) Screen.findText(again.getView(), "竞拍先锋").getParent();
        // The worn medal shows the installed drawable and the other the uninstall one, compared by
        // the resource id the shadow records.
        assertEquals(R.drawable.user_medal_installed,
                shadowOf(((android.widget.ImageView) worn.findViewById(R.id.iv_checked)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.user_medal_uninstall,
                shadowOf(((android.widget.ImageView) other.findViewById(R.id.iv_checked)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void confirmingTheChooserWithNoMedalPickedWearsNone() throws Exception {
        // Only medal 5 is earned, and confirm is tapped with nothing picked.
        earned(5, System.currentTimeMillis());
        FragmentActivity wall = dynamicMedalWall();
        View earnedPage = Screen.findFragment(wall, UserMedalListFragment.class).getView();
        Screen.tap(Screen.findOwn(visibleChooseRow(earnedPage), R.id.tv_medal_choose));

        UserMedalChooseDialog dialog = chooser(wall);
        Screen.tap(Screen.findOwn(dialog.getView(), R.id.tv_confirm));
        // No wornMedals record exists for the user after the confirm.
        assertTrue(server.store().where("wornMedals", "uid", uid).isEmpty());
    }
}
