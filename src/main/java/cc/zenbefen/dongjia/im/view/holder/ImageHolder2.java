/*
 * Shows an image message as a sized, rounded thumbnail. bindExtra fits the reported image
 * dimensions into a 150dp square through SizeUtil.scaleSize, writes that size into the image
 * view's layout params, then loads the resolved URL at exactly that size.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ImageMessage;
import cc.zenbefen.dongjia.im.util.SizeUtil;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;
import cc.zenbefen.dongjia.lib.util.DensityUtils;

public class ImageHolder2 extends AvatarTimeViewHolder {

    private ImageView imageView;

    /**
     * Corner radius of 3dp, converted to pixels once per holder.
     */
    private int cornerRadius = DensityUtils.dp2px(3);

    public ImageHolder2(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(R.id.ivContent);
    }

    @Override
    void bindExtra(Activity activity, ChatMessage message) {
        ImageMessage imageMessage = message.getImageMessage();
        if (imageMessage == null) {
            return;
        }
        int size = DensityUtils.dp2px(150);
        int[] imageSize = SizeUtil.scaleSize(imageMessage.getWidth(), imageMessage.getHeight(), size, size);
        int width = imageSize[0];
        int height = imageSize[1];
        // The scaleSize result is read as width at index 0 and height at index 1. Both go into the
        // layout params before the load, so the view's box matches the override size requested
        // below.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);

        // A failed load shows the chat image placeholder drawable instead of the picture.
        ImageLoader.with(imageView)
                .load(ImageUrlHelper.resolveUrl(imageMessage.getImageUrl()))
                .error(R.drawable.im_drawable_chat_image_place_holder)
                .override(width, height)
                .roundCorners(cornerRadius)
                .into(imageView);
    }

    @Override
    protected View getContentView() {
        return imageView;
    }
}
