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

    private static List<String> goodsTitles(Activity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.tvTitle);
            if (title != null) {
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
        assertTrue(goodsTitles(activity).contains("竹编茶盘"));
    }
}
