/*
 * Static helpers for feed images. One gives any view rounded corners by clipping it to an outline.
 * The other chooses between a full load and a bounded thumbnail from the image's declared size.
 */
package cc.zenbefen.dongjia.community.view.adapter.items;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import cc.zenbefen.dongjia.community.R;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class ArticleImageHelper {
	public static final int DEFAULT_MAX_SIZE = 1024;

	/**
	 * radius is in dp and is converted on each outline query, so the shape follows the view's
	 * current size.
	 */
	public static void applyRoundCorners(View view, int radius) {
		view.setOutlineProvider(new ViewOutlineProvider() {
			@Override
			public void getOutline(View view, Outline outline) {
				outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtils.dp((float) radius));
			}
		});
		view.setClipToOutline(true);
	}

	/**
	 * @param imageView view
	 * @param url       url
	 * @param w         imageWidth
	 * @param h         imageHeight
	 */
	public static void loadImage(ImageView imageView, String url, int w, int h, int imgMax) {
		// Uses the declared size, not the decoded one: 2000x1500 with imgMax 800 requests an 800
		// by 800 thumbnail, while 0x0 loads the full image when imgMax is positive. Both paths
		// show the default background on error.
		if (Math.max(w, h) > imgMax) {
			ImageLoader.with(imageView)
					.error(R.drawable.community_bg_default)
					.loadThumbnail(url, imgMax, imgMax)
					.into(imageView);
		} else {
			ImageLoader.with(imageView)
					.error(R.drawable.community_bg_default)
					.load(url)
					.into(imageView);
		}
	}


	/**
	 * 最大1024
	 *
	 * @param imageView view
	 * @param url       url
	 * @param w         imageWidth
	 * @param h         imageHeight
	 */
	public static void loadImage(ImageView imageView, String url, int w, int h) {
		loadImage(imageView, url, w, h, DEFAULT_MAX_SIZE);
	}
}
