package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cc.zenbefen.dongjia.goods.datamodel.AttributeValueBean;
import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.view.activity.CategoryActivity;
import cc.zenbefen.dongjia.goods.view.activity.GoodsAttributeChooseActivity;
import cc.zenbefen.dongjia.goods.view.activity.GoodsDescriptionActivity;
import cc.zenbefen.dongjia.goods.view.activity.GoodsPublishActivity;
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
 * Job: the seller publishes a fixed-price work (GoodsService.publishGoods, as the
 * seller's centre calls it). He picks his saved template in the category page
 * (dj://app/publish/category), which opens the form with the template's category and attributes;
 * the description page (dj://app/goods/publish/choosedesc) takes three pictures picked from the
 * phone's gallery through the media picker, uploaded to the stand-in's object store; the cover is
 * picked from the gallery and goes through the image editor's forced 1:1 crop (ImageCropFragment)
 * before it is uploaded; with title, sale type, price and stock filled he publishes, confirms the
 * price and stock, and the stand-in stores the work (v4/item/add), which the works manager
 * (dj://app/goods/manager) then lists, and a buyer adds to his cart from its detail (the stand-in
 * gives the work one sku from its price and stock).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsPublishJobsTest {

    /** The seeded craftsman 10002. */
    private static final String SELLER_PHONE = "13800000002";

    /**
     * Set fresh in setUp for each test; the tests seed and query its store through it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The app is pointed at the server before the store is reset and the seller signed in, so
        // the sign-in goes to the fresh server state.
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        // Installs the gallery that DeviceGallery.takePhoto fills and DeviceGallery.tickPhotos
        // picks from.
        DeviceGallery.install();
        StandIn.signIn(server, SELLER_PHONE);
    }

    /**
     * A RecyclerView only has view holders for bound rows, so the list is scrolled to the position
     * and laid out first; otherwise findViewHolderForAdapterPosition could return null and the tap
     * would fail.
     */
    private static void tapPosition(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screen.layOut(list);
        Screen.tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theCategoryStepShowsItsTitleAndClosesByItsBackButton() throws Exception {
        FragmentActivity seller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The flow starts from a bare activity standing in for the seller's centre; the category
        // page it starts is then taken from it.
        ServiceFactory.create(GoodsService.class).publishGoods(seller);

        CategoryActivity categories = Screen.openStarted(seller, CategoryActivity.class);
        Screen.awaitText(categories, "发布作品");
        // The title is checked on the toolbar view itself, not just anywhere on the screen as
        // awaitText allows.
        assertEquals("发布作品", ((TextView) categories.findViewById(cc.zenbefen.dongjia.R.id.tvToolbarTitle)).getText().toString());
        Screen.tap(categories.findViewById(cc.zenbefen.dongjia.R.id.btnToolbarBack));

        // The back button only has to make the page finish; no result is checked.
        assertTrue(categories.isFinishing());
    }

    @Test
    public void theSecondCategoryLevelHidesTheFirstAndTakesTheTapsOnIt() throws Exception {
        FragmentActivity seller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFactory.create(GoodsService.class).publishGoods(seller);
        CategoryActivity categories = Screen.openStarted(seller, CategoryActivity.class);
        // Tapping a first-level row (木作) loads its children into a second level shown over the
        // first.
        Screen.awaitRow(categories, "木作");

        Screen.tapRow(categories, "木作");
        Screen.awaitRow(categories, "木雕摆件");

        // The second level lies opaque over the first one's 新建发布 / 模板发布 strip.
        View secondLevel = categories.getSupportFragmentManager().findFragmentByTag("GoodsCategoryFragment").requireView();
        // An opaque background keeps the first level's tab strip from showing through the second
        // level.
        assertEquals(android.graphics.PixelFormat.OPAQUE, secondLevel.getBackground().getOpacity());
        // A finger on the top of 模板发布, where the second level shows no row, turns no page under it.
        View templates = (View) Screen.findText(categories.findViewById(cc.zenbefen.dongjia.R.id.tabLayout), "模板发布").getParent();
        // The tap lands one pixel below the tab's top edge, where the second level has no row, so
        // only the page under it could react.
        Screen.tap(templates, templates.getWidth() / 2, 1);
        // The pager stays on page 0, which shows the second level took the tap rather than the tab
        // underneath.
        assertEquals(0, ((ViewPager) categories.findViewById(cc.zenbefen.dongjia.R.id.viewPager)).getCurrentItem());
        // The second level is still shown after the tap.
        assertTrue(Screen.showsRow(secondLevel, "木雕摆件"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aWorkPublishedFromATemplateWithACroppedCoverShowsInTheWorksList() throws Exception {
        // The seller's saved template: tea trays of red sandalwood.
        JsonObject template = new JsonObject();
        // The template belongs to the signed-in seller (uid 10002), which lets the category page
        // list it on its template tab.
        template.addProperty("uid", 10002);
        template.addProperty("name", "紫檀茶盘模板");
        template.addProperty("categoryId", 503);
        JsonArray attributes = new JsonArray();
        JsonObject material = new JsonObject();
        // One attribute (relation 701) with one value; the form takes it over with the template's
        // category 503.
        material.addProperty("relationId", 701);
        JsonArray values = new JsonArray();
        values.add("紫檀");
        material.add("values", values);
        attributes.add(material);
        template.add("attributes", attributes);
        // Stored before the flow starts, so the category page finds the template when it first
        // loads.
        server.store().insert("publishTemplates", template);
        // Four photos: the description ticks three and the cover picks one; each is 400x300, so
        // the square crop later has a size to check.
        for (String name : new String[]{"tray-top", "tray-side", "tray-grain", "tray-back"}) {
            DeviceGallery.takePhoto(name, 400, 300);
        }

        FragmentActivity seller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFactory.create(GoodsService.class).publishGoods(seller);

        // The category page: the template tab, the saved template.
        CategoryActivity categories = Screen.openStarted(seller, CategoryActivity.class);
        ((ViewPager) categories.findViewById(cc.zenbefen.dongjia.R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the pager, set on the line above, is the template tab; the row is awaited
        // because the list loads from the server.
        Screen.awaitRow(categories, "紫檀茶盘模板");
        Screen.tapRow(categories, "紫檀茶盘模板");
        // The category page's result goes back to the seller activity, which then starts the form
        // taken on the next line.
        Screen.returnResult(seller, categories);

        GoodsPublishActivity publish = Screen.openStarted(seller, GoodsPublishActivity.class);

        // The description: three detail pictures from the gallery, uploaded.
        Screen.tap(publish.findViewById(cc.zenbefen.dongjia.R.id.layout_desc));
        GoodsDescriptionActivity description = Screen.openStarted(publish, GoodsDescriptionActivity.class);
        RecyclerView detailGrid = description.findViewById(cc.zenbefen.dongjia.R.id.gridview_publish_detail_image);
        // An item count of one means the grid holds only the cell that opens the gallery, which
        // position 0 then taps.
        StandIn.await(() -> detailGrid.getAdapter() != null && detailGrid.getAdapter().getItemCount() == 1);
        tapPosition(detailGrid, 0);
        // Three gallery photos are ticked, and the picker's result is handed to the description
        // page.
        Screen.returnResult(description, DeviceGallery.tickPhotos(description, 3));
        // Submit is tapped on each poll until the page finishes, since a tap may be dropped while
        // the pictures are still uploading.
        StandIn.await(() -> {
            Screen.tap(Screen.findOwn(description.getWindow().getDecorView(), cc.zenbefen.dongjia.R.id.btn_submit_bottom));
            return description.isFinishing();
        });
        // Handing the description page's result to the form is what fills the form's description.
        Screen.returnResult(publish, description);

        // The form holds the three uploaded pictures as the work's description.
        StandIn.await(() -> ((TextView) publish.findViewById(cc.zenbefen.dongjia.R.id.tv_desc_edit)).getCurrentTextColor()
                == android.graphics.Color.parseColor("#222222"));
        // The text colour awaited above turns #222222 once the form has taken the description; the
        // pictures are read from the Intent the description page returned.
        List<PhotoModel> pictures = (List<PhotoModel>) shadowOf(description).getResultIntent().getSerializableExtra("description_pictures");
        assertEquals(3, pictures.size());
        for (PhotoModel picture : pictures) {
            // Each picture must carry a server path under upload/image/, and fetching it from the
            // file base URL must give a non-empty body, so the upload really reached the object
            // store.
            assertTrue(picture.getUrl(), picture.getUrl().startsWith("upload/image/"));
            try (java.io.InputStream in = new java.net.URL(server.fileBaseUrl() + picture.getUrl()).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }

        // The cover: the grid's add cell opens the gallery, the picked photo goes through the
        // editor's forced 1:1 crop.
        RecyclerView mediaGrid = publish.findViewById(cc.zenbefen.dongjia.R.id.gridview_publish_image);
        // With no cover yet, position 0 of the media grid is the cell that opens the gallery.
        tapPosition(mediaGrid, 0);
        // The picker activity is kept, since the editor is started from it and its result must
        // later go back to the form.
        MediaCenterActivity coverGallery = DeviceGallery.tickPhotos(publish, 1);
        ImageEditActivity editor = Screen.openStarted(coverGallery, ImageEditActivity.class);
        // Opening the crop tool; the crop is forced to 1:1 for the cover.
        Screen.tap(Screen.findText(editor.getWindow().getDecorView(), "裁剪"));
        StandIn.await(() -> Screen.findFragment(editor, ImageCropFragment.class) != null
                && Screen.findFragment(editor, ImageCropFragment.class).getView() != null);
        ImageCropFragment crop = Screen.findFragment(editor, ImageCropFragment.class);
        PhotoView photo = crop.getView().findViewById(cc.zenbefen.dongjia.lib.imageeditor.R.id.photoView);
        // The crop button is only tapped once the photo has loaded into the crop view; otherwise
        // there would be no image to crop.
        StandIn.await(() -> photo.getDrawable() != null);
        Screen.tap(crop.getView().findViewById(cc.zenbefen.dongjia.lib.imageeditor.R.id.btnCrop));
        // The crop fragment being removed marks the crop as applied and the editor back on its
        // main view, where 完成 can be found.
        StandIn.await(() -> Screen.findFragment(editor, ImageCropFragment.class) == null);
        Screen.tap(Screen.findText(editor.getWindow().getDecorView(), "完成"));
        // Results travel back in the order the pages were opened: editor to gallery, then gallery
        // to form.
        Screen.returnResult(coverGallery, editor);
        Screen.returnResult(publish, coverGallery);

        // The rest of the form: title, sale type, price and stock; the category is the template's.
        ((TextView) publish.findViewById(cc.zenbefen.dongjia.R.id.et_title)).setText("紫檀雕花茶盘一件");
        ((RadioGroup) publish.findViewById(cc.zenbefen.dongjia.R.id.radiogroup_gender)).check(cc.zenbefen.dongjia.R.id.radio_available);
        ((TextView) publish.findViewById(cc.zenbefen.dongjia.R.id.et_price)).setText("888");
        ((TextView) publish.findViewById(cc.zenbefen.dongjia.R.id.et_stock)).setText("2");

        // Publish; while the cover uploads the form says so, and the seller taps again (the
        // button drops taps less than half a second apart). The price and stock are confirmed.
        long end = System.currentTimeMillis() + 10_000;
        // It ends only when the latest dialog is a showing AlertDialog, which is the price and
        // stock confirmation.
        while (!(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing())) {
            // Once the deadline passes, the assertion fails with the latest toast, which usually
            // says why the form refused.
            assertTrue("publish refused: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            // A sleep of 600 ms keeps every tap more than half a second after the one before it,
            // so none is dropped.
            Thread.sleep(600);
            ShadowLooper.idleMainLooper();
            Screen.tap(publish.findViewById(cc.zenbefen.dongjia.R.id.btn_submit_bottom));
            ShadowLooper.idleMainLooper();
        }
        // The positive button confirms the price and stock, which sends the work to v4/item/add.
        Screen.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The form finishes once the server has accepted the work.
        StandIn.await(publish::isFinishing);

        JsonObject work = server.store().first("goods", "title", "紫檀雕花茶盘一件");
        // The price is stored in hundredths: 888 typed becomes 888 × 100 = 88800.
        assertEquals(88800, work.get("price").getAsLong());
        assertEquals(2, work.get("stock").getAsInt());
        // The category 503 comes from the template, since the form never opened the category tree.
        assertEquals(503, work.get("categoryId").getAsLong());
        // A fixed-price work (sale type 1 is an auction lot, which the cart does not select).
        assertEquals(0, work.get("saleType").getAsInt());
        // The first cover in the stored list is the cropped gallery photo.
        String cover = work.getAsJsonArray("coverPictureList").get(0).getAsString();
        assertTrue(cover, cover.startsWith("upload/image/"));
        try (java.io.InputStream in = new java.net.URL(server.fileBaseUrl() + cover).openStream()) {
            // The 400x300 photo's middle square.
            android.graphics.Bitmap square = android.graphics.BitmapFactory.decodeStream(in);
            // A 400x300 photo cropped to 1:1 keeps its full height, giving 300x300.
            assertEquals(300, square.getWidth());
            assertEquals(300, square.getHeight());
        }

        // The seller's works list shows it.
        FragmentActivity works = (FragmentActivity) StandIn.route("dj://app/goods/manager", null).get();
        // Each poll lays out the window first, so rows loaded after the last layout are bound
        // before their texts are read.
        StandIn.await(() -> {
            Screen.layOut(works.getWindow().getDecorView());
            return Screen.texts(works).contains("紫檀雕花茶盘一件");
        });

        // A buyer adds it to his cart from its detail's sheet, which selects its one sku.
        String buyer = String.valueOf(StandIn.signIn(server, StandIn.newPhone()).getUid());
        // The detail page is opened with the stored work's id as iid.
        FragmentActivity detail = (FragmentActivity) StandIn.route("dj://app/goods/detail", r -> r.putLong("iid", work.get("id").getAsLong())).get();
        // The toolbar title matching the work's title shows the detail has loaded from the server.
        StandIn.await(() -> "紫檀雕花茶盘一件".equals(((TextView) detail.findViewById(cc.zenbefen.dongjia.R.id.tvToolbarTitle)).getText().toString()));
        Screen.tap(detail.findViewById(cc.zenbefen.dongjia.R.id.tv_add_shop_cart));
        // The sku sheet is added as a fragment tagged "sku".
        StandIn.await(() -> detail.getSupportFragmentManager().findFragmentByTag("sku") != null);
        TextView add = detail.getSupportFragmentManager().findFragmentByTag("sku").getView().findViewById(cc.zenbefen.dongjia.R.id.btn_buy);
        // The add button is enabled only once the sheet has selected the work's single sku.
        StandIn.await(add::isEnabled);
        Screen.tap(add);
        // A cart row for the buyer appears only after the server has handled the add.
        StandIn.await(() -> !server.store().where("carts", "uid", buyer).isEmpty());
        // The cart row points at the published work.
        assertEquals(work.get("id").getAsLong(), server.store().where("carts", "uid", buyer).get(0).get("itemId").getAsLong());
    }

    @Test
    public void aStockPastTheIntRangeGetsTheLimitToast() throws Exception {
        // A template with no attributes is enough here, since only the stock check is under test.
        JsonObject template = new JsonObject();
        template.addProperty("uid", 10002);
        template.addProperty("name", "紫檀茶盘模板");
        template.addProperty("categoryId", 503);
        template.add("attributes", new JsonArray());
        server.store().insert("publishTemplates", template);
        // Three photos feed the description; no cover is picked in this test.
        for (String name : new String[]{"tray-top", "tray-side", "tray-grain"}) {
            DeviceGallery.takePhoto(name, 400, 300);
        }
        FragmentActivity seller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFactory.create(GoodsService.class).publishGoods(seller);
        CategoryActivity categories = Screen.openStarted(seller, CategoryActivity.class);
        ((ViewPager) categories.findViewById(cc.zenbefen.dongjia.R.id.viewPager)).setCurrentItem(1);
        Screen.awaitRow(categories, "紫檀茶盘模板");
        Screen.tapRow(categories, "紫檀茶盘模板");
        Screen.returnResult(seller, categories);
        GoodsPublishActivity publish = Screen.openStarted(seller, GoodsPublishActivity.class);
        Screen.tap(publish.findViewById(cc.zenbefen.dongjia.R.id.layout_desc));
        GoodsDescriptionActivity description = Screen.openStarted(publish, GoodsDescriptionActivity.class);
        RecyclerView detailGrid = description.findViewById(cc.zenbefen.dongjia.R.id.gridview_publish_detail_image);
        StandIn.await(() -> detailGrid.getAdapter() != null && detailGrid.getAdapter().getItemCount() == 1);
        tapPosition(detailGrid, 0);
        Screen.returnResult(description, DeviceGallery.tickPhotos(description, 3));
        StandIn.await(() -> {
            Screen.tap(Screen.findOwn(description.getWindow().getDecorView(), cc.zenbefen.dongjia.R.id.btn_submit_bottom));
            return description.isFinishing();
        });
        Screen.returnResult(publish, description);

        ((TextView) publish.findViewById(cc.zenbefen.dongjia.R.id.et_title)).setText("紫檀雕花茶盘一件");
        ((RadioGroup) publish.findViewById(cc.zenbefen.dongjia.R.id.radiogroup_gender)).check(cc.zenbefen.dongjia.R.id.radio_available);
        ((TextView) publish.findViewById(cc.zenbefen.dongjia.R.id.et_price)).setText("888");
        ((TextView) publish.findViewById(cc.zenbefen.dongjia.R.id.et_stock)).setText("12345678901");
        // 12345678901 has eleven digits and exceeds Integer.MAX_VALUE (2147483647), so the stock
        // cannot be read as an int.
        Screen.tap(publish.findViewById(cc.zenbefen.dongjia.R.id.btn_submit_bottom));

        // The tap is checked right away: the refusal comes from the form itself, without any
        // server call.
        assertEquals("库存超出上限", ShadowToast.getTextOfLatestToast());
        // Besides the toast, the form clears the stock field.
        assertEquals("", ((TextView) publish.findViewById(cc.zenbefen.dongjia.R.id.et_stock)).getText().toString());
    }

    @Test
    public void deletingADetailPictureLowersTheCountedPictures() throws Exception {
        for (String name : new String[]{"tray-top", "tray-side", "tray-grain"}) {
            DeviceGallery.takePhoto(name, 400, 300);
        }
        // The description page is opened directly by route, without the rest of the flow.
        GoodsDescriptionActivity description = (GoodsDescriptionActivity) StandIn.route("dj://app/goods/publish/choosedesc", null).get();
        RecyclerView detailGrid = description.findViewById(cc.zenbefen.dongjia.R.id.gridview_publish_detail_image);
        StandIn.await(() -> detailGrid.getAdapter() != null && detailGrid.getAdapter().getItemCount() == 1);
        tapPosition(detailGrid, 0);
        Screen.returnResult(description, DeviceGallery.tickPhotos(description, 3));
        TextView count = description.findViewById(cc.zenbefen.dongjia.R.id.tv_publish_image_title);
        // The count line reads the picture count over its maximum of 20; three ticked photos give
        // 3/20.
        StandIn.await(() -> count.getText().toString().contains("3/20"));

        // After the three pictures, position 0 holds a picture, whose delete icon is tapped.
        detailGrid.scrollToPosition(0);
        Screen.layOut(detailGrid);
        Screen.tap(detailGrid.findViewHolderForAdapterPosition(0).itemView.findViewById(cc.zenbefen.dongjia.R.id.iv_delete));

        // Checked without waiting: the count changes as soon as the delete tap is handled, and 3 −
        // 1 gives 2/20.
        assertTrue(count.getText().toString(), count.getText().toString().contains("2/20"));
    }

    @Test
    public void editingAnOwnAttributeValueReplacesIt() throws Exception {
        // Category 503 gets an attribute 709 (工艺) whose value list holds 浮雕 and 圆雕.
        JsonObject craft = new JsonObject();
        craft.addProperty("categoryId", 503);
        craft.addProperty("relationId", 709);
        craft.addProperty("attributeName", "工艺");
        craft.addProperty("optionType", 2);
        craft.addProperty("many", 3);
        JsonArray crafts = new JsonArray();
        crafts.add("浮雕");
        crafts.add("圆雕");
        craft.add("enumList", crafts);
        server.store().insert("categoryAttributes", craft);
        // The saved values 镂空 and 透雕 are not in that list, so the chooser shows them as the
        // seller's own values.
        java.util.ArrayList<AttributeValueBean> saved = new java.util.ArrayList<>();
        saved.add(new AttributeValueBean(709, new java.util.ArrayList<>(java.util.Arrays.asList("镂空", "透雕"))));
        // The attribute page gets the category and the saved values as its arguments.
        FragmentActivity attributes = (FragmentActivity) StandIn.route("dj://app/goods/publish/chooseattr",
                r -> r.putLong("category_id", 503).putSerializable("attribute_list", saved)).get();
        Screen.awaitRow(attributes, "工艺");
        Screen.tapRow(attributes, "工艺");
        GoodsAttributeChooseActivity choose = Screen.openStarted(attributes, GoodsAttributeChooseActivity.class);

        // 镂空 held, 编辑, typed over as 镂雕.
        Screen.rowWith(choose.findViewById(cc.zenbefen.dongjia.R.id.recycler_view), "镂空").performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // After item 0 of the long-press menu is clicked, the latest dialog is the input box where
        // the new value is typed.
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(cc.zenbefen.dongjia.R.id.et_value)).setText("镂雕");
        Screen.tap(input.findViewById(cc.zenbefen.dongjia.R.id.tv_submit));
        // The toolbar's OK returns the chosen values in the result Intent.
        Screen.tap(choose.findViewById(cc.zenbefen.dongjia.R.id.btnToolbarOk));

        // The edited value replaces 镂空 but comes back after 透雕, so the list order changes with the
        // edit.
        assertEquals(java.util.Arrays.asList("透雕", "镂雕"), shadowOf(choose).getResultIntent().getStringArrayListExtra("result_attribute_value"));
    }
}
