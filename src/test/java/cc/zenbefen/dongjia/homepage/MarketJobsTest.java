package cc.zenbefen.dongjia.homepage;

import static cc.zenbefen.dongjia.testing.Screen.awaitText;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the user opens a market sub-category (dj://app/homepage/subcategory, as a server link opens
 * it, the category id as a string): its tabs are the sale types and the first tab's goods fill the
 * grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        StandIn.pointAppAtServer();
        StandIn.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aSubCategoryShowsItsTabsAndTheFirstTabsGoods() throws Exception {
        ActivityController<?> controller = StandIn.route("dj://app/homepage/subcategory", r -> r
                .putString("intent_key_cid", "7")
                .putString("intent_key_title", "木作"));
        opened.add(controller);
        Activity market = (Activity) controller.get();

        awaitText(market, "一口价");
        awaitText(market, "小木雕摆件");
        awaitText(market, "竹编茶盘");
    }
}
