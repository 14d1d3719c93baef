package cc.zenbefen.dongjia.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.goods.datamodel.PhotoModel;
import cc.zenbefen.dongjia.goods.view.activity.CategoryActivity;
import cc.zenbefen.dongjia.goods.view.activity.GoodsDescriptionActivity;
import cc.zenbefen.dongjia.goods.view.activity.GoodsPublishActivity;
import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;
import cc.zenbefen.dongjia.portal.ServiceFactory;
import cc.zenbefen.dongjia.service.GoodsService;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.DeviceGallery;
import cc.zenbefen.dongjia.testing.Screen;
import cc.zenbefen.dongjia.testing.StandIn;

/**
 * Job J38 (trade), its first steps: the seller starts publishing a fixed-price work
 * (GoodsService.publishGoods, as the seller's centre calls it), picks his saved template in the
 * category page (dj://app/publish/category), which opens the form with the template's category
 * and attributes; the description page (dj://app/goods/publish/choosedesc) takes three pictures
 * picked from the phone's gallery through the media picker, uploads them to the stand-in's object
 * store and hands them to the form. The rest of the job (the cover, picked with a forced 1:1 crop,
 * then publishing) is not reached yet: the cover's path is the crop's output, and the crop page
 * (ImageCropFragment) takes its view model from its own provider and crops the picture its
 * PhotoView shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsPublishJobsTest {

    /** The seeded craftsman 10002. */
    private static final String SELLER_PHONE = "13800000002";

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        DeviceGallery.install();
        StandIn.signIn(server, SELLER_PHONE);
    }

    private static <T extends Activity> T openStarted(Activity caller, Class<T> type) throws InterruptedException {
        StandIn.await(() -> {
            Intent next = shadowOf(caller).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        return Robolectric.buildActivity(type, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity caller, Activity finished) throws InterruptedException {
        try {
            StandIn.await(finished::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(finished.getClass().getSimpleName() + " stays: toast " + ShadowToast.getTextOfLatestToast()
                    + ", shows " + Screen.texts(finished));
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The gallery the picker opened: ticks the first count photos and completes. */
    private static MediaCenterActivity tickPhotos(Activity caller, int count) throws InterruptedException {
        MediaCenterActivity gallery = openStarted(caller, MediaCenterActivity.class);
        RecyclerView tiles = gallery.findViewById(cc.zenbefen.dongjia.R.id.mediaRecyclerView);
        StandIn.await(() -> photoPositions(tiles).size() >= count);
        for (int position : photoPositions(tiles).subList(0, count)) {
            tiles.scrollToPosition(position);
            Screen.layOut(tiles);
            tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(cc.zenbefen.dongjia.R.id.btnCountable).performClick();
        }
        Screen.findOwn(gallery.getWindow().getDecorView(), cc.zenbefen.dongjia.R.id.btnComplete).performClick();
        return gallery;
    }

    private static List<Integer> photoPositions(RecyclerView tiles) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            int type = tiles.getAdapter().getItemViewType(i);
            if (type != 51 && type != 68) {
                out.add(i);
            }
        }
        return out;
    }

    private static void tapPosition(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Screen.layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTemplateOpensTheFormAndTheDescriptionTakesThreeUploadedGalleryPictures() throws Exception {
        // The seller's saved template: tea trays of red sandalwood.
        JsonObject template = new JsonObject();
        template.addProperty("uid", 10002);
        template.addProperty("name", "紫檀茶盘模板");
        template.addProperty("categoryId", 503);
        JsonArray attributes = new JsonArray();
        JsonObject material = new JsonObject();
        material.addProperty("relationId", 701);
        JsonArray values = new JsonArray();
        values.add("紫檀");
        material.add("values", values);
        attributes.add(material);
        template.add("attributes", attributes);
        server.store().insert("publishTemplates", template);
        for (String name : new String[]{"tray-top", "tray-side", "tray-grain", "tray-back"}) {
            DeviceGallery.takePhoto(name, 300, 300);
        }

        FragmentActivity seller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ServiceFactory.create(GoodsService.class).publishGoods(seller);

        // The category page: the template tab, the saved template.
        CategoryActivity categories = openStarted(seller, CategoryActivity.class);
        ((ViewPager) categories.findViewById(cc.zenbefen.dongjia.R.id.viewPager)).setCurrentItem(1);
        Screen.awaitRow(categories, "紫檀茶盘模板");
        Screen.tapRow(categories, "紫檀茶盘模板");
        returnResult(seller, categories);

        GoodsPublishActivity publish = openStarted(seller, GoodsPublishActivity.class);

        // The description: three detail pictures from the gallery, uploaded.
        Screen.tap(publish.findViewById(cc.zenbefen.dongjia.R.id.layout_desc));
        GoodsDescriptionActivity description = openStarted(publish, GoodsDescriptionActivity.class);
        RecyclerView detailGrid = description.findViewById(cc.zenbefen.dongjia.R.id.gridview_publish_detail_image);
        StandIn.await(() -> detailGrid.getAdapter() != null && detailGrid.getAdapter().getItemCount() == 1);
        tapPosition(detailGrid, 0);
        returnResult(description, tickPhotos(description, 3));
        StandIn.await(() -> {
            Screen.findOwn(description.getWindow().getDecorView(), cc.zenbefen.dongjia.R.id.btn_submit_bottom).performClick();
            return description.isFinishing();
        });
        returnResult(publish, description);

        // The form holds the three uploaded pictures as the work's description.
        StandIn.await(() -> ((TextView) publish.findViewById(cc.zenbefen.dongjia.R.id.tv_desc_edit)).getCurrentTextColor()
                == android.graphics.Color.parseColor("#222222"));
        List<PhotoModel> pictures = (List<PhotoModel>) shadowOf(description).getResultIntent().getSerializableExtra("description_pictures");
        assertEquals(3, pictures.size());
        for (PhotoModel picture : pictures) {
            assertTrue(picture.getUrl(), picture.getUrl().startsWith("upload/image/"));
            try (java.io.InputStream in = new java.net.URL(server.fileBaseUrl() + picture.getUrl()).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }
}
