package cc.zenbefen.dongjia.testing;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.lib.mediacenter.view.MediaCenterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's photo gallery, as the app's media picker reads it: photos put on the device's
 * storage (JPEG files under DCIM) and listed by the device's media store (the "media" provider's
 * images, with the columns MediaStore keeps). Each test that picks photos installs it afresh and
 * grants the storage and camera permissions the picker asks for; the storage is mounted.
 */
public final class DeviceGallery {

    private static final List<Object[]> PHOTOS = new ArrayList<>();
    private static final List<Object[]> VIDEOS = new ArrayList<>();

    private DeviceGallery() {
    }

    /** An empty gallery, the media store answering for it, and the picker's permissions granted. */
    public static void install() {
        PHOTOS.clear();
        VIDEOS.clear();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Takes a photo of the given size: a JPEG file on the storage, listed by the media store. */
    public static File takePhoto(String name, int width, int height) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random noise = new Random(name.hashCode());
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, noise.nextInt(0xFFFFFF));
            }
        }
        ImageIO.write(image, "jpg", file);
        PHOTOS.add(new Object[]{file.getAbsolutePath(), "camera".hashCode(), "Camera", "image/jpeg",
                System.currentTimeMillis() / 1000 + PHOTOS.size(), width, height, file.length(), 0L});
        return file;
    }

    /** Records an MP4 video of the given length: a file on the storage, listed by the media store. */
    public static File recordVideo(String name, int seconds) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        File file = new File(dir, name + ".mp4");
        byte[] frames = new byte[4096];
        new Random(name.hashCode()).nextBytes(frames);
        java.nio.file.Files.write(file.toPath(), frames);
        VIDEOS.add(new Object[]{file.getAbsolutePath(), "camera".hashCode(), "Camera", "video/mp4",
                System.currentTimeMillis() / 1000 + VIDEOS.size(), 640, 360, file.length(), seconds * 1000L});
        return file;
    }

    /** The gallery the picker opened: ticks the first count photos and completes. */
    public static MediaCenterActivity tickPhotos(Activity caller, int count) throws InterruptedException {
        MediaCenterActivity gallery = Screen.openStarted(caller, MediaCenterActivity.class);
        RecyclerView tiles = gallery.findViewById(R.id.mediaRecyclerView);
        StandIn.await(() -> photoPositions(tiles).size() >= count);
        for (int position : photoPositions(tiles).subList(0, count)) {
            tiles.scrollToPosition(position);
            Screen.layOut(tiles);
            Screen.tap(tiles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnCountable));
        }
        Screen.tap(Screen.findOwn(gallery.getWindow().getDecorView(), R.id.btnComplete));
        return gallery;
    }

    /** The picker's tiles that are photos (not its camera and header tiles). */
    public static List<Integer> photoPositions(RecyclerView tiles) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            int type = tiles.getAdapter().getItemViewType(i);
            if (type != 51 && type != 68) {
                out.add(i);
            }
        }
        return out;
    }

    /** The device's media provider: its images are the photos taken, its videos the videos recorded. */
    public static class MediaStoreProvider extends ContentProvider {

        private static final String[] COLUMNS = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.SIZE, MediaStore.Video.Media.DURATION};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
            List<Object[]> media = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? PHOTOS
                    : uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) ? VIDEOS : new ArrayList<>();
            // Newest first, as the picker asks.
            for (int i = media.size() - 1; i >= 0; i--) {
                Object[] photo = media.get(i);
                Object[] row = new Object[cursor.getColumnCount()];
                for (int c = 0; c < row.length; c++) {
                    for (int k = 0; k < COLUMNS.length; k++) {
                        if (COLUMNS[k].equals(cursor.getColumnName(c))) {
                            row[c] = photo[k];
                        }
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
