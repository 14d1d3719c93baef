package cc.zenbefen.dongjia.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import cc.zenbefen.dongjia.basenew.FileUtils;
import cc.zenbefen.dongjia.lib.config.WebUrls;
import cc.zenbefen.dongjia.standin.StandInServer;
import cc.zenbefen.dongjia.testing.SocketPeer;
import cc.zenbefen.dongjia.testing.StandIn;
import cc.zenbefen.dongjia.user.view.activity.QRCodeShopShareActivity;
import cc.zenbefen.dongjia.testing.Screen;

/**
 * Job: the craftsman shows his shop's QR card (QRCodeShopShareActivity, started with his uid,
 * title and avatar), whose code opens his shop page (WebUrls.getUserUrl), and saves the card to
 * the gallery. The code is drawn by ZXing into the app's cache; the test reads it back.
 */
@RunWith(RobolectricTestRunner.class)
// Native drawing draws the app icon in the middle of the code, as a phone does; the legacy canvas
// draws it, scaled for xxhdpi, over the code's top-left finder pattern, so the code no longer reads.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrShopCardJobsTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = StandIn.pointAppAtServer();
        StandIn.reset();
        SocketPeer.signIn(server.store().first("users", "uid", "10002"));
    }

    /** The cached QR code files, newest last. */
    private static List<File> codes() {
        File[] files = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qrcode").listFiles();
        assertNotNull(files);
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    private static String read(File png) throws Exception {
        BufferedImage image = ImageIO.read(png);
        assertNotNull("not an image: " + png, image);
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        // The file is the code itself, not a photo of it: read as such. The photo detector misses
        // about one in seventy of these clean codes, which one depending on the stand-in's port.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void theCardShowsTheTitleAndACodeOfTheShopPageAndIsSavedToTheGallery() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeShopShareActivity.class)
                .putExtra(QRCodeShopShareActivity.KEY_UID, 10002L)
                .putExtra(QRCodeShopShareActivity.KEY_CTF, "木雕匠人")
                .putExtra(QRCodeShopShareActivity.KEY_AVATAR, server.fileBaseUrl() + "img/sample.png");
        Activity card = Robolectric.buildActivity(QRCodeShopShareActivity.class, intent).setup().get();

        assertEquals("木雕匠人", ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.iv_craftsmen).getVisibility());
        List<File> codes = codes();
        assertEquals(WebUrls.getUserUrl(10002), read(codes.get(codes.size() - 1)));
        // Saving is offered once the code is on screen.
        View save = card.findViewById(R.id.btn_save);
        StandIn.await(() -> save.getVisibility() == View.VISIBLE);

        // The phone's storage is mounted and the user allows the app to write to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = countDcim();
        // The card on screen, with the code in it, is what the picture is drawn from.
        View content = card.findViewById(R.id.rl_content);
        StandIn.await(() -> content.getWidth() > 0 && content.getHeight() > 0);
        Screen.tap(save);
        StandIn.await(card::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, countDcim());
    }

    private static int countDcim() {
        File[] files = FileUtils.getDcimDir().listFiles((dir, name) -> name.endsWith(".jpg"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void withoutAUidTheCardIsTheSignedInUsersOwnWithNoTitle() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeShopShareActivity.class)
                .putExtra(QRCodeShopShareActivity.KEY_CTF, "别人的头衔");
        Activity card = Robolectric.buildActivity(QRCodeShopShareActivity.class, intent).setup().get();

        // The session of SocketPeer.signIn carries no craftsman title: no badge, no text.
        assertEquals("", ((TextView) card.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.iv_craftsmen).getVisibility());
        List<File> codes = codes();
        assertEquals(WebUrls.getUserUrl(10002), read(codes.get(codes.size() - 1)));
        assertTrue(!card.isFinishing());
    }
}
