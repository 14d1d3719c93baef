package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import cc.zenbefen.dongjia.goods.view.activity.CategoryActivity;
import cc.zenbefen.dongjia.goods.view.activity.EditAttributeActivity;
import cc.zenbefen.dongjia.goods.view.activity.PublishAuctionActivity;
import cc.zenbefen.dongjia.goods.view.activity.PublishAuctionFragment;
import cc.zenbefen.dongjia.goods.view.activity.PublishAuctionListActivity;
import cc.zenbefen.dongjia.goods.view.fragment.PublishAuctionEditRuleFragment;
import cc.zenbefen.dongjia.goods.view.fragment.PublishAuctionResultFragment;
import cc.zenbefen.dongjia.lib.imageeditor.photoview.PhotoView;
import cc.zenbefen.dongjia.lib.imageeditor.view.activity.ImageEditActivity;
import cc.zenbefen.dongjia.lib.imageeditor.view.fragment.ImageCropFragment;
import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.GoodsService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.DeviceGallery;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job: the craftsman publishes an auction lot from the seller centre's entry
 * (GoodsService.publishAuction, dj://app/publish/auction). On the form he picks the category
 * (dj://app/publish/category), fills its required attributes (dj://app/publish/attr), picks three
 * cover photos from the gallery, each cropped square, and a detail picture, all uploaded to the
 * stand-in's object store, and names the lot; the next step (PublishAuctionEditRuleFragment) takes
 * the auction way, the session, the start price and the step (v4/auction/crafts/ground/list,
 * v4/auction/baseConfig, v4/auction/crafts/get/zeroCount); the stand-in stores the lot awaiting
 * review (v4/auction/crafts/add), the result page follows and leads to his lot list, which shows
 * it. A rejected lot is opened from the lot list for editing (v4/auction/crafts/get/forUpdate) and
 * submitted again (v4/auction/crafts/update). The form is kept as a draft (MMKV) when he leaves,
 * and the entry offers to continue it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishAuctionLotJobsTest {

    /** The seeded craftsman 10002, who may publish in the woodwork category (501). */
    private static final String SELLER_PHONE = "13800000002";

    /**
     * The counter is static, so it is shared by every test in the JVM: ids keep rising from 40001
     * and never repeat, even after the store is reset.
     */
    private static final AtomicLong IDS = new AtomicLong(40000);

    /**
     * Set fresh in setUp for each test and used to seed and query the store.
     */
    private StandInServer server;

    /**
     * The same order as in the fixed-price tests: server, reset, gallery, then sign-in.
     */
    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        DeviceGallery.install();
        StandIn.signIn(server, SELLER_PHONE);
    }

    /** The publishing form last opened, to take it through its life. */
    private static ActivityController<PublishAuctionActivity> opened;

    /** The seller centre's entry: opens the publishing form (after the draft question, if any). */
    private static PublishAuctionActivity openForm(boolean continueDraft) throws InterruptedException {
        // The seller's centre is a bare activity; publishAuction starts the form from it.
        FragmentActivity seller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFactory.create(GoodsService.class).publishAuction(seller);
        // The question dialog is only shown when a draft exists; otherwise the form is opened with
        // no question.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
            // The positive button continues the draft and the negative one starts a new form.
            Screen.tap(question.getButton(continueDraft ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
        }
        // The form is built from the Intent the seller started, and its controller is kept in
        // opened, replacing any earlier one, so the draft test can pause, stop and destroy it.
        opened = Robolectric.buildActivity(PublishAuctionActivity.class, Screen.startedIntent(seller, PublishAuctionActivity.class)).setup();
        return opened.get();
    }

    /**
     * The form's views live in PublishAuctionFragment's view, not directly in the activity; this
     * returns null if that fragment is not found.
     */
    private static View form(PublishAuctionActivity publish) {
        return Screen.findFragment(publish, PublishAuctionFragment.class).getView();
    }

    /** The category page: woodwork, then tea trays. */
    private static void chooseCategory(PublishAuctionActivity publish) throws InterruptedException {
        // The category is picked from its own page, whose result the form then shows as a path.
        Screen.tap(form(publish).findViewById(R.id.btnChooseCategory));
        CategoryActivity categories = Screen.openStarted(publish, CategoryActivity.class);
        Screen.awaitRow(categories, "木作");
        Screen.tapRow(categories, "木作");
        Screen.awaitRow(categories, "茶盘");
        Screen.tapRow(categories, "茶盘");
        Screen.returnResult(publish, categories);
        // The form shows the two chosen levels joined by " > ".
        StandIn.await(() -> "木作 > 茶盘".equals(((TextView) form(publish).findViewById(R.id.tvChooseCategory)).getText().toString()));
    }

    /** The attribute page: the required material, chosen from its values. */
    private static void chooseMaterial(PublishAuctionActivity publish, String material) throws InterruptedException {
        // Material is the required attribute; the form's hint view stays visible until it is
        // filled.
        Screen.tap(form(publish).findViewById(R.id.btnEditAttr));
        EditAttributeActivity attributes = Screen.openStarted(publish, EditAttributeActivity.class);
        Screen.awaitRow(attributes, "材质");
        Screen.tapRow(attributes, "材质");
        // Tapping the attribute row opens a dialog fragment; its rows only exist once its view has
        // been created.
        StandIn.await(() -> chooser(attributes) != null && chooser(attributes).getView() != null);
        View dialog = chooser(attributes).getView();
        // findById searches the dialog's view for the value list.
        RecyclerView values = (RecyclerView) Screen.findById(dialog, R.id.recyclerView);
        StandIn.await(() -> row(values, material) != null);
        // The value row is awaited first because the values load after the dialog shows.
        Screen.tap(row(values, material));
        Screen.tap(dialog.findViewById(R.id.btnSubmit));
        // The dialog is gone once its submit has been handled; only then is the page's own submit
        // tapped.
        StandIn.await(() -> chooser(attributes) == null);
        // findOwn picks the page's own btnSubmit, since the dialog used the same id.
        Screen.tap(Screen.findOwn(attributes.getWindow().getDecorView(), R.id.btnSubmit));
        Screen.returnResult(publish, attributes);
        // The hint being GONE shows the form has taken the required attributes.
        StandIn.await(() -> form(publish).findViewById(R.id.tvAttrHint).getVisibility() == View.GONE);
    }

    /** The attribute page, opened to check the values it shows and confirmed as they are. */
    private static void confirmAttributes(PublishAuctionActivity publish, String shown) throws InterruptedException {
        Screen.tap(form(publish).findViewById(R.id.btnEditAttr));
        EditAttributeActivity attributes = Screen.openStarted(publish, EditAttributeActivity.class);
        Screen.awaitRow(attributes, shown);
        Screen.tap(Screen.findOwn(attributes.getWindow().getDecorView(), R.id.btnSubmit));
        Screen.returnResult(publish, attributes);
        StandIn.await(() -> form(publish).findViewById(R.id.tvAttrHint).getVisibility() == View.GONE);
    }

    /** The row of the list that shows the text at phone size, or null. */
    private static View row(RecyclerView list, String text) {
        // Screen.rowWith does the search; this wrapper only gives the call a shorter name.
        return Screen.rowWith(list, text);
    }

    /**
     * The material chooser is found by its fragment tag; the result is null while it is not added.
     */
    private static DialogFragment chooser(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ChooseAttribute");
    }

    /** Taps the grid's add cell (its last cell). */
    private static void tapAdd(RecyclerView grid) {
        int last = grid.getAdapter().getItemCount() - 1;
        grid.scrollToPosition(last);
        Screen.layOut(grid);
        Screen.tap(grid.findViewHolderForAdapterPosition(last).itemView);
    }

    /**
     * A depth-first search of the view tree that returns the first ViewPager it meets, or null if
     * the tree has none.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A match found deep in an earlier child returns before later siblings are
                // searched.
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Three cover photos from the gallery, each through the editor's forced square crop. */
    private static void pickCovers(PublishAuctionActivity publish) throws InterruptedException {
        // The covers are picked three at a time and cropped one after another in the editor's
        // pager.
        RecyclerView grid = form(publish).findViewById(R.id.coverRecycleView);
        tapAdd(grid);
        MediaCenterActivity gallery = DeviceGallery.tickPhotos(publish, 3);
        ImageEditActivity editor = Screen.openStarted(gallery, ImageEditActivity.class);
        // Each pass crops one page: page i is shown, cropped, and the crop fragment is awaited
        // gone before the next one.
        for (int i = 0; i < 3; i++) {
            int page = i;
            // The pager is awaited with all three pages each time, since the editor's view is
            // searched afresh after each crop closes.
            StandIn.await(() -> {
                ViewPager pager = pager(editor.getWindow().getDecorView());
                return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() == 3;
            });
            // The page is set without scrolling, so the crop button acts on that photo at once.
            pager(editor.getWindow().getDecorView()).setCurrentItem(page, false);
            Screen.tap(Screen.findText(editor.getWindow().getDecorView(), "裁剪"));
            StandIn.await(() -> Screen.findFragment(editor, ImageCropFragment.class) != null
                    && Screen.findFragment(editor, ImageCropFragment.class).getView() != null);
            ImageCropFragment crop = Screen.findFragment(editor, ImageCropFragment.class);
            PhotoView photo = crop.getView().findViewById(cc.zenbefen.dongjia.lib.imageeditor.R.id.photoView);
            StandIn.await(() -> photo.getDrawable() != null);
            Screen.tap(crop.getView().findViewById(cc.zenbefen.dongjia.lib.imageeditor.R.id.btnCrop));
            StandIn.await(() -> Screen.findFragment(editor, ImageCropFragment.class) == null);
        }
        Screen.tap(Screen.findText(editor.getWindow().getDecorView(), "完成"));
        Screen.returnResult(gallery, editor);
        Screen.returnResult(publish, gallery);
        // Four cells mean three covers plus the add cell.
        StandIn.await(() -> grid.getAdapter().getItemCount() == 4);
    }

    /** One detail picture from the gallery (no editing). */
    private static void pickDetailPicture(PublishAuctionActivity publish) throws InterruptedException {
        // The detail picture goes straight from the gallery to the form, with no editor.
        RecyclerView grid = form(publish).findViewById(R.id.contentPictureRecycleView);
        tapAdd(grid);
        Screen.returnResult(publish, DeviceGallery.tickPhotos(publish, 1));
        // Two cells mean one picture plus the add cell.
        StandIn.await(() -> grid.getAdapter().getItemCount() == 2);
    }

    /** The whole form: category, material, covers, detail picture and title. */
    private void fillForm(PublishAuctionActivity publish, String title) throws Exception {
        // Square 300x300 photos keep their size through the forced square crop; four are taken,
        // three for covers and one as a detail.
        for (String name : new String[]{"tray-top", "tray-side", "tray-grain", "tray-back"}) {
            DeviceGallery.takePhoto(name, 300, 300);
        }
        // The category comes first, since the attribute page opened next lists that category's
        // attributes.
        chooseCategory(publish);
        chooseMaterial(publish, "紫檀");
        pickCovers(publish);
        pickDetailPicture(publish);
        ((TextView) form(publish).findViewById(R.id.edtTitle)).setText(title);
    }

    /** Submits the form (again while its pictures upload) until the rules step shows. */
    private static View toRules(PublishAuctionActivity publish) throws InterruptedException {
        // Failures are caught and raised again with the latest toast attached, so the failure
        // shows what the form said.
        try {
            StandIn.await(() -> {
                // A toast about uploading only means pictures are still going up and the form
                // should be tried again; any other toast means the form refused, and the wait
                // stops.
                String toast = ShadowToast.getTextOfLatestToast();
                if (toast != null && !toast.contains("上传")) {
                    throw new AssertionError("form refused: " + toast);
                }
                // Submit is tapped only while the rules step is missing, so no extra tap lands
                // once it shows.
                if (rules(publish) == null) {
                    Screen.tap(form(publish).findViewById(R.id.btnSubmit));
                }
                return rules(publish) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no rules step, toast " + ShadowToast.getTextOfLatestToast(), e);
        }
        View rules = rules(publish).getView();
        // The hint starting with the floor-price text shows the rules step has loaded its config
        // from the server.
        StandIn.await(() -> rules.findViewById(R.id.statusLayout) != null
                && ((TextView) rules.findViewById(R.id.tvHintBasePrice)).getText().toString().startsWith("停拍起拍价不低于"));
        return rules;
    }

    private static PublishAuctionEditRuleFragment rules(PublishAuctionActivity publish) {
        // A fragment without a view counts as missing, so callers never get a fragment whose views
        // cannot be read yet.
        PublishAuctionEditRuleFragment f = Screen.findFragment(publish, PublishAuctionEditRuleFragment.class);
        return f == null || f.getView() == null ? null : f;
    }

    private static void setPrices(View rules, String base, String step) {
        ((TextView) rules.findViewById(R.id.tvInputBasePrice)).setText(base);
        ((TextView) rules.findViewById(R.id.tvInputIntervalPrice)).setText(step);
    }

    /**
     * The store keeps the seller's uid as a string, as addLot writes it.
     */
    private List<JsonObject> lotsOf(String uid) {
        return server.store().where("auctionCrafts", "uid", uid);
    }

    @Test
    public void aLotPublishedFromTheSellersEntryIsStoredAndShowsInHisLotList() throws Exception {
        // A new form, declining any draft question.
        PublishAuctionActivity publish = openForm(false);
        fillForm(publish, "紫檀雕花茶盘拍品");

        View rules = toRules(publish);
        // a session auction, in the open session the rules step offers
        Screen.tap(rules.findViewById(R.id.btnSession));
        assertEquals("周末木作专场", ((TextView) rules.findViewById(R.id.tvSelectSession)).getText().toString());
        // 100 and 10 yuan become 10000 and 1000 in the stored lot.
        setPrices(rules, "100", "10");
        Screen.tap(rules.findViewById(R.id.btnSubmit));

        // The lot is saved through the server call, so the test waits for it to appear in the
        // store.
        StandIn.await(() -> server.store().first("auctionCrafts", "title", "紫檀雕花茶盘拍品") != null);
        JsonObject lot = server.store().first("auctionCrafts", "title", "紫檀雕花茶盘拍品");
        assertEquals("10002", lot.get("uid").getAsString());
        // Status 0 is the lot waiting for review.
        assertEquals(0, lot.get("status").getAsInt());
        // gid 602 is the chosen session, the same one the edited lot in the next test shows under
        // that session's name.
        assertEquals(602, lot.get("gid").getAsLong());
        // Category 503 is tea trays under woodwork, as picked in chooseCategory.
        assertEquals(503, lot.get("categoryId").getAsLong());
        assertEquals(10000, lot.get("originPrice").getAsLong());
        assertEquals(1000, lot.get("intentionPrice").getAsLong());
        // Each of the three covers must be stored as a real upload with a non-empty body.
        JsonArray covers = lot.getAsJsonArray("covers");
        assertEquals(3, covers.size());
        for (JsonElement cover : covers) {
            String url = cover.getAsJsonObject().get("url").getAsString();
            assertTrue(url, url.startsWith("upload/image/"));
            try (java.io.InputStream in = new java.net.URL(server.fileBaseUrl() + url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
        assertEquals(1, lot.getAsJsonArray("descriptionPictures").size());
        // The one attribute holds the material relation 701 with the value chosen in
        // chooseMaterial.
        JsonObject material = lot.getAsJsonArray("attributes").get(0).getAsJsonObject();
        assertEquals(701, material.get("relationId").getAsLong());
        assertEquals("紫檀", material.getAsJsonArray("values").get(0).getAsString());

        // the result page, and from it the lot list
        StandIn.await(() -> Screen.findFragment(publish, PublishAuctionResultFragment.class) != null
                && Screen.findFragment(publish, PublishAuctionResultFragment.class).getView() != null);
        // The result page's button leads on to the lot list, and the form closes behind it.
        Screen.tap(Screen.findFragment(publish, PublishAuctionResultFragment.class).getView().findViewById(R.id.btnBackToList));
        PublishAuctionListActivity list = Screen.openStarted(publish, PublishAuctionListActivity.class);
        Screen.awaitRow(list, "紫檀雕花茶盘拍品");
        assertTrue(publish.isFinishing());
    }

    /** A lot of the seller in the store, in the given review state and auction way. */
    private String addLot(String title, int status, int auctionType, long gid) {
        // incrementAndGet gives each lot a new id; the returned string is what later store lookups
        // match.
        long id = IDS.incrementAndGet();
        JsonObject lot = new JsonObject();
        lot.addProperty("id", id);
        lot.addProperty("uid", "10002");
        lot.addProperty("title", title);
        lot.addProperty("auctionType", auctionType);
        lot.addProperty("gid", gid);
        lot.addProperty("categoryId", 503);
        lot.addProperty("originPrice", 20000);
        lot.addProperty("intentionPrice", 2000);
        lot.addProperty("status", status);
        JsonArray covers = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject cover = new JsonObject();
            // The cover paths are built from the id, so lots never share a path.
            cover.addProperty("url", "upload/image/lot" + id + "-" + i + ".jpg");
            cover.addProperty("width", 300);
            cover.addProperty("height", 300);
            covers.add(cover);
        }
        lot.add("covers", covers);
        JsonObject detail = new JsonObject();
        detail.addProperty("url", "upload/image/lot" + id + "-detail.jpg");
        detail.addProperty("width", 300);
        detail.addProperty("height", 300);
        JsonArray details = new JsonArray();
        details.add(detail);
        lot.add("descriptionPictures", details);
        JsonObject material = new JsonObject();
        material.addProperty("relationId", 701);
        JsonArray values = new JsonArray();
        values.add("楠木");
        material.add("values", values);
        JsonArray attributes = new JsonArray();
        attributes.add(material);
        lot.add("attributes", attributes);
        // Adding the id to the current time makes each lot's createTime different.
        lot.addProperty("createTime", System.currentTimeMillis() + id);
        server.store().insert("auctionCrafts", lot);
        return String.valueOf(id);
    }

    @Test
    public void aRejectedLotEditedFromTheLotListGoesBackToReview() throws Exception {
        // Status 3 and auction way 4 in session 602, with prices 20000 and 2000.
        String id = addLot("楠木茶盘拍品", 3, 4, 602);

        FragmentActivity seller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The lot list is opened from the seller's centre entry, not by route.
        ServiceFactory.create(GoodsService.class).toPublishAuctionList(seller);
        PublishAuctionListActivity list = Screen.openStarted(seller, PublishAuctionListActivity.class);
        Screen.awaitRow(list, "楠木茶盘拍品");
        // Tapping the row's 编辑 opens the form filled from the stored lot.
        Screen.tapRow(list, "编辑");
        PublishAuctionActivity publish = Screen.openStarted(list, PublishAuctionActivity.class);

        // the form holds the stored lot
        StandIn.await(() -> "楠木茶盘拍品".equals(((TextView) form(publish).findViewById(R.id.edtTitle)).getText().toString()));
        // The stored category 503 is shown as its path.
        assertEquals("木作 > 茶盘", ((TextView) form(publish).findViewById(R.id.tvChooseCategory)).getText().toString());
        ((TextView) form(publish).findViewById(R.id.edtTitle)).setText("楠木茶盘拍品（重拍）");
        // The stored material value 楠木 must be listed on the attribute page before the form can be
        // submitted.
        confirmAttributes(publish, "楠木");

        View rules = toRules(publish);
        // the stored way, session and prices
        StandIn.await(() -> "200".equals(((TextView) rules.findViewById(R.id.tvInputBasePrice)).getText().toString()));
        assertEquals("20", ((TextView) rules.findViewById(R.id.tvInputIntervalPrice)).getText().toString());
        assertEquals("周末木作专场", ((TextView) rules.findViewById(R.id.tvSelectSession)).getText().toString());
        // 300 yuan is stored as 30000, as asserted below.
        setPrices(rules, "300", "20");
        Screen.tap(rules.findViewById(R.id.btnSubmit));

        // The app's answer too: left pending, it would toast during the next test.
        StandIn.await(() -> "提交成功，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Status 0 means the edited lot is back awaiting review.
        StandIn.await(() -> server.store().first("auctionCrafts", "id", id).get("status").getAsInt() == 0);
        JsonObject lot = server.store().first("auctionCrafts", "id", id);
        assertEquals("楠木茶盘拍品（重拍）", lot.get("title").getAsString());
        assertEquals(30000, lot.get("originPrice").getAsLong());
        assertEquals(3, lot.getAsJsonArray("covers").size());
        // Still one lot for the seller: the edit updated the stored record rather than adding a
        // new one.
        assertEquals(1, lotsOf("10002").size());
    }

    @Test
    public void aStopLotIsRefusedBelowTheFloorPriceAndPastTheStopCount() throws Exception {
        // A stop auction needs a fresh form; the stop way is preselected on the rules step.
        PublishAuctionActivity publish = openForm(false);
        fillForm(publish, "黄杨木茶盘拍品");
        View rules = toRules(publish);

        // the stop auction is the first choice; its floor is 50 yuan
        assertEquals("停拍起拍价不低于50元", ((TextView) rules.findViewById(R.id.tvHintBasePrice)).getText().toString());
        // 30 yuan is under the 50 yuan floor, so the form refuses on the spot.
        setPrices(rules, "30", "5");
        Screen.tap(rules.findViewById(R.id.btnSubmit));
        // The toast repeats the floor hint, and nothing was stored.
        assertEquals("停拍起拍价不低于50元", ShadowToast.getTextOfLatestToast());
        assertTrue(lotsOf("10002").isEmpty());

        // meanwhile the seller's stop lots reach the limit: the server refuses the eleventh
        for (int i = 0; i < 10; i++) {
            addLot("停拍拍品" + i, 2, 5, 601);
        }
        // 60 yuan is above the floor, so this submit reaches the server.
        setPrices(rules, "60", "5");
        Screen.tap(rules.findViewById(R.id.btnSubmit));
        StandIn.await(() -> "停拍次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.store().first("auctionCrafts", "title", "黄杨木茶盘拍品"));
        // After the refusal the seller stays on the rules step: the form stays open and no result
        // page is shown.
        assertFalse(publish.isFinishing());
        assertNull(Screen.findFragment(publish, PublishAuctionResultFragment.class));
    }

    @Test
    public void aFormLeftHalfwayIsOfferedAgainAsADraft() throws Exception {
        // The draft is made from the category and the title alone.
        PublishAuctionActivity publish = openForm(false);
        chooseCategory(publish);
        ((TextView) form(publish).findViewById(R.id.edtTitle)).setText("未完成的拍品");
        // the seller leaves the screen
        opened.pause().stop().destroy();

        // continuing the draft restores the form
        PublishAuctionActivity again = openForm(true);
        StandIn.await(() -> "未完成的拍品".equals(((TextView) form(again).findViewById(R.id.edtTitle)).getText().toString()));
        assertEquals("木作 > 茶盘", ((TextView) form(again).findViewById(R.id.tvChooseCategory)).getText().toString());

        // a new one starts empty
        PublishAuctionActivity fresh = openForm(false);
        // Pending main-thread work is run first, so a restore still queued would already show if
        // one ran.
        ShadowLooper.idleMainLooper();
        assertEquals("", ((TextView) form(fresh).findViewById(R.id.edtTitle)).getText().toString());
        assertEquals("", ((TextView) form(fresh).findViewById(R.id.tvChooseCategory)).getText().toString());
    }
}
