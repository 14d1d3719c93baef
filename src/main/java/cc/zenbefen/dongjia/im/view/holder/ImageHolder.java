/*
 * Shows an image message as one rounded ImageView fitted into a 150 dp square. bindContent asks
 * SizeUtil for the scaled size and writes it into the view's layout params. MessageUtil picks the
 * image source from the local path and the remote URL. ImageLoader then loads that source at
 * exactly the computed size. A message without image content leaves the view as it was.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ImageMessage;
import cc.zenbefen.dongjia.im.util.MessageUtil;
import cc.zenbefen.dongjia.im.util.SizeUtil;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class ImageHolder extends BaseMessageViewHolder {

    /**
     * Converted from 3 dp once per holder; it is used as the corner radius for the loaded image,
     * not as view padding.
     */
    private int padding = DensityUtils.dpToPx(3.0F);

    public ImageView contentImage;

    public ImageHolder(View itemView) {
        super(itemView);
        contentImage = itemView.findViewById(R.id.ivContent);
    }

    @Override
    void bindContent(ChatMessage message, Activity activity) {
        final ImageMessage imageContent = message.getImageMessage();
        if (imageContent == null) {
            return;
        }
        int maxSize = DensityUtils.dpToPx(150.0F);
        // Returns the scaled width at index 0 and the height at index 1; the same dp-to-px limit
        // is used for both sides.
        final int[] imageSize = SizeUtil.scaleSize(imageContent.getWidth(), imageContent.getHeight(), maxSize, maxSize);
        int width = imageSize[0];
        int height = imageSize[1];

        final String imageUrl = MessageUtil.resolveImagePath(imageContent.getLocalPath(), imageContent.getImageUrl());
        ViewGroup.LayoutParams params = contentImage.getLayoutParams();
        params.width = width;
        params.height = height;
        // Setting the params again makes the recycled view lay out at the new size.
        contentImage.setLayoutParams(params);
        // override makes the loader decode at the displayed size, and the placeholder drawable is
        // shown if loading fails.
        ImageLoader.with((View) contentImage)
                .error(R.drawable.im_drawable_chat_image_place_holder)
                .override(width, height)
                .load(imageUrl)
                .roundCorners((float) padding)
                .into(contentImage);
    }

    @Override
    protected View getContentView() {
        return contentImage;
    }

}
