package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.goods.view.activity.GoodsRecommendExperienceActivity;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: a new user who declined the terms at the start "still tries" the app and gets
 * the guest feed (BootActivity starts GoodsRecommendExperienceActivity): the auction lots running
 * on the server, without the ended ones; tapping a lot asks for the terms again.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsExperienceJobsTest {

    @Before
    public void setUp() {
        StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /** The titles of the feed's rows, laid out on a phone-sized screen. */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        Screen.layOut(list);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = Screen.scrollTo(list, i);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.tv_title);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void theGuestFeedShowsTheRunningLotsAndATapAsksForTheTerms() throws Exception {
        // As BootActivity starts it when the user declines the terms and stays.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsRecommendExperienceActivity.class);
        GoodsRecommendExperienceActivity activity = Robolectric.buildActivity(GoodsRecommendExperienceActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);

        // Seeded lots: 40001 runs until 2100, 40002 has ended.
        StandIn.await(() -> titles(list).contains("黄杨木雕·松鹤"));
        assertEquals(1, titles(list).size());

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        Screen.tap(first.itemView);
        StandIn.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null));
    }
}
