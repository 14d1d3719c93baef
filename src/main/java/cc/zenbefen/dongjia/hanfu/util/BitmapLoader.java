/*
 * Reads images and JSON from the app's assets folder. Each loader returns null instead of throwing
 * when the path is null or reading fails, so callers check for null; CardFragment, for instance,
 * shows a toast.
 */
package cc.zenbefen.dongjia.hanfu.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * 读取 assets 中的图片与 JSON 数据
 */
public class BitmapLoader {

    /**
     * @return 图片, 文件不存在时为 null
     */
    public static Bitmap loadBitmap(Context context, String assetPath) {
        if (assetPath == null) {
            return null;
        }
        // try-with-resources closes the asset stream whether decoding succeeds or fails.
        try (InputStream in = context.getAssets().open(assetPath)) {
            // BitmapFactory returns null for data it cannot decode, and that null is passed on.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static void loadImage(ImageView imageView, String assetPath) {
        // A null bitmap clears whatever image the view showed before.
        imageView.setImageBitmap(loadBitmap(imageView.getContext(), assetPath));
    }

    /**
     * @return 解析结果, 文件不存在或格式不对时为 null
     */
    public static Object loadJson(Context context, String assetPath, Type type) {
        if (assetPath == null) {
            return null;
        }
        // Decoded as UTF-8 explicitly, so the Chinese text reads the same whatever the platform's
        // default charset is.
        try (Reader reader = new InputStreamReader(context.getAssets().open(assetPath), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        } catch (Exception e) {
            // Catches every Exception, Gson parse errors included, so malformed JSON also gives
            // null.
            return null;
        }
    }
}
