package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cc.zenbefen.dongjia.goods.view.activity.GoodsEvaluateActivity;
import cc.zenbefen.dongjia.goods.view.fragment.GoodsEvaluationFragment;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the buyer views a work's detail (dj://app/goods/detail with "iid", from feeds, pushes and
 * links): the page loads the work from the server, collects it, and refuses to buy what cannot
 * be bought; its evaluations show with their writers' avatars, stars and pictures; a work shown
 * with an auction session shows the session's room, whose 预约 books it.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {

    private StandInServer server;
    private String uid;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        uid = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Activity openDetail(long iid) {
        return StandIn.route("dj://app/goods/detail", r -> r.putLong("iid", iid)).get();
    }

    @Test
    public void theDetailShowsTheWorkAndCollectingItIsStored() throws Exception {
        Activity detail = openDetail(20001);
        StandIn.await(() -> "小木雕摆件".equals(text(detail, R.id.tvToolbarTitle)));
        assertEquals("收藏", text(detail, R.id.tv_collect));

        Screen.tap(detail.findViewById(R.id.layout_collect));
        StandIn.await(() -> "已收藏".equals(text(detail, R.id.tv_collect)));
        assertEquals(1, server.store().where("collects", "uid", uid).size());

        Screen.tap(detail.findViewById(R.id.layout_collect));
        StandIn.await(() -> "收藏".equals(text(detail, R.id.tv_collect)));
        assertTrue(server.store().where("collects", "uid", uid).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWorkShownWithASessionShowsItsRoomWholeAndItsBookingIsStored() throws Exception {
        // Work 20002 is shown with the room of session 31001 (data/goods.json), which starts tomorrow.
        JsonObject tomorrow = new JsonObject();
        tomorrow.addProperty("startTime", System.currentTimeMillis() + 86_400_000L);
        server.store().update("lives", "liveId", "30001", tomorrow);
        // The work's evaluations come late: the page shows its other sections, and the session's
        // row, without them.
        Runnable evaluations = server.hold("v4/item/recommend/evaluate");
        Activity detail = openDetail(20002);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        StandIn.await(() -> Screen.rowWith(list, "木雕专场") != null && Screen.rowWith(list, "进店看看") != null
                && Screen.rowWith(list, "小木雕摆件") != null);
        TextView book = Screen.rowWith(list, "木雕专场").findViewById(R.id.btn_status);
        assertEquals("预约", book.getText().toString());
        assertTrue(Screen.inSight(book) && Screen.readable(book));
        int unbooked = fill(book);

        // They land above the session's row between the tap and the booking's answer.
        Runnable booking = server.hold("v4/live/book/live");
        Screen.tap(book);
        evaluations.run();
        StandIn.await(() -> Screen.rowWith(list, "作品评价(0)") != null);
        // Back at the session's row, the one tapped, when the booking's answer comes.
        assertSame(book, Screen.rowWith(list, "木雕专场").findViewById(R.id.btn_status));
        booking.run();
        StandIn.await(() -> "已预约".equals(book.getText().toString()));
        assertNotNull(server.store().first("live_bookings", "key", uid + ":30001"));
        // Booked, the button takes the fill the row gives a booked room, not the theme's tint.
        assertTrue(Screen.readable(book));
        assertNotEquals(unbooked, fill(book));
        Screen.tap(book);
        StandIn.await(() -> "预约".equals(book.getText().toString()));
        assertNull(server.store().first("live_bookings", "key", uid + ":30001"));
    }

    /** The colour a button is filled with beside its words: a tenth of its width in, halfway down. */
    private static int fill(TextView button) {
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        return drawn.getPixel(button.getWidth() / 10, button.getHeight() / 2);
    }

    @Test
    public void aSoldOutWorkSaysWhyAndOpensNoSkuSheet() throws Exception {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", 20901);
        goods.addProperty("craftsmanId", 10002);
        goods.addProperty("craftsmenName", "测试匠人");
        goods.addProperty("title", "已售罄的竹篮");
        goods.addProperty("type", 1);
        goods.addProperty("saleType", 1);
        goods.addProperty("stock", 0);
        goods.addProperty("price", 8800);
        goods.addProperty("itemStatus", 1);
        goods.add("coverPictureList", new JsonArray());
        server.store().insert("goods", goods);

        Activity detail = openDetail(20901);
        StandIn.await(() -> "已售罄的竹篮".equals(text(detail, R.id.tvToolbarTitle)));
        // The page's tip line says it too.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvTips).getVisibility());
        assertEquals("作品已售罄或已下架", text(detail, R.id.tvTips));

        // Each button, greyed, takes the finger and says why.
        for (int button : new int[]{R.id.tv_buy, R.id.tv_add_shop_cart}) {
            ShadowToast.reset();
            assertTrue(detail.findViewById(button).getAlpha() < 1f);
            Screen.tap(detail.findViewById(button));
            assertEquals("作品已售罄或已下架", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(((FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("sku") == null);
    }

    @Test
    public void aWorkTheServerDoesNotKnowShowsItsMessage() throws Exception {
        Activity detail = openDetail(29999999);
        StandIn.await(() -> "作品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(detail, R.id.tvToolbarTitle));
    }

    /** A review of the work with one picture, as v4/evaluate/add stores it, by a writer with an avatar. */
    private void review(long itemId, String content) {
        review(itemId, content, 5);
    }

    private void review(long itemId, String content, int star) {
        JsonObject review = new JsonObject();
        review.addProperty("orderId", "1");
        review.addProperty("uid", Long.parseLong(uid));
        review.addProperty("sellerId", 10002);
        review.addProperty("itemId", itemId);
        review.addProperty("star", star);
        review.addProperty("content", content);
        JsonObject picture = new JsonObject();
        picture.addProperty("mediaUrl", "img/sample.png");
        JsonArray pictures = new JsonArray();
        pictures.add(picture);
        review.add("pictures", pictures);
        review.addProperty("time", System.currentTimeMillis());
        server.store().insert("evaluations", review);
        JsonObject avatar = new JsonObject();
        avatar.addProperty("avatar", "img/sample.png");
        server.store().update("users", "uid", uid, avatar);
    }

    @Test
    public void theDetailListShowsTheWorksEvaluationRow() throws Exception {
        review(20001, "雕工细致");
        Activity detail = openDetail(20001);
        Screen.awaitRow(detail, "作品评价(1)");
        // Its writer's name, masked as the row masks it.
        String name = server.store().first("users", "uid", uid).get("username").getAsString();
        Screen.awaitRow(detail, name.charAt(0) + "***" + name.charAt(name.length() - 1));
        // Its writer's avatar and its picture, once loaded, at the sizes they are asked for (50 and 200 dp).
        View block = (View) Screen.findText(detail.getWindow().getDecorView(), "作品评价(1)").getParent();
        ImageView avatar = block.findViewById(cc.zenbefen.dongjia.R.id.ivAvatar);
        ImageView cover = block.findViewById(cc.zenbefen.dongjia.R.id.ivCover);
        StandIn.await(() -> avatar.getDrawable() != null && cover.getDrawable() != null);
        Screen.awaitRow(detail, "作品评价(1)");
        assertEquals(dp(detail, 50) + "x" + dp(detail, 50), avatar.getWidth() + "x" + avatar.getHeight());
        assertEquals(dp(detail, 200) + "x" + dp(detail, 200), cover.getWidth() + "x" + cover.getHeight());
    }

    private static int dp(Activity activity, int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void theEvaluationRowsOpenTheWorksAndTheShopsEvaluations() throws Exception {
        review(20001, "雕工细致");
        review(20002, "茶盘编得紧实");
        Activity detail = openDetail(20001);
        for (String[] row : new String[][]{{"作品评价(1)", "雕工细致"}, {"店铺评价(1)", "茶盘编得紧实"}}) {
            Screen.awaitRow(detail, row[0]);
            View block = (View) Screen.findText(detail.getWindow().getDecorView(), row[0]).getParent();
            // The work's row shows its review in full; the shop's shows none: no stars, no blank lines.
            boolean inFull = row[0].startsWith("作品");
            for (int id : new int[]{cc.zenbefen.dongjia.R.id.rating, cc.zenbefen.dongjia.R.id.tvContent, cc.zenbefen.dongjia.R.id.tvUsername}) {
                assertEquals(row[0], inFull, Screen.hasRoom(block.findViewById(id)));
            }
            Screen.tap(block.findViewById(R.id.btnMore));
            Activity evaluations = Screen.openStarted(detail, GoodsEvaluateActivity.class);
            Screen.awaitRow(evaluations, "共1条评价");
            Screen.awaitRow(evaluations, row[1]);
        }
    }

    @Test
    public void theEvaluationListShowsSeveralReviewsEachWithItsAvatarAndStars() throws Exception {
        review(20001, "雕工细致", 3);
        review(20001, "刀法干净", 5);
        Activity detail = openDetail(20001);
        Screen.awaitRow(detail, "作品评价(2)");
        Screen.tap(((View) Screen.findText(detail.getWindow().getDecorView(), "作品评价(2)").getParent()).findViewById(R.id.btnMore));
        FragmentActivity evaluations = (FragmentActivity) Screen.openStarted(detail, GoodsEvaluateActivity.class);
        Screen.awaitRow(evaluations, "雕工细致");

        RecyclerView list = Screen.findFragment(evaluations, GoodsEvaluationFragment.class).requireView().findViewById(R.id.recyclerView);
        View row = Screen.rowWith(list, "雕工细致");
        StandIn.await(() -> ((ImageView) row.findViewById(R.id.ivAvatar)).getDrawable() != null);
        Screen.scrollTo(list, 0);
        assertTrue(Screen.inSight(Screen.findText(list, "雕工细致")) && Screen.inSight(Screen.findText(list, "刀法干净")));
        View avatar = row.findViewById(R.id.ivAvatar);
        assertEquals(dp(detail, 30) + "x" + dp(detail, 30), avatar.getWidth() + "x" + avatar.getHeight());
        // The 3-star review shows 5 stars, 3 of them filled.
        RatingBar bar = row.findViewById(R.id.rating_bar);
        float stars = (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / (float) bar.getProgressDrawable().getIntrinsicWidth();
        assertEquals(5f, stars, 0.01f);
        assertEquals(3f, stars * bar.getProgress() / bar.getMax(), 0.01f);
    }
}
