/*
 * Opens the category goods route with a title and categoryId 7, then reads the goods grid again on
 * each poll until the seeded titles appear among its rows.
 */
package cc.zenbefen.dongjia.homepage;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens a category's goods (dj://app/trade/goods/category/newgoods, as a push opens
 * it) and sees them in the grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        StandIn.pointAppAtServer();
        StandIn.reset();
    }

    /**
     * Lays out the grid and scrolls to each position in turn, collecting the tvTitle text of each
     * bound row that has room; rows that are not bound or have no room add nothing.
     */
    private static List<String> goodsTitles(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        Screen.layOut(grid);
        List<String> titles = new ArrayList<>();
        // The loop stops as soon as the grid itself has no room, so a grid that is not yet shown
        // gives an empty list.
        for (int i = 0; Screen.hasRoom(grid) && i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = Screen.scrollTo(grid, i);
            TextView title = row == null ? null : row.itemView.findViewById(R.id.tvTitle);
            if (title != null && Screen.hasRoom(title)) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void aCategoryListsItsGoods() throws Exception {
        Activity activity = StandIn.route("dj://app/trade/goods/category/newgoods", r -> r
                .putString("title", "木作")
                .putLong("categoryId", 7L)).get();

        StandIn.await(() -> goodsTitles(activity).contains("小木雕摆件"));
        // The grid is read again after the wait, so this title has to be present in the same pass.
        assertTrue(goodsTitles(activity).contains("竹编茶盘"));
    }
}
